// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies.media;

import quicktime.QTObject;

public class Media extends QTObject {
}
