// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.qtcomponents;

import quicktime.util.QTByteObject;

public class SpatialSettings extends QTByteObject {
	SpatialSettings () {
		super(14);
	}
}
