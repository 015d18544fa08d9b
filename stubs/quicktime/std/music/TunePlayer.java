// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.music;

import quicktime.std.movies.media.MusicMediaHandler;

public class TunePlayer {
	static public TunePlayer fromMusicMediaHandler (MusicMediaHandler handler, int index) {
		return null;
	}
}
