// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

import java.nio.ByteBuffer;

public class QTByteObject {
	protected byte[] bytes;

	protected QTByteObject (int size) {
		bytes = new byte[size];
	}

	protected QTByteObject (byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes () {
		return bytes;
	}

	public byte getByteAt (int offset) {
		return bytes[offset];
	}

	public short getShortAt (int offset) {
		return ByteBuffer.wrap(bytes).getShort(offset);
	}

	public void setShortAt (int offset, short value) {
		ByteBuffer.wrap(bytes).putShort(offset, value);
	}

	public int getIntAt (int offset) {
		return ByteBuffer.wrap(bytes).getInt(offset);
	}

	public void setIntAt (int offset, int value) {
		ByteBuffer.wrap(bytes).putInt(offset, value);
	}

	public String getPStringAt (int offset) {
		return new String(bytes, offset + 1, bytes[offset] & 255);
	}

	public void setPStringAt (int offset, int maxLength, String value) {
		byte[] pString = QTUtils.String2PString(value, maxLength);
		System.arraycopy(pString, 0, bytes, offset, pString.length);
	}
}
