/*
 * Holds a time and duration through TimeInfo plus a public, mutable integer offset set at
 * construction.
 */
package quicktime.std.movies.media;

import quicktime.QTSession;
import quicktime.std.movies.TimeInfo;

public final class FoundTextInfo extends TimeInfo
{
	private static boolean apriori=QTSession.apriori();

	public int offset;

	public FoundTextInfo(int time,int duration,int offset)
	{
		super(time,duration);
		this.offset=offset;
	}
}
