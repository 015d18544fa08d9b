// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.io;

import quicktime.QTException;

public class QTIOException extends QTException {
	public QTIOException (String message) {
		super(message);
	}

	public QTIOException (int errorCode, String path) {
		super(errorCode);
	}

	static public void checkError (int errorCode, String path) throws QTIOException {
		if (errorCode != 0) throw new QTIOException(errorCode, path);
	}
}
