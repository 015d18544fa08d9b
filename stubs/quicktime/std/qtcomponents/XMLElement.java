// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.qtcomponents;

import quicktime.QTObject;

public class XMLElement extends QTObject {
	XMLElement (int id) {
		super(id);
	}
}
