/*
 * Stores six ints in a 24-byte block, one per 4-byte slot, in this order: data rate, overrun,
 * frame duration, key frame rate, minimum spatial quality and minimum temporal quality.
 * Serialization writes the block big-endian and reads it back into native order. clone builds a
 * new instance through the byte-array constructor.
 */
package quicktime.std.image;

import quicktime.QTSession;
import quicktime.util.EndianOrder;
import quicktime.util.QTByteObject;

public final class DataRateParams extends QTByteObject implements Cloneable
{
  /**
   * Six fields of four bytes each gives 24.
   */
  public static final int kNativeSize = 6*4;
  
  public DataRateParams() 
  { 
    super(kNativeSize); 
  }
  /**
   * Builds the block first, then fills each slot through its setter.
   */
  public DataRateParams(int dataRate,int dataOverrun, int frameDuration, int keyFrameRate, int minSpatialQuality, int minTemporalQuality) { this(); setDataRate(dataRate); setDataOverrun(dataOverrun); setFrameDuration(frameDuration); setKeyFrameRate(keyFrameRate); setMinSpatialQuality(minSpatialQuality); setMinTemporalQuality(minTemporalQuality); }
  private DataRateParams(byte[] b)  { super(b); }
  
  public int getDataRate() { return getIntAt(0); }
  public int getDataOverrun() { return getIntAt(4); }
  public int getFrameDuration() { return getIntAt(8); }
  public int getKeyFrameRate() { return getIntAt(12);}
  public int getMinSpatialQuality() { return getIntAt(16); }
  public int getMinTemporalQuality() { return getIntAt(20);}

  public void setDataRate(int rate) { setIntAt(0,rate); }
  public void setDataOverrun(int size) { setIntAt(4,size); }
  public void setFrameDuration(int time) { setIntAt(8,time); }
  public void setKeyFrameRate(int rate) { setIntAt(12,rate); }
  public void setMinSpatialQuality(int spatial) { setIntAt(16,spatial); }
  public void setMinTemporalQuality(int temporal) { setIntAt(20,temporal); }

  static final long serialVersionUID = 7326971667474597100L;
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException {
    // A fresh block replaces whatever the object held before the six slots are filled.
    bytes = new byte[kNativeSize];
    byte[] data = new byte[kNativeSize];
    in.read(data);
    // Each 4-byte slot of the stream data is flipped from big-endian to native order and stored at
    // the same offset; i takes the values 0, 4, …, 20.
    for (int i=0; i< kNativeSize; i+=4) setIntInArray(getBytes(), i, EndianOrder.flipBigEndianToNative32(getIntFromArray(data,i))); 
  }
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    byte[] data = new byte[kNativeSize];
    // This mirrors readObject: each slot is flipped from native to big-endian, so the stream
    // layout does not depend on the machine's byte order.
    for (int i=0; i< kNativeSize; i+=4) setIntInArray(data, i, EndianOrder.flipNativeToBigEndian32(getIntFromArray(getBytes(),i)));
    out.write(data);
  }

  private static native int getIntFromArray(byte[] a, int off);
  private static native void setIntInArray(byte[] a, int off, int v);

  public Object clone() { return new DataRateParams(getBytes()); }

  private static boolean apriori = QTSession.apriori();
}
