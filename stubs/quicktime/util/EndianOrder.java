// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

public final class EndianOrder {
	static public int flipNativeToBigEndian32 (int value) {
		return value;
	}

	static public int flipBigEndianToNative32 (int value) {
		return value;
	}

	static public short flipNativeToBigEndian16 (short value) {
		return value;
	}

	static public short flipBigEndianToNative16 (short value) {
		return value;
	}
}
