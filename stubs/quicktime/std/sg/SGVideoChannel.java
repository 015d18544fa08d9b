// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.sg;

import quicktime.std.StdQTException;
import quicktime.std.movies.media.SampleDescription;

public final class SGVideoChannel extends VisualChannel {
	SGVideoChannel (int id, SequenceGrabber grabber) throws StdQTException {
		super(id, grabber);
	}

	SampleDescription makeDescription () {
		return null;
	}
}
