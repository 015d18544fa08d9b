// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime;

public class QTException extends Exception {
	private int errorCode;

	public QTException (String message) {
		super(message);
	}

	public QTException (int errorCode) {
		super("QuickTime error " + errorCode);
		this.errorCode = errorCode;
	}

	public int errorCode () {
		return errorCode;
	}
}
