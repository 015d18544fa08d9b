/*
 * Drives a compression-settings dialog component through native calls. requestSettings shows the
 * dialog, and the info and settings methods read or write its state by passing the component ID
 * and an info type to SCGetInfo or SCSetInfo. Each native status goes to
 * StdQTException.checkError. On one OS branch the dialog call runs inside a Carbon event client
 * that holds QTNative.globalsLock; otherwise it runs under that lock on the calling thread.
 */
package quicktime.std.qtcomponents;

import com.apple.mrj.macos.carbon.CarbonAccess;
import com.apple.mrj.macos.carbon.CarbonEventClient;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.jdirect.QTNative;
import quicktime.std.StdQTException;
import quicktime.std.comp.Component;
import quicktime.std.movies.AtomContainer;
import quicktime.util.QTHandleRef;

public class CompressionDialog extends Component {
    /**
     * Last status from SCRequestImageSettings. In the Carbon branch it is set inside the event
     * client and then set again from the returned Integer.
     */
    int res;
    
    // component type 'scdi'
    CompressionDialog(int id) throws QTException {super(1935893609, id);}
    public void requestSettings() throws StdQTException  {
        // Copied to a final local so the anonymous event client can pass it to the native call.
        final int id = this._ID();
        if (QTSession.isCurrentOS(4)) {
            this.res = ((Integer)CarbonAccess.invokeCarbonEventClient(new CarbonEventClient() {
                public Object invoke() {
                    synchronized (QTNative.globalsLock) {
                       CompressionDialog.this.res = SCRequestImageSettings(id);
                    }
                    return new Integer(CompressionDialog.this.res);
                }
            })).intValue();
            // a result of 1 means the user cancelled the dialog
            if (res == 1) {throw new StdQTException(-128);}
            // Any status other than 1 is left to checkError.
            StdQTException.checkError(res);
        } else {
            // Without the Carbon route, the native call and both checks run on the calling thread
            // while it holds the lock.
            synchronized (QTNative.globalsLock) {
                res = SCRequestImageSettings(this._ID());
                if (res == 1) {throw new StdQTException(-128);}
                StdQTException.checkError(res);
            }
        }
    }
    public QTHandleRef getInfoState() throws QTException {
        return QTHandleRef.fromCompressionDialogState(this);
    }
    public void setInfoState(QTHandleRef state) throws StdQTException {
        // A one-element int array selects the int[] overload of SCSetInfo and carries the state
        // handle's ID.
        int[] messageInfo = {QTObject.ID(state)};
        // info type 'ssta'
        StdQTException.checkError(SCSetInfo(this._ID(), 1936946273, messageInfo));
    }
    public void setInfoPreferences(int prefs) throws StdQTException {
        int[] messageInfo = {prefs};
        // info type 'pref'
        StdQTException.checkError(SCSetInfo(this._ID(), 1886545254, messageInfo));
    }
    public int getInfoPreferences() throws StdQTException {
        // Serves as an out parameter: SCGetInfo writes the preferences into element 0.
        int[] messageInfo = {0};
        StdQTException.checkError(SCGetInfo(this._ID(), 1886545254, messageInfo));
        return messageInfo[0];
    }
    public AtomContainer getSettings() throws StdQTException {
        return AtomContainer.fromCompressionDialog(this);
    }
    public void setInfoState(AtomContainer settings) throws StdQTException {
        // Makes the same native call as setSettings.
        StdQTException.checkError(SCSetSettingsFromAtomContainer(this._ID(), QTObject.ID(settings)));
    }
    public void setSettings(AtomContainer settings) throws StdQTException {
        StdQTException.checkError(SCSetSettingsFromAtomContainer(this._ID(), QTObject.ID(settings)));
    }
    native private static int SCRequestImageSettings(int componentId);
    native private static int SCGetInfo(int componentId, int infoType, int[] infoData);
    native private static int SCSetInfo(int componentId, int infoType, int infoData);
    native private static int SCSetInfo(int componentId, int infoType, int[] infoData);
    native private static int SCGetInfo(int componentId, int infoType, short[] infoData);
    native private static int SCSetInfo(int componentId, int infoType, short[] infoData);
    native private static int SCGetInfo(int componentId, int infoType, byte[] infoData);
    native private static int SCSetInfo(int componentId, int infoType, byte[] infoData);
    native private static int SCSetSettingsFromAtomContainer(int componentId, int container);
}
