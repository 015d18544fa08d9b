// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies;

import quicktime.QTObject;

public class Movie extends QTObject {
	Movie (int id, Object owner) {
		super(id, owner);
	}
}
