/*
 * Wraps native sound media calls for a handler whose integer id comes from _ID(). Each getter
 * passes an array that the native code fills, checks the returned status with
 * StdQTException.checkError, then converts the raw value where needed. Balance travels as a short
 * scaled by 128, equalizer bands as the byte image of a MediaEQSpectrumBands, and only the
 * band-level read runs under the QTNative globals lock.
 */
package quicktime.std.movies.media;

import quicktime.jdirect.QTNative;
import quicktime.std.StdQTException;
import quicktime.util.QTUtils;

/**
* Audio specific public methods
*/

public class SoundMediaHandler extends MediaHandler implements AudioMediaHandler
{
	//
	// constructors
	//

	SoundMediaHandler(int id,Object owner)
	{
		super(id,owner);
	}

	//
	// AudioMediaHandler
	//

	public final float getBalance() throws StdQTException
	{
		short[] balance=new short[1];
		StdQTException.checkError(MediaGetSoundBalance(_ID(),balance));
		// Balance is a short scaled by 128, so a native value of 64 yields 0.5 and -128 yields
		// -1.0.
		return balance[0]/128.0F;
	}

	public final void setBalance(float balance) throws StdQTException
	{
		// Multiplying by 128 and casting truncates toward zero, so 0.5 sends 64 and 0.999 sends
		// 127.
		StdQTException.checkError(MediaSetSoundBalance(_ID(), (short)(balance*128)));
	}

	public final boolean getSoundLevelMeteringEnabled() throws StdQTException
	{
		byte[] meter={0};
		StdQTException.checkError(MediaGetSoundLevelMeteringEnabled(_ID(),meter));
		// Any nonzero byte counts as enabled.
		return meter[0]!=0;
	}

	public final void setSoundLevelMeteringEnabled(boolean enable) throws StdQTException
	{
		StdQTException.checkError(MediaSetSoundLevelMeteringEnabled(_ID(),(byte)(enable?1:0)));
	}

	public final LevelMeterInfo getSoundLevelMeterInfo() throws StdQTException
	{
		byte[] mi=new byte[4];
		StdQTException.checkError(MediaGetSoundLevelMeterInfo(_ID(),mi));
		return new LevelMeterInfo(mi);
	}

	public final MediaEQSpectrumBands getSoundEqualizerBands(int size) throws StdQTException
	{
		MediaEQSpectrumBands eq=new MediaEQSpectrumBands(size);
		// The native call fills the bands through the object's byte image: a short count at offset
		// 0 and, at offset 2, a pointer to size four-byte slots that MediaEQSpectrumBands
		// allocated.
		StdQTException.checkError(MediaGetSoundEqualizerBands(_ID(),eq.getBytes()));
		return eq;
	}

	public final void setSoundEqualizerBands(MediaEQSpectrumBands bands) throws StdQTException
	{
		StdQTException.checkError(MediaSetSoundEqualizerBands(_ID(),bands.getBytes()));
	}

	public final void setSoundBassAndTreble(int bass,int treble) throws StdQTException
	{
		StdQTException.checkError(MediaSetSoundBassAndTreble(_ID(),(short)bass,(short)treble));
	}

	public final int[] getSoundBassAndTreble() throws StdQTException
	{
		short[] bass={0};
		short[] treble={0};
		StdQTException.checkError(MediaGetSoundBassAndTreble(_ID(),bass,treble));
		// Returned as {bass, treble}, each widened from short to int.
		return new int[] { bass[0],treble[0] };
	}

	public final int[] getSoundEqualizerBandLevels(int size) throws StdQTException
	{
		byte[] bb=new byte[size];
		// the native call runs under the globals lock
		synchronized(QTNative.globalsLock) {
			StdQTException.checkError(MediaGetSoundEqualizerBandLevels(_ID(),bb));
		}
		int[] ii=new int[size];
		// Each level byte is converted with QTUtils.UByte2Int; size sets both the buffer the
		// native call fills and the length of the returned array.
		for(int i=0;i<ii.length;i++) ii[i]=QTUtils.UByte2Int(bb[i]);
		return ii;
	}

	//
	// native methods
	//

	private native static int MediaGetSoundBalance(int media,short[] balance);
	private native static int MediaSetSoundBalance(int media,short balance);
	private native static int MediaGetSoundLevelMeteringEnabled(int media,byte[] meter);
	private native static int MediaSetSoundLevelMeteringEnabled(int media,byte meter);
	private native static int MediaGetSoundEqualizerBands(int media,byte[] mi);
	private native static int MediaSetSoundEqualizerBands(int media,byte[] mi);
	private native static int MediaSetSoundBassAndTreble(int media,short bass,short treble);
	private native static int MediaGetSoundBassAndTreble(int media,short[] bass,short[] treble);
	private native static int MediaGetSoundLevelMeterInfo(int media,byte[] mi);
	private native static int MediaGetSoundEqualizerBandLevels(int media,byte[] bb);
}
