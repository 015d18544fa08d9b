// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.comp;

import quicktime.QTObject;

public class ComponentIdentifier extends QTObject {
	protected ComponentIdentifier (int id, Object owner) {
		super(id, owner);
	}
}
