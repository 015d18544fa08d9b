/*
 * Decompresses one native memory block into another through a data-codec decompressor component,
 * passing the native status to StdQTException.checkError.
 */
package quicktime.std.qtcomponents;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.std.StdQTException;
import quicktime.std.comp.Component;
import quicktime.std.comp.ComponentIdentifier;
import quicktime.util.QTPointerRef;

public class DataCodecDecompressor extends Component {
    // component type 'ddec'
    public DataCodecDecompressor(int componentId) throws QTException {
        super(1684301155, componentId);
    }
	public DataCodecDecompressor(ComponentIdentifier cid) throws QTException {
		super(cid,1684301155);
	}
    public void decompress(QTPointerRef src, QTPointerRef dest) throws StdQTException {
        // Source and destination sizes come from each ref's getSize; unlike compress, nothing is
        // read back.
        StdQTException.checkError(DataCodecDecompress(_ID(), QTObject.ID(src), src.getSize(), QTObject.ID(dest), dest.getSize()));
    }
    private static native int DataCodecDecompress(int _componentPtr, int src, int srcSize, int dest, int destSize);
}
