// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

import quicktime.QTException;

public class UtilException extends QTException {
	public UtilException (int errorCode) {
		super(errorCode);
	}
}
