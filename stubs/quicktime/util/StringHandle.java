// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

public final class StringHandle extends QTHandle {
	public StringHandle (String string, int format) {
		super(0, false);
		bytes = string.getBytes();
	}
}
