// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.music;

import quicktime.util.QTByteObject;

public class ToneDescription extends QTByteObject {
	public ToneDescription () {
		super(76);
	}
}
