// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies.media;

import quicktime.std.comp.Component;

public class MediaHandler extends Component {
	MediaHandler (int id, Object owner) {
		super(id, owner);
	}
}
