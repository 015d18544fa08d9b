/*
 * Exposes a 32-byte native tune status record as read-only values and serializes it in big-endian
 * order. Three ints sit at offsets 0, 4 and 8, two shorts at 12 and 14, and another int at 16.
 * writeObject flips each of these from native order and zeroes bytes 20 to 31. readObject reads
 * all 32 bytes and reverses the flips in place.
 */
package quicktime.std.music;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import quicktime.QTSession;
import quicktime.util.EndianOrder;
import quicktime.util.QTByteObject;

public final class TuneStatus extends QTByteObject {
    private static boolean apriori = QTSession.apriori();
    private static final int kNativeSize = 32;
    private static final long serialVersionUID = 7818564353002743338L;
    
    TuneStatus() {super(kNativeSize);}
    
    private void readObject(ObjectInputStream in) throws IOException {
        bytes = new byte[kNativeSize];
        in.readFully(bytes);
        byte[] buf = getBytes();
        int i;
        for (i = 0; i < 4 * 3; i += 4) {
            setIntInArray(buf, i, EndianOrder.flipBigEndianToNative32(getIntFromArray(buf, i)));
        }
        // Continues from i = 12, so it visits offsets 12 and 14.
        for (; i < 4 * 3 + 4; i += 2) {
            setShortInArray(buf, i, EndianOrder.flipBigEndianToNative16(getShortFromArray(buf, i)));
        }
        setIntInArray(buf, 4 * 3 + 2 * 2, EndianOrder.flipBigEndianToNative32(getIntFromArray(buf, 4 * 3 + 2 * 2)));
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        byte[] buf = new byte[kNativeSize];
        int i;
        for (i = 0; i < 4 * 3; i += 4) {
            setIntInArray(buf, i, EndianOrder.flipNativeToBigEndian32(getIntFromArray(getBytes(), i)));
        }
        for (; i < 4 * 3 + 4; i += 2) {
            setShortInArray(buf, i, EndianOrder.flipNativeToBigEndian16(getShortFromArray(getBytes(), i)));
        }
        setIntInArray(buf, 4 * 3 + 2 * 2, EndianOrder.flipNativeToBigEndian32(getIntFromArray(getBytes(), 4 * 3 + 2 * 2)));
        // Bytes 20 to 31 go to the stream as zeros, whatever the object holds there.
        for (i = 4 * 3 + 2 * 2 + 4; i < kNativeSize; i += 4) {
            setIntInArray(buf, i, 0);
        }
        out.write(buf);
    }
    
    int getTuneDataPtr() {return getIntAt(0 * 4);}
    /**
     * Subtracts the word at 0 from the word at 4 and counts in 4-byte steps, so 1000 and 1040 give
     * 10.
     */
    public int getTunePosition() {return (getIntAt(1 * 4) - getIntAt(0 * 4)) / 4;}
    public int getTime() {return getIntAt(2 * 4);}
    public int getQueueCount() {return getShortAt(3 * 4);}
    public int getQueueSpots() {return getShortAt(3 * 4 + 2);}
    public int getQueueTime() {return getIntAt(4 * 4);}
    
    /**
     * These native helpers read or write a value at a byte offset in any array, and are used here
     * on both the stream buffer and the object's own bytes.
     */
    native private static short getShortFromArray(byte[] buf, int i);
    native private static int getIntFromArray(byte[] buf, int i);
    native private static void setShortInArray(byte[] buf, int i, short val);
    native private static void setIntInArray(byte[] buf, int i, int val);
}
