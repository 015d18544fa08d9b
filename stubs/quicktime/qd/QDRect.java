// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.qd;

public class QDRect {
	private final byte[] rect = new byte[8];

	public void move (int x, int y) {
	}

	public byte[] getRect () {
		return rect;
	}
}
