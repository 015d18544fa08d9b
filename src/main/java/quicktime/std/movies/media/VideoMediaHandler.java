package quicktime.std.movies.media;

import quicktime.std.StdQTException;
import quicktime.util.QTUtils;

/**
* Video specific public methods
*/

public class VideoMediaHandler extends VisualMediaHandler
{
	//
	// constructors
	//

	protected VideoMediaHandler(int id,Object owner)
	{
		super(id,owner);
	}

	//
	// public methods
	//

	/**
	* Gets the video media statistics value.
	*/
	public float getStatistics()
	{
		// The native result is a 16.16 fixed value, e.g. 0x00018000 gives 1.5. No error code is
		// checked here.
		return QTUtils.Fix2X(VideoMediaGetStatistics(_ID()));
	}

	/**
	* Resets the statistics.
	*/
	public void resetStatistics() throws StdQTException
	{
		StdQTException.checkError(VideoMediaResetStatistics(_ID()));
	}

	/**
	* Gets the stall count.
	*/
	public int getStallCount() throws StdQTException
	{
		int[] ret={0};
		// ret[0] is returned only when checkError does not throw.
		StdQTException.checkError(VideoMediaGetStallCount(_ID(),ret));
		return ret[0];
	}

	//
	// native methods
	//

	private native static int VideoMediaResetStatistics(int mh);
	private native static int VideoMediaGetStatistics(int mh);
	private native static int VideoMediaGetStallCount(int mh,int[] ret);
}
