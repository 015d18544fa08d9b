// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.sg;

import quicktime.QTObject;

public class SGOutput extends QTObject {
}
