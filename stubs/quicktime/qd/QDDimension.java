// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.qd;

public class QDDimension {
	private int width, height;

	public QDDimension (int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth () {
		return width;
	}

	public int getHeight () {
		return height;
	}
}
