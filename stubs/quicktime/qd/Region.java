// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.qd;

import quicktime.QTObject;
import quicktime.std.sg.VisualChannel;

public class Region extends QTObject {
	static public Region fromVideoChannel (VisualChannel channel) {
		return null;
	}
}
