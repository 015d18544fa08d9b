// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.sg;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.std.movies.media.SampleDescription;

public abstract class SGChannel extends QTObject {
	SGChannel (int id, SequenceGrabber grabber) {
		super(id, grabber);
	}

	SGChannel (SequenceGrabber grabber, int type) {
	}

	abstract SampleDescription makeDescription () throws QTException;

	public SampleDescription getSampleDescription () throws QTException {
		return makeDescription();
	}
}
