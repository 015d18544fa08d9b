// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.comp;

import quicktime.util.QTByteObject;

public class ComponentDescription extends QTByteObject {
	public ComponentDescription () {
		super(20);
	}

	public int getSubType () {
		return getIntAt(4);
	}
}
