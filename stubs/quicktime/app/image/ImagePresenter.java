// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.app.image;

import quicktime.QTException;
import quicktime.qd.QDRect;
import quicktime.qd.Region;
import quicktime.std.image.ImageDescription;

public class ImagePresenter {
	protected ImagePresenter (QDRect bounds) {
	}

	public void setImageData (byte[] data, ImageDescription description) {
	}

	public void redraw (Region region) throws QTException {
	}
}
