package quicktime.std.movies.media;

import quicktime.QTSession;
import quicktime.std.movies.TimeInfo;

/**
* Information related to a media sample. 
*/
public final class SampleTimeInfo extends TimeInfo
{
	private static boolean apriori=QTSession.apriori();

	/**
	* sample number
	*/
	public int sampleNum;

	//
	// constructors
	//

	public SampleTimeInfo(int time,int duration,int sampleNum)
	{
		// time and duration go to TimeInfo; only the sample number is kept here.
		super(time,duration);
		this.sampleNum=sampleNum;
	}
}
