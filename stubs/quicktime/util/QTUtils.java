// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

import java.nio.ByteBuffer;

public final class QTUtils {
	static public byte[] String2PString (String string, int maxLength) {
		byte[] chars = string.getBytes();
		int length = Math.min(chars.length, maxLength);
		byte[] pString = new byte[length + 1];
		pString[0] = (byte)length;
		System.arraycopy(chars, 0, pString, 1, length);
		return pString;
	}

	static public byte[] String2CString (String string) {
		return (string + '\0').getBytes();
	}

	static public String CString2String (byte[] cString, int offset) {
		int end = offset;
		while (end < cString.length && cString[end] != 0)
			end++;
		return new String(cString, offset, end - offset);
	}

	static public int toOSType (String type) {
		return ByteBuffer.wrap(type.getBytes()).getInt();
	}

	static public String fromOSType (int type) {
		return new String(ByteBuffer.allocate(4).putInt(type).array());
	}

	static public float Fix2X (int fixed) {
		return fixed / 65536f;
	}

	static public int X2Fix (float value) {
		return (int)(value * 65536);
	}

	static public float UFix2X (int fixed) {
		return (fixed & 0xFFFFFFFFL) / 65536f;
	}

	static public int X2UFix (float value) {
		return (int)(long)(value * 65536);
	}

	static public float ShortFix2X (short fixed) {
		return fixed / 256f;
	}

	static public short X2ShortFix (float value) {
		return (short)(value * 256);
	}

	static public int UByte2Int (byte value) {
		return value & 255;
	}
}
