/*
 * Holds a 96-byte native MIDI port record whose name field starts at offset 32 and is read and
 * written through the inherited string helpers.
 */
package quicktime.std.music;

import quicktime.QTSession;
import quicktime.util.UtilException;

public final class QTMIDIPort extends SynthesizerConnections {
    private static boolean apriori = QTSession.apriori();
    public static final int kNativeSize = 96;
    
    QTMIDIPort() {super(kNativeSize);}
    private QTMIDIPort(byte[] buf) {super(buf);}
    public String getPortName() throws UtilException {return getPStringAt(32);}
    public void setPortName(String s) throws UtilException {setPStringAt(32, 64 - 1, s);}
    /**
     * Builds the copy from the current bytes array through the private byte-array constructor.
     */
    public Object clone() {
        return new QTMIDIPort(bytes);
    }
}
