// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

public class QTHandle extends QTHandleRef {
	public QTHandle (int size, boolean clear) {
		super(size, clear);
	}

	protected QTHandle (int handle, Object owner, boolean locked) {
		super(handle, owner, locked);
	}
}
