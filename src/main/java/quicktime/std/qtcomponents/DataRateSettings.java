/*
 * Holds four native ints at offsets 0, 4, 8 and 12 of a 16-byte array: data rate, frame duration,
 * minimum spatial quality and minimum temporal quality. Getters and setters work in native order.
 * Serialization writes each int big-endian and converts it back to native order on read.
 */
package quicktime.std.qtcomponents;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import quicktime.QTSession;
import quicktime.util.EndianOrder;
import quicktime.util.QTByteObject;

public final class DataRateSettings extends QTByteObject {
    private static boolean apriori = QTSession.apriori();
    public static final int kNativeSize = 16;
    static final long serialVersionUID = 6877811007326112776L;
    
    public DataRateSettings(int dataRate, int frameDuration,
                            int minSpatialQuality, int minTemporalQuality) {
        // Allocates the 16 bytes first, and the setters then fill them in order.
        this();
        setDataRate(dataRate);
        setFrameDuration(frameDuration);
        setMinSpatialQuality(minSpatialQuality);
        setMinTemporalQuality(minTemporalQuality);
    }
    /**
     * Wraps the given array; its length is not checked against kNativeSize here.
     */
    public DataRateSettings(byte[] b) {super(b);}
    DataRateSettings() {super(kNativeSize);}
    
    private void readObject(ObjectInputStream in) throws IOException {
        bytes = new byte[kNativeSize];
        byte[] buf = new byte[kNativeSize];
        // Reads into a scratch buffer, then flips each 4-byte word into the new bytes array, so
        // the object's storage never holds the stream's raw order.
        in.read(buf);
        for (int i=0; i<kNativeSize; i+=4)
            setIntInArray(getBytes(), i, 
                EndianOrder.flipBigEndianToNative32(getIntFromArray(buf, i)));
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        byte[] buf = new byte[kNativeSize];
        // Flips each native word into a separate buffer and leaves the object's own bytes
        // untouched.
        for (int i=0; i<kNativeSize; i+=4)
            setIntInArray(buf, i, 
                EndianOrder.flipNativeToBigEndian32(getIntFromArray(getBytes(), i)));
        out.write(buf);
    }
    
    public int getDataRate()          {return getIntAt(0 * 4);}
    public void setDataRate(int val)  {setIntAt(0 * 4, val);}
    public int getFrameDuration()         {return getIntAt(1 * 4);}
    public void setFrameDuration(int val) {setIntAt(1 * 4, val);}
    public int getMinSpatialQuality()         {return getIntAt(2 * 4);}
    public void setMinSpatialQuality(int val) {setIntAt(2 * 4, val);}
    public int getMinTemporalQuality()         {return getIntAt(3 * 4);}
    public void setMinTemporalQuality(int val) {setIntAt(3 * 4, val);}
    
    native private static int getIntFromArray(byte[] buf, int i);
    native private static void setIntInArray(byte[] buf, int i, int val);
}
