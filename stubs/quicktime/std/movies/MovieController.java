// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies;

import quicktime.QTObject;

public class MovieController extends QTObject {
	public MovieController (Movie movie) {
	}

	MovieController (int id, Object owner) {
		super(id, owner);
	}

	static protected Movie mm (int id, Object owner) {
		return new Movie(id, owner);
	}
}
