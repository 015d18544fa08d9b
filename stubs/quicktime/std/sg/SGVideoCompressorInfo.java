// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.sg;

import quicktime.std.image.Compressor;

public class SGVideoCompressorInfo {
	public SGVideoCompressorInfo (short spatialQuality, Compressor compressor, int temporalQuality, int dataRate, int keyFrameRate) {
	}
}
