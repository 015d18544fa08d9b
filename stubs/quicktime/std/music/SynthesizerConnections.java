// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.music;

import quicktime.util.QTByteObject;

public class SynthesizerConnections extends QTByteObject {
	SynthesizerConnections (int size) {
		super(size);
	}

	SynthesizerConnections (byte[] bytes) {
		super(bytes);
	}
}
