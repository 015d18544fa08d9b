package quicktime.std.movies.media;

import quicktime.QTSession;
import quicktime.util.QTByteObject;
import quicktime.util.QTUtils;

/**
* An array of frequencies, stored as a count followed by a pointer to the frequency values.
*/

public final class MediaEQSpectrumBands extends QTByteObject
{
	private static boolean apriori=QTSession.apriori();

	/**
	* Creates a MediaEQSpectrumBands with the given size.
	*/
	public MediaEQSpectrumBands(int size)
	{
		// A 6-byte record: a short count at 0, then a 4-byte pointer at 2.
		super(6);
		setShortAt(0, (short)size);
		// One zeroed 4-byte unsigned fixed value per band, e.g. size 8 allocates 32 bytes. The
		// count is stored as a short.
		setIntAt(2,NewPtrClear(size*4));
	}

	/**
	* Gets the MediaEQSpectrumBand count.
	*/
	public short getCount()
	{
		return getShortAt(0);
	}

	/**
	* Gets frequency at index
	*/
	public float getFrequency(int index)
	{
		// index counts bands and is scaled by 4 to a byte offset; keep it below getCount().
		return QTUtils.UFix2X(getIntFromPointer(getIntAt(2),index*4));
	}

	/**
	* Sets frequency at index
	*/
	public void setFrequency(int index,float frequency)
	{
		setIntInPointer(getIntAt(2),index*4,QTUtils.X2UFix(frequency));
	}

	/**
	* For debugging
	*/
	public String toString()
	{
		String ret=getClass().getName()+"[count="+getCount();
		if(getCount()>0) {
			ret=ret+",frequencies=[";
			for(int i=0;i<getCount()-1;i++)
				ret=ret+getFrequency(i)+",";
			// The last value is added without a trailing comma.
			ret=ret+getFrequency(getCount()-1);
			return ret+"]]";
		}
		else
			return ret+"]";
	}

	protected void finalize() throws Throwable
	{
		// Frees the frequency block owned through the pointer at offset 2.
		DisposePtr(getIntAt(2));
		super.finalize();
	}

	private native static int getIntFromPointer(int ptr,int off);
	private native static void setIntInPointer(int ptr,int off,int val);
	private native static int NewPtrClear(int siz);
	private native static void DisposePtr(int ptr);
}
