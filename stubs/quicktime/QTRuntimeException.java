// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime;

public class QTRuntimeException extends RuntimeException {
	public QTRuntimeException (String message) {
		super(message);
	}
}
