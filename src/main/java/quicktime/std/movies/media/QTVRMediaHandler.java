package quicktime.std.movies.media;

import quicktime.QTSession;

/**
* QuickTime VR specific public methods
*/

public final class QTVRMediaHandler extends MediaHandler
{
	private static boolean apriori=QTSession.apriori();

	//
	// constructors
	//

	QTVRMediaHandler(int id,Object owner)
	{
		// Only wraps an existing handler instance id.
		super(id,owner);
	}
}
