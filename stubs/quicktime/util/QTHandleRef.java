// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

import java.util.Arrays;
import quicktime.qd.QDGraphics;
import quicktime.qd.QDRect;
import quicktime.std.qtcomponents.CompressionDialog;
import quicktime.std.qtcomponents.SCInfo;
import quicktime.std.qtcomponents.SCSequence;

public class QTHandleRef extends QTPointerRef {
	protected QTHandleRef (int size, boolean clear) {
		super(0, size, null);
	}

	protected QTHandleRef (int handle, Object owner, boolean locked) {
		super(handle, 0, owner);
	}

	static public QTHandleRef fromCompressionDialogState (CompressionDialog dialog) {
		return null;
	}

	static public SCInfo fromSCSequence (SCSequence sequence, QDGraphics frame, QDRect bounds) {
		return null;
	}

	public void setSize (int size) {
		bytes = Arrays.copyOf(bytes, size);
	}

	public void copyFromHandle (int offset, QTHandleRef source, int sourceOffset, int length) {
		setBytesAt(offset, length, source.bytes, sourceOffset);
	}

	public void concatenate (QTHandleRef handle) {
		int size = getSize();
		setSize(size + handle.getSize());
		copyFromHandle(size, handle, 0, handle.getSize());
	}

	/**
	 * Always false, even right after lock(), unlike QuickTime for Java, which reports whether the
	 * handle is locked.
	 */
	public boolean isLocked () {
		return false;
	}

	public void lock () {
	}

	public void unlock () {
	}

	protected int lockAndDeref (int offset) {
		return 0;
	}

	protected int makeAndCopyHandle () {
		return 0;
	}
}
