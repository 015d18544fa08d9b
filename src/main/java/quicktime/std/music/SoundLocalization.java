/*
 * Wraps a 32-byte QTHandleRef, allocated by the only constructor, and adds no accessors of its
 * own.
 */
package quicktime.std.music;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.util.QTHandleRef;

public final class SoundLocalization extends QTHandleRef {
    private static boolean apriori = QTSession.apriori();
    
    public SoundLocalization() throws QTException {super(32, true);}
}
