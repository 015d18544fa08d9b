// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

import java.nio.ByteBuffer;
import quicktime.QTObject;

public class QTPointerRef extends QTObject {
	byte[] bytes;

	protected QTPointerRef (int pointer, int size, Object owner) {
		super(pointer, owner);
		// A fresh zero-filled Java array; in QuickTime for Java the data lives in native memory at
		// the pointer, which this stub never reads or writes.
		bytes = new byte[size];
	}

	public int getSize () {
		return bytes.length;
	}

	public byte getByteAt (int offset) {
		return bytes[offset];
	}

	public void setByteAt (int offset, byte value) {
		bytes[offset] = value;
	}

	public short getShortAt (int offset) {
		return ByteBuffer.wrap(bytes).getShort(offset);
	}

	public int getIntAt (int offset) {
		return ByteBuffer.wrap(bytes).getInt(offset);
	}

	public void setIntAt (int offset, int value) {
		ByteBuffer.wrap(bytes).putInt(offset, value);
	}

	public long getLongAt (int offset) {
		return ByteBuffer.wrap(bytes).getLong(offset);
	}

	public float getFloatAt (int offset) {
		return ByteBuffer.wrap(bytes).getFloat(offset);
	}

	public double getDoubleAt (int offset) {
		return ByteBuffer.wrap(bytes).getDouble(offset);
	}

	public String getCStringAt (int offset) {
		return QTUtils.CString2String(bytes, offset);
	}

	public String getPStringAt (int offset) {
		return new String(bytes, offset + 1, bytes[offset] & 255);
	}

	public void getBytesAt (int offset, int length, byte[] destination, int destinationOffset) {
		System.arraycopy(bytes, offset, destination, destinationOffset, length);
	}

	public void setBytesAt (int offset, int length, byte[] source, int sourceOffset) {
		System.arraycopy(source, sourceOffset, bytes, offset, length);
	}

	public void copyFromArray (int offset, byte[] source, int sourceOffset, int length) {
		setBytesAt(offset, length, source, sourceOffset);
	}
}
