/*
 * Wraps a native block of atom data taken from a vector stream and offers bounds-checked typed
 * reads over it. fromVectorStream locks the stream around the native call, then wraps the returned
 * pointer and size with the curve as owner. Each fixed-width getter checks the offset of its last
 * byte against getSize() before reading.
 */
package quicktime.std.movies;

import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.std.image.Curve;
import quicktime.std.image.VectorStream;
import quicktime.util.QTPointerRef;
import quicktime.util.UtilException;

public final class AtomData extends QTPointerRef
{

  private static native int CurveGetAtomDataFromVectorStream(int c, int stream, int vectorAtomType, int[] atomDataSize, int[] atomData);

  public static AtomData fromVectorStream(Curve c, VectorStream vs, int vectorAtomType) throws StdQTException {
	int[] size = new int[1]; size[0] = 0;
	int[] data = new int[1]; data[0] = 0;
	vs.lock() ;
	int err = CurveGetAtomDataFromVectorStream(QTObject.ID(c),QTObject.ID(vs),vectorAtomType,size,data);
	// The unlock comes before the error check, so the stream is unlocked even when the returned
	// status is a failure.
	vs.unlock() ;
	StdQTException.checkError(err);
	return new AtomData(data[0],size[0],c);
  }
  AtomData(int pointer, int size, Object c) { super(pointer,size,c); }

  public byte getByte(int offset) throws IndexOutOfBoundsException { checkOffset(offset+0); return getByteAt(offset); }
  /**
   * The check uses offset plus width minus one, so with size 10 a 2-byte read at offset 8 passes
   * and one at offset 9 throws.
   */
  public short getShort(int offset)throws IndexOutOfBoundsException { checkOffset(offset+1); return getShortAt(offset); }
  public int getInt(int offset)throws IndexOutOfBoundsException { checkOffset(offset+3); return getIntAt(offset); }
  public long getLong(int offset)throws IndexOutOfBoundsException { checkOffset(offset+7); return getLongAt(offset); }
  public float getFloat(int offset)throws IndexOutOfBoundsException { checkOffset(offset+3); return getFloatAt(offset); }
  public double getDouble(int offset)throws IndexOutOfBoundsException { checkOffset(offset+7); return getDoubleAt(offset); }
  /**
   * Only the start offset is checked for strings.
   */
  public String getCString(int offset)throws UtilException, IndexOutOfBoundsException { checkOffset(offset); return getCStringAt(offset); }
  public String getPString(int offset) throws UtilException, IndexOutOfBoundsException{ checkOffset(offset); return getPStringAt(offset); }
  /**
   * len is clamped to the bytes left after offset, and 0 means read to the end. With size 10 and
   * offset 4, len 0 or 9 gives 6, while len 3 stays 3.
   */
  public byte[] getBytes(int offset, int len) throws IndexOutOfBoundsException { checkOffset(offset); int maxLen = getSize()-offset; len = maxLen > len ? (len == 0 ? maxLen : len) : maxLen; byte[] b = new byte[len]; getBytesAt(offset,len,b,0); return b; }

  private final void checkOffset(int offset) throws IndexOutOfBoundsException  {
	// Valid offsets run from 0 to getSize()-1; with size 0, every offset throws.
	if (offset < 0 || offset >= getSize()) throw new IndexOutOfBoundsException();}

  private static boolean apriori = QTSession.apriori();
}
