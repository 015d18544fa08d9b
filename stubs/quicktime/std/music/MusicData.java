// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.music;

import quicktime.util.QTHandle;

public class MusicData extends QTHandle {
	public MusicData (int size) {
		super(size, false);
	}
}
