// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.app.image;

import quicktime.qd.QDGraphics;
import quicktime.qd.QDRect;
import quicktime.qd.Region;

public class QTEffect {
	public QDRect getDisplayBounds () {
		return null;
	}

	public void setGWorld (QDGraphics graphics) {
	}

	public void redraw (Region region) {
	}

	public boolean isRedrawing () {
		return false;
	}

	public boolean isSingleFrame () {
		return false;
	}
}
