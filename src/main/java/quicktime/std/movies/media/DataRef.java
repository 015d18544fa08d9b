package quicktime.std.movies.media;

import java.io.File;
import java.io.IOException;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.io.AliasHandle;
import quicktime.io.QTFile;
import quicktime.std.StdQTException;
import quicktime.std.image.GraphicsExporter;
import quicktime.std.movies.Movie;
import quicktime.std.sg.SGOutput;
import quicktime.std.sg.SequenceGrabber;
import quicktime.util.EndianOrder;
import quicktime.util.QTHandle;
import quicktime.util.QTHandleRef;
import quicktime.util.QTUtils;
import quicktime.util.StringHandle;

/**
* A DataRef is an object which QuickTime can use to reference (or find) data. A DataRef can refer to
* an URL, to a file or to the contents of a handle. A data ref has two characteristics: a type and attributes.
*/

public final class DataRef extends QTHandle
{
	private static boolean apriori=QTSession.apriori();

	/**
	* Creates a DataRef from a GraphicsExporter inputDataRef property.
	* @param gi the GraphicsExporter to get the input data reference from.
	*/
	public static DataRef fromGraphicsExporterInputDataRef(GraphicsExporter gi) throws QTException
	{
		int[] ret1=new int[1];
		int[] ret2=new int[1];
		StdQTException.checkError(GraphicsExportGetInputDataReference(QTObject.ID(gi),ret1,ret2));
		// The handle comes from ret1 and the type from ret2; attributes are always 0 here.
		return new DataRef(ret1[0],ret2[0],0);
	}

	/**
	* Creates a DataRef from a GraphicsExporter outputDataRef property.
	* @param gi the GraphicsExporter to get the output data reference from.
	*/
	public static DataRef fromGraphicsExporterOutputDataRef(GraphicsExporter gi) throws QTException
	{
		int[] ret1=new int[1];
		int[] ret2=new int[1];
		StdQTException.checkError(GraphicsExportGetOutputDataReference(QTObject.ID(gi),ret1,ret2));
		return new DataRef(ret1[0],ret2[0],0);
	}

	/**
	* Creates a DataRef from the default data reference of a movie.
	* @param m the Movie to get the dataRef from.
	*/
	public static DataRef fromMovie(Movie m) throws QTException
	{
		int[] ret1=new int[1];
		int[] ret2=new int[1];
		StdQTException.checkError(GetMovieDefaultDataRef(QTObject.ID(m),ret1,ret2));
		return new DataRef(ret1[0],ret2[0],0);
	}

	/**
	* Creates a DataRef from a SequenceGrabber dataRef property.
	* @param grabber the SequenceGrabber to get the dataRef from.
	*/
	public static DataRef fromSequenceGrabber(SequenceGrabber grabber) throws StdQTException
	{
		int[] ret1=new int[1];
		int[] ret2=new int[1];
		int[] ret3=new int[1];
		StdQTException.checkError(SGGetDataRef(QTObject.ID(grabber),ret1,ret2,ret3));
		// The grabber is kept as owner; attributes are stored as 0, not taken from ret3.
		return new DataRef(ret1[0],ret2[0],0,grabber);
	}

	/**
	* Creates a DataRef from a Media dataRef property, including its type and attributes.
	* @param m the Media to get the dataRef from.
	* @param selector the media DataRef selector.
	*/
	public static DataRef fromMedia(Media m,int selector) throws QTException
	{
		int[] ret1=new int[1];
		int[] ret2=new int[1];
		int[] ret3=new int[1];
		// Only media refs carry attributes, from ret3; selector is narrowed to short.
		StdQTException.checkError(GetMediaDataRef(QTObject.ID(m),(short)selector,ret1,ret2,ret3));
		return new DataRef(ret1[0],ret2[0],ret3[0]);
	}

	/**
	* Creates a DataRef from a SequenceGrabber SGOutput.
	* @param grabber the SequenceGrabber.
	* @param out The SGOutput.
	*/
	public static DataRef fromSGOutput(SequenceGrabber grabber,SGOutput out) throws StdQTException
	{
		int[] ret1={0};
		int[] ret2={0};
		StdQTException.checkError(SGGetOutputDataReference(QTObject.ID(grabber),QTObject.ID(out),ret1,ret2));
		return new DataRef(ret1[0],ret2[0],0);
	}

	/**
	* creates a DataRef by figuring out which type (using 'file' prefix) from a string
	* @param s name
	*/
	public DataRef(String s) throws QTException
	{
		// The 4-byte size is a placeholder; the helpers below resize the handle to the real data.
		super(4,false); // arbitrary malloc size
		if(s.startsWith("file")) {
			QTFile tmp=new QTFile(s.substring(7).replace('/',File.separatorChar));
			setAliasHandle(tmp.newAlias(true));
		}
		else
			setURLDataRef(QTUtils.String2CString(s)); 
	}

	/**
	* Creates a DataRef from a QTFile.
	* @param file the QTFile representing the file from which to construct the DataRef.
	*/
	public DataRef(QTFile file) throws QTException
	{
		super(4,false); // arbitrary malloc size
		setAliasHandle(file.newAlias(true));
	}

	/**
	* Creates a DataRef from an existing AliasHandle.
	* @param a the AliasHandle to use.
	*/
	public DataRef(AliasHandle a) throws IOException,QTException
	{
		super(4,false); // arbitrary malloc size
		setAliasHandle(a);
	}

	/**
	* Creates a handle DataRef referring to the given handle.
	* @param hdl the handle containing the data.
	*/
	public DataRef(QTHandleRef hdl) throws QTException
	{
		// The 4 bytes hold the id of the referenced handle.
		super(4,true);
		dataRefType=1752065132; // 'hndl'
		// Held so the Java handle object stays reachable as long as this DataRef is.
		this.hdl=hdl;
		setIntAt(0,QTObject.ID(hdl));
	}

	/**
	* Creates a handle DataRef referring to the given handle, with an extension appended.
	* @param hdl the handle containing the data.
	* @param type the extension type
	* @param fn the file name extension, file type or MIME type, depending on type.
	*/
	public DataRef(QTHandleRef hdl,int type,String fn) throws QTException
	{
		super(4,true);
		dataRefType=1752065132; // 'hndl'
		this.hdl=hdl;
		setIntAt(0,QTObject.ID(hdl));
		// The extension follows the 4-byte handle id: a zero byte at 4, a big-endian length at 5,
		// the tag at 9 and the payload at 13. The length counts itself, the tag and the payload.
		switch(type) {
			case 1835625829: // 'mime', pascal string
				// QuickTime version 3 gets paramErr for 'mime' and 'ftyp'; 'ext ' is accepted
				// there.
				if(QTSession.getQTVersion()==3) throw new QTException(-50); // paramErr
				byte[] psa=QTUtils.String2PString(fn,255);
				// E.g. a 10-byte pascal string gives a 23-byte handle and an extension length of
				// 18.
				setSize(13+psa.length);
				setByteAt(4, (byte)0);
				setIntAt(5,EndianOrder.flipNativeToBigEndian32(8+psa.length));
				setIntAt(9,EndianOrder.flipNativeToBigEndian32(1835625829));
				setBytesAt(13,psa.length,psa,0);
				break;
			case 1702392864: // 'ext ', file name extension
				// A dummy name precedes the extension, e.g. fn "mov" appends "X.mov".
				concatenate(new StringHandle("X."+fn,2));
				break; 
			case 1718909296: // 'ftyp', file type OSType
				if(QTSession.getQTVersion()==3) throw new QTException(-50); // paramErr
				// 17 = 4 handle id + 1 zero byte + 4 length + 4 tag + 4 OSType; the length 12
				// covers the last three.
				setSize(17);
				setByteAt(4, (byte)0);
				setIntAt(5,EndianOrder.flipNativeToBigEndian32(12));
				setIntAt(9,EndianOrder.flipNativeToBigEndian32(1718909296));
				setIntAt(13,EndianOrder.flipNativeToBigEndian32(QTUtils.toOSType(fn)));
				break;
			default:
				// Thrown after the handle id is already written.
				throw new QTException(-50); // paramErr
		}
	}

	/**
	 * Wraps an existing native handle with its type and attributes; owner is kept.
	 */
	private DataRef(int hdl,int dataRefType,int dataRefAttributes,Object owner)
	{
		super(hdl,owner,false);
		this.dataRefType=dataRefType;
		this.dataRefAttributes=dataRefAttributes;
	}

	private DataRef(int hdl,int dataRefType,int dataRefAttributes)
	{
		super(hdl,null,false);
		this.dataRefType=dataRefType;
		this.dataRefAttributes=dataRefAttributes;
	}

	private int dataRefType=0;
	private int dataRefAttributes=0;
	private QTHandleRef hdl=null;

	private void setAliasHandle(AliasHandle a) throws QTException
	{
		// Type is set only after the copy succeeds.
		copyFromHandle(a);
		dataRefType=1634494835; // 'alis'
	}

	private void setURLDataRef(byte[] bb) throws QTException
	{
		setSize(bb.length);
		copyFromArray(0,bb,0,bb.length);
		dataRefType=1970433056; // 'url '
		// The type must be set first, since the lookup reads getType(); no handler for the URL
		// means invalidDataRef.
		if(GetDataHandler(_ID(),getType(),1)==0)
			throw new QTException(-2012); // invalidDataRef
	}

	private void copyFromHandle(QTHandleRef hdl) throws QTException
	{
		// Resized first so the copy fits.
		setSize(hdl.getSize());
		copyFromHandle(0,hdl,0,hdl.getSize());
	}

	//
	// public methods
	//

	/**
	* Gets the DataRef type.
	* @return the type
	*/
	public int getType()
	{
		return dataRefType;
	}

	/**
	* Gets the DataRef attributes.
	* @return the attributes
	*/
	public int getAttributes()
	{
		return dataRefAttributes;
	}

	/**
	* Resolves the URL
	* @return the resolved url
	*/
	public String getUniversalResourceLocator() throws QTException
	{
		// URL refs return the C string at offset 0, alias refs a resolved path, and every other
		// type null.
		if(dataRefType==1970433056) // 'url '
			return getCStringAt(0);
		else if(dataRefType==1634494835) // 'alis'
			return QTFile.resolveAlias(AliasHandle.fromDataRef(this)).getPath();
		else
			return null;
	}

	/**
	* Gets an anchor for an exported movie file.
	* @param m the Movie to get the dataRef from.
	*/
	public DataRef fromMovieAnchor(Movie m) throws StdQTException
	{
		int[] ret1={0};
		int[] ret2={0};
		int[] ret3={0};
		StdQTException.checkError(GetMovieAnchorDataRef(QTObject.ID(m),ret1,ret2,ret3));
		// A zero handle means no anchor; null is returned rather than wrapping it.
		if(ret1[0]==0) // no dataref was set 
			return null;
		else
			return new DataRef(ret1[0],ret2[0],0);
	}

	//
	// native methods
	//

	private native static short GetMediaDataRef(int mediaID,short selector,int[] ret1,int[] ret2,int[] ret3);
	private native static short GetMovieDefaultDataRef(int movieID,int[] ret1,int[] ret2);
	private native static int SGGetDataRef(int grabberID,int[] ret1,int[] ret2,int[] ret3);
	private native static int GraphicsExportGetInputDataReference(int id,int[] ret1,int[] ret2);
	private native static int GraphicsExportGetOutputDataReference(int id,int[] ret1,int[] ret2);
	private native static int GetDataHandler(int dataRef,int dataHandlerSubType,int flags);
	private native static int SGGetOutputDataReference(int grabberID,int outID,int[] ret1,int[] ret2);
	private native static short GetMovieAnchorDataRef(int movieID,int[] ret1,int[] ret2,int[] ret3);
}
