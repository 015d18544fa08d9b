// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.qd;

import quicktime.QTObject;

public class PixMap extends QTObject {
	public byte[] getPixelData () {
		return null;
	}
}
