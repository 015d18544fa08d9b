package quicktime.sound;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import quicktime.util.EndianOrder;
import quicktime.util.QTByteObject;

/**
 * <code>SCStatus</code> absracts the <code>SCStatus</code> C struct from
 * QuickTime.
 */
final public class SCStatus extends QTByteObject implements Cloneable {

    /**
     * Runs QTSession.apriori() once when the class is initialized, which happens before any method
     * of this class can be called.
     */
    private static boolean apriori = quicktime.QTSession.apriori();

    /**
     * size of the underlying <code>SCStatus</code> C struct
     */
    final static public int kNativeSize = 24;

    /**
     * Creates a SCStatus intance with the apropriate size of the underlying
     * <code>SCStatus</code> C struct
     */
    SCStatus() {
        super(kNativeSize);
    }

    /**
     * Creates a SCStatus intance from a 24 byte array. Note that the bytes in
     * this array already have to be in the right encoding.
     */
    private SCStatus(byte[] b) {
        // The array is used as given, so its ints must already be in native byte order.
        super(b);
    }

    /**
     * Reverses writeObject. It reads the 24 big-endian bytes, then swaps each int field back to
     * native order. Bytes 12 to 15 are single bytes and stay as read.
     */
    private void readObject(ObjectInputStream s) throws IOException {
        bytes = new byte[kNativeSize];
        s.readFully(bytes);

        // Covers offsets 0, 4 and 8, which hold the start, end and current time.
        for (int n = 0; n <= 8; n += 4) {
            setIntInArray(bytes, n, EndianOrder.flipBigEndianToNative32(getIntFromArray(bytes, n)));
        }

        {
            // Offsets 16 and 20 are the channel attributes and the CPU load. They are swapped like
            // the times.
            int channelAttributes = getIntFromArray(bytes, 16);
            channelAttributes = EndianOrder.flipBigEndianToNative32(channelAttributes);
            setIntInArray(bytes, 16, channelAttributes);

            int cpuLoad = getIntFromArray(bytes, 20);
            cpuLoad = EndianOrder.flipBigEndianToNative32(cpuLoad);
            setIntInArray(bytes, 20, cpuLoad);
        }

    }

    /**
     * Writes every int field big-endian so the stream does not depend on the host byte order.
     * readObject relies on this exact layout.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        byte[] b = new byte[kNativeSize];

        for (int n = 0; n <= 8; n += 4) {
            setIntInArray(b, n, EndianOrder.flipNativeToBigEndian32(getIntFromArray(getBytes(), n)));
        }

        // Bytes 12 to 15 need no swap. They include the busy flag at 12 and the paused flag at 14.
        for (int n = 12; n < 16; n++) {
            b[n] = getByteFromArray(getBytes(), n);
        }

        setIntInArray(b, 16, EndianOrder.flipNativeToBigEndian32(getChannelAttributes()));
        setIntInArray(b, 20, EndianOrder.flipNativeToBigEndian32(getCPULoad()));

        s.write(b);
    }

    /**
     * Start time for sound currently playing.
     */
    public int getStartTime() {
        return getIntAt(0);
    }

    /**
     * Stop time for sound currently playing.
     */
    public int getEndTime() {
        return getIntAt(4);
    }

    /**
     * Current time for sound currently playing.
     */
    public int getCurrentTime() {
        return getIntAt(8);
    }

    /**
     * Is sound currently playing?
     */
    public boolean getChannelBusy() {
        // Only byte 12 is read. Any nonzero value counts as busy.
        return getByteAt(12) != 0;
    }

    /**
     * Is sound currently paused?
     */
    public boolean getChannelPaused() {
        // Only byte 14 is read. Any nonzero value counts as paused.
        return getByteAt(14) != 0;
    }

    /**
     * Channel attributes.
     */
    public int getChannelAttributes() {
        return getIntAt(16);
    }

    /**
     * Percentage of CPU being used.
     */
    public int getCPULoad() {
        return getIntAt(20);
    }

    public Object clone() {
        return new SCStatus(bytes.clone());
    }

    public String toString() {
        return getClass().getName() + "[" + "startTime=" + getStartTime()
                + "," + "endTime=" + getEndTime()
                + "," + "currentTime" + getCurrentTime()
                + "," + "channelBusy" + getChannelBusy()
                + "," + "channelPaused" + getChannelPaused() + "]";
    }

    private static native void setIntInArray(byte[] array, int atIndex, int value);

    private static native int getIntFromArray(byte[] array, int atIndex);

    private static native byte getByteFromArray(byte[] array, int atIndex);

}
