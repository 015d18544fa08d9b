/*
 * Compresses data from one native memory block into another with a data-codec compressor
 * component, and returns the compressed size and decompression info the component reports.
 * getCompressBufferSize asks the component how large a destination to allocate for a given source
 * size.
 */
package quicktime.std.qtcomponents;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.std.StdQTException;
import quicktime.std.comp.Component;
import quicktime.std.comp.ComponentIdentifier;
import quicktime.util.QTPointerRef;

public class DataCodecCompressor extends Component {
    // component type 'dcom'
    public DataCodecCompressor(int componentId) throws QTException {
        super(1684238189, componentId);
    }
	public DataCodecCompressor(ComponentIdentifier cid) throws QTException {
		// Takes the identifier first and the type second, the reverse of the int constructor's
		// order.
		super(cid,1684238189);
	}
    public DataCodecInfo compress(QTPointerRef src, QTPointerRef dest) throws StdQTException {
        int[] retSize = {0};
        int[] retInfo = {0};
        // Each block's size is taken from its ref's getSize and passed next to its ID.
        StdQTException.checkError(DataCodecCompress(_ID(), QTObject.ID(src), src.getSize(), QTObject.ID(dest), dest.getSize(), retSize, retInfo));
        return new DataCodecInfo(retSize[0], retInfo[0]);
    }
    public int getCompressBufferSize(int srcSize) throws StdQTException {
        int[] retptr = {0};
        StdQTException.checkError(DataCodecGetCompressBufferSize(_ID(), srcSize, retptr));
        return retptr[0];
    }
    private native static int DataCodecCompress(int _componentPtr, int src, int srcSize, int dest, int destSize, int[] actualCompressedSizeOut, int[] decompressionInfoOut);
    private native static int DataCodecGetCompressBufferSize(int _componentPtr, int srcSize, int[] bufferSizeOut);
}
