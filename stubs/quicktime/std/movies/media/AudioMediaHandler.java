// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies.media;

import quicktime.std.StdQTException;

public interface AudioMediaHandler {
	float getBalance () throws StdQTException;

	void setBalance (float balance) throws StdQTException;

	boolean getSoundLevelMeteringEnabled () throws StdQTException;

	void setSoundLevelMeteringEnabled (boolean enable) throws StdQTException;

	LevelMeterInfo getSoundLevelMeterInfo () throws StdQTException;

	MediaEQSpectrumBands getSoundEqualizerBands (int count) throws StdQTException;

	void setSoundEqualizerBands (MediaEQSpectrumBands bands) throws StdQTException;

	void setSoundBassAndTreble (int bass, int treble) throws StdQTException;

	int[] getSoundBassAndTreble () throws StdQTException;

	int[] getSoundEqualizerBandLevels (int count) throws StdQTException;
}
