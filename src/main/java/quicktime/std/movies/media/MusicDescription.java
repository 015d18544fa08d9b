package quicktime.std.movies.media;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.std.music.MusicData;
import quicktime.util.EndianDescriptor;
import quicktime.util.EndianFlipSpec;

/**
* SampleDescription of a Music media
*/

public final class MusicDescription extends SampleDescription
{
	private static boolean apriori=QTSession.apriori();

	private static EndianDescriptor ed;
	/**
	 * The fixed part is 20 bytes; any tune header follows it.
	 */
	private static final int kNativeSize=20;

	protected static EndianDescriptor makeED()
	{
		EndianDescriptor ed=SampleDescription.makeED();
		// Flips the music flags at offset 16 in addition to the base description fields.
		ed.addFlipSpec(new EndianFlipSpec(16,4,1));
		return ed;
	}

	public static EndianDescriptor getEndianDescriptor()
	{
		if(ed==null)
			ed=makeED();
		return ed;
	}

	//
	// constructors
	//

	/**
	* Creates an empty MusicDescription.
	*/
	public MusicDescription() throws QTException
	{
		super(kNativeSize,true,1836413801); // 'musi'
	}

	//
	// private constructors
	//

	private MusicDescription(int hdl)
	{
		super(hdl,null,false);
	}

	//
	// cloneable interface
	//

	/**
	* Clones this MusicDescription
	*/
	public Object clone()
	{
		return new MusicDescription(makeAndCopyHandle());
	}

	//
	// public methods
	//

	/**
	* Sets music flags
	*/
	public void setMusicFlags(int flags)
	{
		setIntAt(16,flags);
	}

	/**
	* Gets music flags
	*/
	public int getMusicFlags()
	{
		return getIntAt(16);
	}

	/**
	* Gets tune header (the data following the fixed part of the description)
	*/
	public MusicData getTuneHeader() throws QTException
	{
		// Returns null when only the fixed part is present.
		if(getSize()==kNativeSize) return null;
		int siz=getSize()-kNativeSize;
		MusicData md=new MusicData(siz);
		// md stays locked so the pointer read from it remains valid during the copy.
		md.lock();
		int mdPtr=getIntFromPointer(QTObject.ID(md),0);
		boolean wasLocked=isLocked();
		int descPtr=lockAndDeref(kNativeSize);
		// Copies siz bytes starting at offset 20 of this description into md.
		BlockMove(descPtr,mdPtr,siz);
		if(!wasLocked) unlock();
		md.unlock();
		return md;
	}

	/**
	* Sets tune header (the data following the fixed part of the description)
	*/
	public void setTuneHeader(MusicData md) throws StdQTException
	{
		int siz=md.getSize();
		// The resize comes before dereferencing, so the target region exists; e.g. a 100-byte md
		// gives 120 bytes.
		setSize(kNativeSize+siz);
		md.lock();
		int mdPtr=getIntFromPointer(QTObject.ID(md),0);
		boolean wasLocked=isLocked();
		int descPtr=lockAndDeref(kNativeSize);
		// The copy runs from md into this description, the reverse of getTuneHeader.
		BlockMove(mdPtr,descPtr,siz);
		if(!wasLocked) unlock();
		md.unlock();
	}

	//
	// native methods
	//

	private native static void BlockMove(int sp,int dp,int siz);
	private native static int getIntFromPointer(int ptr,int off);
}
