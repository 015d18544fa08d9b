/*
 * Public, mutable holder for one compressed frame: its image data handle, data size and not-sync
 * flag. It is the type SCSequence.compressFrame returns.
 */
package quicktime.std.qtcomponents;

import quicktime.QTSession;
import quicktime.util.QTHandleRef;

public final class SCInfo {
    private static boolean apriori = QTSession.apriori();
    public QTHandleRef imageData;
    public int dataSize;
    public short notSyncFlag;
    public SCInfo(QTHandleRef data,int size,short notSync) {
        this.imageData = data;
        this.dataSize = size;
        this.notSyncFlag = notSync;
    }
}
