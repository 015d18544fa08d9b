/*
 * Holds a 12-byte native record with temporal quality, frame rate and key frame rate as ints at
 * offsets 0, 4 and 8. The frame rate is stored after QTUtils.X2Fix and read back through Fix2X.
 * Serialization writes each int big-endian and reads them back into native order.
 */
package quicktime.std.qtcomponents;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import quicktime.QTSession;
import quicktime.util.EndianOrder;
import quicktime.util.QTByteObject;
import quicktime.util.QTUtils;

public final class TemporalSettings extends QTByteObject {
    private static boolean apriori = QTSession.apriori();
    public static final int kNativeSize = 12;
    private static final long serialVersionUID = -5866822543021494879L;
    
    public TemporalSettings(int temporalQuality,float frameRate,int keyFrameRate) {
        // Allocates the 12 bytes before the three setters fill them.
        this();
        setTemporalQuality(temporalQuality);
        setFrameRate(frameRate);
        setKeyFrameRate(keyFrameRate);
    }
    TemporalSettings() {super(kNativeSize);}
    /**
     * Uses the given array as is; its length is not checked here.
     */
    public TemporalSettings(byte[] b) {super(b);}
    
    private void readObject(ObjectInputStream in) throws IOException {
        bytes = new byte[kNativeSize];
        // Reads straight into the object's bytes, then flips each word in place.
        in.read(getBytes());
        for (int i=0; i<kNativeSize; i+=4) {
            setIntInArray(getBytes(), i, 
                EndianOrder.flipBigEndianToNative32(getIntFromArray(getBytes(), i)));
        }
    }
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Builds the big-endian form in a separate buffer, so the object's bytes keep native order
        // after writing.
        byte[] buf = new byte[kNativeSize];
        for (int i=0; i<kNativeSize; i+=4) {
            setIntInArray(buf, i, 
                EndianOrder.flipNativeToBigEndian32(getIntFromArray(getBytes(), i)));
        }
        out.write(buf);
    }
    
	/** Returns the temporal quality.
	 */
    public int getTemporalQuality() {return getIntAt(0 * 4);}
	/** Sets the temporal quality.
	 */
    public void setTemporalQuality(int temporalQuality) {setIntAt(0 * 4, temporalQuality);}
	/** Gets the frame rate
	 */
    public float getFrameRate() {return QTUtils.Fix2X(getIntAt(1 * 4));}
	/** Sets the desired frame rate
     */
    public void setFrameRate(float frameRate) {setIntAt(1 * 4, QTUtils.X2Fix(frameRate));}
	/** Gets the key frame rate
	 */
    public int getKeyFrameRate() {return getIntAt(2 * 4);}
	/** Sets the key frame rate
	 */
    public void setKeyFrameRate(int keyFrameRate) {setIntAt(2 * 4, keyFrameRate);}
    
    native private static int getIntFromArray(byte[] buf, int i);
    native private static void setIntInArray(byte[] buf, int i, int val);
}
