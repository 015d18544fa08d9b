package quicktime.std;

import quicktime.util.QTHandle;

/**
 * A QTPreferences instance lets you get and set QuickTime preferences.
 */
public final class QTPreferences {

    private static boolean apriori = quicktime.QTSession.apriori();

    /**
     * Wraps an atom container ID returned by a native call.
     */
    static class AC extends quicktime.std.movies.AtomContainer {

        AC(int id) {
            super(id, null, false);
        }
    }

    /**
     * Get a list of the user's current access keys.
     */
    static public quicktime.std.movies.AtomContainer getAccessKeys(java.lang.String serviceList)
            throws quicktime.std.StdQTException {
        // Receives the ID of the atom container that QuickTime creates.
        int[] containerID = { 0 };
        // The service list is passed as a Pascal string of at most 255 characters.
        quicktime.std.StdQTException.checkError(QTGetAccessKeys(quicktime.util.QTUtils
                .String2PString(serviceList, 255), 0, containerID));
        return new AC(containerID[0]);
    }

    /**
     * ASCII access key string, such as "baseball hat".
     * 
     * @param pathKey
     *            A text region to URL map in an atom container. You provide the
     *            text to be mapped by passing in a QTHandle. QuickTime creates
     *            and provides atom container in pathkey.
     */
    static public void registerAccessKey(java.lang.String accessKey, int registerFlag, java.lang.String pathKey)
            throws quicktime.QTException {
        // The pathKey text is copied into a new QTHandle, and only that handle's ID reaches the
        // native call.
        byte[] pathBytes = pathKey.getBytes();
        QTHandle h = new QTHandle(pathBytes.length, false);
        h.copyFromArray(0, pathBytes, 0, pathBytes.length);
        quicktime.std.StdQTException.checkError(QTRegisterAccessKey(quicktime.util.QTUtils.String2PString(accessKey,
                255), registerFlag, quicktime.QTObject.ID(h)));
    }

    /**
     * @see #registerAccessKey(java.lang.String,int,java.lang.String)
     */
    static public void registerAccessKey(java.lang.String accessKey, int registerFlag,
            quicktime.util.QTHandleRef pathKey) throws quicktime.QTException {
        // The caller's handle is passed directly by ID, with no copy.
        quicktime.std.StdQTException.checkError(QTRegisterAccessKey(quicktime.util.QTUtils.String2PString(accessKey,
                255), registerFlag, quicktime.QTObject.ID(pathKey)));
    }

    /**
     * @see #registerAccessKey(java.lang.String,int,java.lang.String)
     */
    static public void unregisterAccessKey(java.lang.String accessKey, int unregisterFlag, java.lang.String pathKey)
            throws quicktime.QTException {
        // As in registerAccessKey, the text travels in a new QTHandle.
        byte[] pathBytes = pathKey.getBytes();
        QTHandle h = new QTHandle(pathBytes.length, false);
        h.copyFromArray(0, pathBytes, 0, pathBytes.length);
        quicktime.std.StdQTException.checkError(QTUnregisterAccessKey(quicktime.util.QTUtils.String2PString(accessKey,
                255), unregisterFlag, quicktime.QTObject.ID(h)));
    }

    /**
     * @see #registerAccessKey(java.lang.String,int,quicktime.util.QTHandleRef)
     */
    static public void unregisterAccessKey(java.lang.String accessKey, int unregisterFlag,
            quicktime.util.QTHandleRef pathKey) throws quicktime.QTException {
        quicktime.std.StdQTException.checkError(QTUnregisterAccessKey(quicktime.util.QTUtils.String2PString(accessKey,
                255), unregisterFlag, quicktime.QTObject.ID(pathKey)));
    }

    /**
     * Gets information about Quick Time preferences.
     * 
     * @param selector
     *            Specifies whether information should be returned about one
     *            preference group or all preference groups.
     */
    static public quicktime.std.movies.AtomContainer getPreference(int selector) throws quicktime.QTException {
        int[] containerID = { 0 };
        quicktime.std.StdQTException.checkError(GetQuickTimePreference(selector, containerID));
        // An ID of zero means no container was returned, so the method returns null instead of
        // wrapping it.
        if (containerID[0] == 0) {
            return null;
        }
        return new AC(containerID[0]);
    }

    /**
     * Sets information about Quick Time preferences.
     */
    static public void setPreference(int selector, quicktime.std.movies.AtomContainer preference)
            throws quicktime.QTException {
        // The container is passed to the native call by its ID.
        quicktime.std.StdQTException.checkError(SetQuickTimePreference(selector, quicktime.QTObject.ID(preference)));
    }

    ///
    /// native methods
    ///

    private static native short QTGetAccessKeys(byte[] serviceList, int reserved, int[] pathKeyAtoms);

    private static native short QTRegisterAccessKey(byte[] accessKey, int registerFlag, int pathKey);

    private static native short QTUnregisterAccessKey(byte[] accessKey, int unregisterFlag, int pathKey);

    private static native short GetQuickTimePreference(int selector, int[] preference);

    private static native short SetQuickTimePreference(int selector, int preference);

}
