// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.image;

import quicktime.QTObject;
import quicktime.qd.PixMap;

public class ImageDescription extends QTObject {
	public ImageDescription (PixMap pixMap) {
	}

	protected ImageDescription (int handle) {
		super(handle);
	}
}
