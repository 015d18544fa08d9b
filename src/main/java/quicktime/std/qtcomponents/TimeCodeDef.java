/*
 * Holds a 14-byte time-code definition: flags, time scale and frame duration as ints at offsets 0,
 * 4 and 8, and frames per second as a single byte at 12. It can be filled from a native pointer.
 * Serialization flips only the three ints, because single bytes need no reordering.
 */
package quicktime.std.qtcomponents;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import quicktime.QTSession;
import quicktime.util.EndianOrder;
import quicktime.util.QTByteObject;

public final class TimeCodeDef extends QTByteObject implements Cloneable {
	private static boolean apriori = QTSession.apriori();
	public static final int kNativeSize = 14;
    static final long serialVersionUID = -1950218889120312012L;
	TimeCodeDef(int ref) {
		super(kNativeSize);
		// Copies 14 bytes from the native address into the new array.
		copyPointerToArray(ref,0,this.getBytes(),0,kNativeSize);
	}
	public TimeCodeDef() {super(kNativeSize);}
	private TimeCodeDef(byte[] b) {super(b);}
    
    private void readObject(ObjectInputStream in) throws IOException {
        bytes = new byte[kNativeSize];
        in.read(getBytes());
        for (int i=0; i<12; i+=4) {
           setIntInArray(getBytes(), i, 
              EndianOrder.flipBigEndianToNative32(getIntFromArray(this.getBytes(), i)));
        }
    }
	
    private void writeObject(ObjectOutputStream out) throws IOException {
        byte[] buf = new byte[kNativeSize];
    	// Copying every byte first keeps bytes 12 and 13 in the output; the loop then overwrites
    	// the first 12 bytes with big-endian ints.
    	System.arraycopy(this.getBytes(),0,buf,0,kNativeSize);
        for (int i=0; i<12; i+=4) {
            setIntInArray(buf, i, 
              EndianOrder.flipNativeToBigEndian32(getIntFromArray(getBytes(), i)));
        }
        out.write(buf);
    }

	public int getFlags() {return getIntAt(0 * 4);}
	public void setFlags(int flags) {setIntAt(0 * 4, flags);}
	public int getTimeScale() {return getIntAt(1 * 4);}
	public void setTimeScale(int timeScale) {setIntAt(1 * 4, timeScale);}
	public int getFrameDuration() {return getIntAt(2 * 4);}
	public void setFrameDuration(int frameDuration) {setIntAt(2 * 4, frameDuration);}
	/**
	 * Returns the signed byte, so a stored 200 reads back as -56.
	 */
	public int getFramesPerSecond() {return bytes[12];}
	public void setFramesPerSecond(int framesPerSecond) {bytes[12] = (byte)framesPerSecond;}
	public String toString() {
		// dropFrame reports bit 0 of the flags.
		return getClass().getName() + "[" + "fps=" + getFramesPerSecond() + "dropFrame=" + ((getFlags() & 1) == 1) + "]";
	}
	public Object clone() {return new TimeCodeDef(bytes);}
    native private static void copyPointerToArray(int data,int dataOffset,byte[] dst,int dstOffset,int size);
    native private static int getIntFromArray(byte[] buf, int i);
    native private static void setIntInArray(byte[] buf, int i, int val);
}
