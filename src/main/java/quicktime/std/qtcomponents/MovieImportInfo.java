/*
 * Immutable holder for a track, a duration and flags passed in together. The fields' zero and null
 * initializers run before the constructor body, which always overwrites them.
 */
package quicktime.std.qtcomponents;

import quicktime.QTSession;
import quicktime.std.movies.Track;

public final class MovieImportInfo {
    private static boolean apriori = QTSession.apriori();
    
    public MovieImportInfo(Track track,int duration,int flags) {
	this.trackRef = track;
	this.duration = duration;
	this.flags = flags;
    }
    public Track track()                 {return trackRef;}
    public int getDuration()	    {return duration;}
    public int getFlags()           {return flags;}
    private Track trackRef = null; // TrackRef
    private int duration = 0; // TimeValue
    private int flags = 0;
}
