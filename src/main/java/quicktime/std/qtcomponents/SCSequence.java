/*
 * Runs one image compression sequence for a dialog component. The constructor starts the sequence
 * from a graphics world's pixel map and wraps the returned handle as the sequence's
 * ImageDescription. compressFrame then produces one SCInfo per frame, and finalize ends the
 * sequence when the object is collected.
 */
package quicktime.std.qtcomponents;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.jdirect.QTNative;
import quicktime.qd.QDGraphics;
import quicktime.qd.QDRect;
import quicktime.std.StdQTException;
import quicktime.std.image.ImageDescription;
import quicktime.util.QTHandleRef;

public final class SCSequence {
    private static boolean apriori = QTSession.apriori();
    private ImageCompressionDialog dialog;
    private ImageDescription desc;
    SCSequence(ImageCompressionDialog dialog,QDGraphics gw, QDRect bounds) throws QTException {
		// A null world is rejected before any graphics state is saved or changed.
		if (gw==null) throw new StdQTException(-50);
        int[] savedPort = {0};
        int[] savedDevice = {0};
        int[] ret = {0};
        int result = 0;
        // The save, switch, begin and restore run as one unit under the global lock.
        synchronized (QTNative.globalsLock) {
            if (QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4)) GetGWorld(savedPort, savedDevice);      
            SetGWorld(QTObject.ID(gw), 0);
            // With null bounds, the native call gets a null rectangle array.
            result = SCCompressSequenceBegin(QTObject.ID(dialog), QTObject.ID(gw.getPixMap()), bounds != null ? bounds.getRect() : null, ret);
            if (QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4)) SetGWorld(savedPort[0], savedDevice[0]);
        }
        // Checked only after the lock is released, so on the OS branches that save the world, a
        // failed begin still leaves the saved port and device restored.
        StdQTException.checkError(result);
        this.dialog = dialog;
        // description of the compressed frames, bound to this sequence
        class LocalDesc extends ImageDescription {
            private SCSequence sequence;
            LocalDesc(int handle, SCSequence sequence) throws QTException {
                super(handle);
                this.sequence = sequence;
            }
        }
        this.desc = new LocalDesc(ret[0], this);
    }
    private boolean ended = false;
    public ImageDescription getDescription() {return this.desc;}
    public ImageCompressionDialog getDialog(){return this.dialog;} 
    public SCInfo compressFrame(QDGraphics frame, QDRect bounds) throws QTException {
        return QTHandleRef.fromSCSequence(this,frame,bounds);
    }
    protected final void finalize() throws Throwable {
        SCCompressSequenceEnd(QTObject.ID(dialog));
        super.finalize();
    }
    native private static int SCCompressSequenceBegin(int componentId,int pixmap, byte[] bounds,int[] handleOut);
    native private static int SCCompressSequenceEnd(int componentId);
    native private static void SetGWorld(int port, int device);
    native private static void GetGWorld(int[] port, int[] device);
}
