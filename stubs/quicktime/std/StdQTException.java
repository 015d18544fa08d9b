// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std;

import quicktime.QTException;

public class StdQTException extends QTException {
	public StdQTException (String message) {
		super(message);
	}

	public StdQTException (int errorCode) {
		super(errorCode);
	}

	static public void checkError (int errorCode) throws StdQTException {
		if (errorCode != 0) throw new StdQTException(errorCode);
	}
}
