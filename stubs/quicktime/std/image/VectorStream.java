// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.image;

import quicktime.util.QTHandleRef;

public class VectorStream extends QTHandleRef {
	public VectorStream () {
		super(0, false);
	}
}
