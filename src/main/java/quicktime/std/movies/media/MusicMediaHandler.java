package quicktime.std.movies.media;

import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.std.music.TunePlayer;

/**
* Playback control for music media tracks
*/

public final class MusicMediaHandler extends SoundMediaHandler
{
	private static boolean apriori=QTSession.apriori();

	//
	// constructors
	//

	MusicMediaHandler(int id,Object owner)
	{
		super(id,owner);
	}

	//
	// public methods
	//

	/**
	* Gets a TunePlayer for the music media
	*/
	public TunePlayer getIndexedTunePlayer(int index) throws StdQTException
	{
		// index selects which TunePlayer of this music media is returned.
		return TunePlayer.fromMusicMediaHandler(this,index);
	}
}
