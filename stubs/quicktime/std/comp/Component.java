// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.comp;

import quicktime.QTObject;

public class Component extends QTObject {
	public Component (int type, int subType) {
	}

	public Component (ComponentIdentifier identifier, int type) {
	}

	protected Component (int id, Object owner) {
		super(id, owner);
	}
}
