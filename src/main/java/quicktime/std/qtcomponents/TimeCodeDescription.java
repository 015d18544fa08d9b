/*
 * Extends a sample description with a 14-byte time-code definition at offset 20 of its handle,
 * copied out and in through TimeCodeDef. The endian descriptor is built once, on first request, by
 * adding two flip specs to the base sample description's descriptor.
 */
package quicktime.std.qtcomponents;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.std.movies.media.SampleDescription;
import quicktime.util.EndianDescriptor;
import quicktime.util.EndianFlipSpec;
import quicktime.util.QTUtils;

public final class TimeCodeDescription extends SampleDescription {
    private static boolean apriori = QTSession.apriori();
    public static final int kNativeSize = 38;
    
    public static EndianDescriptor getEndianDescriptor() {
        if (ed == null) ed = makeED();
        return ed;
    }
    protected static EndianDescriptor makeED() {
        EndianDescriptor ed = SampleDescription.makeED();
        EndianFlipSpec
            efs1 = new EndianFlipSpec(16, 4, 1),
            efs2 = new EndianFlipSpec(20, 4, 3);
        ed.addFlipSpec(efs1);
        ed.addFlipSpec(efs2);
        return ed;
    }
    private static EndianDescriptor ed;
    
    // data format 'tmcd'
    public TimeCodeDescription() throws QTException {
        super(kNativeSize, true, 1953325924);
    }
    private TimeCodeDescription(int h) {super(h, null, false);}
    /**
     * The copy wraps a new handle from makeAndCopyHandle through the private handle constructor.
     */
    public Object clone() {return new TimeCodeDescription(makeAndCopyHandle());}
    public TimeCodeDef getTimeCodeDef() {
        // Remembers the lock state, so a handle the caller had locked stays locked; otherwise it
        // is unlocked after the 14-byte copy.
        boolean wasLocked = this.isLocked();
        TimeCodeDef tcd = new TimeCodeDef(lockAndDeref(20));
        if (!wasLocked) this.unlock();
        return tcd;
    }
    public void setTimeCodeDef(TimeCodeDef tcd) {
        boolean wasLocked = this.isLocked();
        // Copies TimeCodeDef.kNativeSize bytes, 14, to offset 20; 20 + 14 = 34, which fits within
        // the 38 bytes this class allocates.
        copyArrayToPointer(tcd.getBytes(),0,lockAndDeref(20),0,TimeCodeDef.kNativeSize);
        if (!wasLocked) this.unlock();
    }
    public String toString() {
        return getClass().getName()+"[format="+QTUtils.fromOSType(getDataFormat())+getTimeCodeDef()+"]";
    }
    
    native private static void copyArrayToPointer(byte[] data,int dataOffset,int dst,int dstOffset,int size);
}
