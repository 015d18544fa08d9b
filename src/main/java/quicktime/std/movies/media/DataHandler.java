package quicktime.std.movies.media;

import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.std.comp.Component;

/**
* Data handlers are components that load the bits from a data reference into memory
* DataHandler represents an instance of a data handler component.
*/

public final class DataHandler extends Component
{
	/**
	 * Runs QTSession.apriori() once, when the class is loaded.
	 */
	private static boolean apriori=QTSession.apriori();

	/**
	 * Finds a handler component for the ref's type, then opens an instance of it; the instance id
	 * becomes this object's id. A zero component id means no handler accepts the ref and is thrown
	 * as invalidDataRef.
	 */
	private static int allocate(DataRef dataRef,int flags) throws StdQTException
	{
		int cid=GetDataHandler(QTObject.ID(dataRef),dataRef.getType(),flags);
		if(cid==0) throw new StdQTException(-2012); // invalidDataRef
		int[] ret=new int[1];
		// checkError throws on a nonzero result before ret[0] is read.
		StdQTException.checkError(OpenAComponent(cid,ret));
		return ret[0];
	}

	//
	// constructors
	//

	/**
	* Constructs a DataHandler with the given data reference.
	* @param dataRef the data reference to handle.
	* @param flags read/write flags
	*/
	public DataHandler(DataRef dataRef,int flags) throws StdQTException
	{
		this(allocate(dataRef,flags),null);
	}

	/**
	 * Wraps an existing component instance id; owner goes to Component unchanged.
	 */
	DataHandler(int id,Object owner)
	{
		super(id,owner);
	}

	//
	// native methods
	//

	private native static int GetDataHandler(int dataRef,int dataHandlerSubType,int flags);
	private native static short OpenAComponent(int cid,int[] ret);
}
