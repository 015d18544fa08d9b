package quicktime.std.movies;

import com.apple.mrj.macos.carbon.CarbonAccess;
import com.apple.mrj.macos.carbon.CarbonEventClient;

import java.util.Enumeration;
import java.util.Vector;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.jdirect.QTNative;
import quicktime.qd.Pict;
import quicktime.std.StdQTException;
import quicktime.util.EndianOrder;
import quicktime.util.QTUtils;

/**
* Through the <code>ParameterDialog</code> class you can manipulate
* standard parameter dialogs using cross-platform user interface elements
* to set effects parameters, transition parameters, and other similar
* objects that are implemented as components.  Parameter dialogs use
* standard quicktime user interface elements rather than the native user
* interface elements of the platform on which they are running. To make this
* easier, the standard parameter dialog API uses <code>AtomContainer</code>, and <code>Pict</code> objects to specify
* the user interface. There is far less platform-specific code to write.
* <BR>
*/
public final class ParameterDialog extends java.lang.Object {

  private static boolean apriori = QTSession.apriori(); /* make sure that quicktime has been initialized first */

  private int dialog;                                        // The opaque object we use to interact w/QT

  /**
   * Gates collecting the windows skipped during the event loop so they can be invalidated once it
   * ends; it takes effect only on OS 1 and 2.
   */
  private static final boolean accumulateUpdates = true;

  /**
   * Instances are made only inside showParameterDialog; this form leaves dialog at 0.
   */
  private ParameterDialog() { }

  /**
   Creates a new parameter dialog. (see also <code>QTCreateStandardParameterDialog</code> in Inside Macintosh QuickTime).
   <br>The <code>EffectsList</code> object specifies the set of effects you want to display in the
   parameter dialog. You will typically get an effects list by calling  <code>Movie.getEffectList</code>
   on the movie that is of interest to the user.
  * <br>The atoms within the container must be of type <code>kParentAtomIsContainer</code>.
  * <br>The ordering of the atoms does not need to correspond to the order of the effects in the effects
  * list. However, if a given atom is the child of another atom in the container, the
  * child must come after its parent.
   * @param effectsList specifies the set of effects whose data you want to edit
   * with this parameter dialog.
   * @param theData specifies the current parameter settings for the effects you
   * want to edit with this parameter dialog. This parameter contains a set of atoms, which
   * can be either of type <code>kEffectDescriptionAtomType</code> or <code>kEffectDataAtomType</code>.
   * The atoms are used to set the initial state of the parameter dialog.
   * @param dialogOptions specifies nothing at the moment. Always use <code>0</code>.
   * @throws QTException will be thrown when illegal arguments are passed or if you are using this feature
   * in an unsupported environment. (see <code>Errors</code>).
   */
  private ParameterDialog(EffectsList effectsList,AtomContainer theData,int dialogOptions) throws QTException {
     // Out parameter for the native dialog reference; it is read only after creation succeeds.
     final int[] dialogRef = new int[] {0};
     // Final copies so the anonymous event client below can capture them.
     final EffectsList f_effectsList = effectsList;
     final AtomContainer f_theData = theData;
     final int f_dialogOptions = dialogOptions;

     if(QTSession.isCurrentOS(4)){ // the dialog is created through a Carbon event client
     	GetGWorld(savedPort,savedDevice);
         // The client's return value replaces res, so the code checked below is the one from
         // creation.
         res = ((Integer)CarbonAccess.invokeCarbonEventClient(new CarbonEventClient(){
             public Object invoke(){
                 synchronized(QTNative.globalsLock){
                     // The GWorld saved before the client ran is restored inside it, under the
                     // same lock, right after creation.
                     res = QTCreateStandardParameterDialog(QTObject.ID(f_effectsList),
                           QTObject.ID(f_theData),
                           f_dialogOptions,
                           dialogRef);
                 	SetGWorld(savedPort[0],savedDevice[0]);
                 }
                 return new Integer(res);
             }
         })).intValue(); 
            StdQTException.checkError(res);
     }else{
     // Creation and the GWorld restore share one lock hold, so no other QuickTime call can change
     // the port between them.
     synchronized (QTNative.globalsLock) {
     	if(QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4))GetGWorld(savedPort,savedDevice);
            res = QTCreateStandardParameterDialog(QTObject.ID(effectsList),
                                                  QTObject.ID(theData),
                                                  dialogOptions,
                                                  dialogRef);
        	if(QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4))	SetGWorld(savedPort[0],savedDevice[0]);
         if (res != 0) {
        	 if(QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4))SetGWorld(savedPort[0],savedDevice[0]);
            StdQTException.checkError(res);
         }
     }
     }

    // These can only be set up if there weren't any errors
    dialog = dialogRef[0];
  }

  // used for saving the GWorld around ParameterDialog calls
     private static final int[] savedPort = new int[]{0};
    private static final  int[] savedDevice = new int[]{0};
    /**
     * Last QuickTime result, shared by the static methods and by the event-client callbacks, which
     * can only pass values out through a return or a field.
     */
    private static int res = 0;
  /**
  Shows a modal parameter dialog. (see also <code>QTShowStandardParameterDialog</code> in Inside Macintosh QuickTime).
   * @param theData specifies a set of atoms that contain data that will be used to set the
   * initial state of the parameters in the dialog.
   * <br>The atoms within the container must be of type <code>kParentAtomIsContainer</code>.
   * <br>The ordering of the atoms does not need to correspond to the order of the effects in the effects
   * list. However, if a given atom is the child of another atom in the container, the
   * child must come after its parent.
  * <br>The atoms can be either of type <code>kEffectDescriptionAtomType</code> or <code>kEffectDataAtomType</code>.
  * The atoms can be generated via <code>QTParseTextEffectDescription</code>.
   * @param dialogOptions specifies options (currently none) passed to effect.
   * @throws QTException will be thrown when illegal arguments are passed or if you are using this feature
   * in an unsupported environment. (see <code>Errors</code>).
   * @return <code>AtomContainer</code> object that will contain a set of atoms that represent the parameter settings when the user clicked the OK button.
  */
  public static AtomContainer showParameterDialog(final AtomContainer theData,final int dialogOptions) throws QTException {
    // Out parameter for the dialog reference created below.
    final int[] dialogRef = new int[] {0};
    // theData goes in the effects-list argument and this new empty container in the data argument;
    // this container is what gets returned.
    final AtomContainer parameters = new AtomContainer();

    if(QTSession.isCurrentOS(4)){
    if(QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4))GetGWorld(savedPort,savedDevice);
     	int createRes = ((Integer)CarbonAccess.invokeCarbonEventClient(new CarbonEventClient(){
	         public Object invoke(){
	         	short dialogErr;
     	synchronized (QTNative.globalsLock) {
     		System.err.println("QTCreateStandardParameterDialog "+res);
                 dialogErr = QTCreateStandardParameterDialog(QTObject.ID(theData),
                                                       QTObject.ID(parameters),
                                                       dialogOptions,
                                                       dialogRef);

           if (dialogErr == 0) { // No errors?  Then call this to get the result and clean up!
              // Its result, not the creation code, is the outcome checked at the end.
              res = QTIsStandardParameterDialogEvent(null, dialogRef[0]);
              QTDismissStandardParameterDialog(dialogRef[0]);
           }
	         }
          return new Integer(dialogErr);
           }
     	})).intValue();
 
     	StdQTException.checkError(createRes);
     	if(QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4))SetGWorld(savedPort[0],savedDevice[0]);
     	// res keeps the dialog's outcome, which is checked below.
        
     }else{
     synchronized (QTNative.globalsLock) {
     	if(QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4))GetGWorld(savedPort,savedDevice);
        short dialogErr = QTCreateStandardParameterDialog(QTObject.ID(theData),
                                                  QTObject.ID(parameters),
                                                  dialogOptions,
                                                  dialogRef);

           if (dialogErr == 0) { // No errors?  Then call this to get the result and clean up!
              res = QTIsStandardParameterDialogEvent(null, dialogRef[0]);
              QTDismissStandardParameterDialog(dialogRef[0]);
           }
     	if(QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4))SetGWorld(savedPort[0],savedDevice[0]); // restore the GWorld before checking for errors
       		if(dialogErr != 0){
        	StdQTException.checkError(dialogErr);
       		}
     }
     }
    // -8986 counts as success here; any other nonzero result is thrown.
    if(res == -8986) res = 0;
   StdQTException.checkError(res);

   return parameters;
  }

   /**
  Shows a dialog to get the effect settings for an existing effect. (see also <code>QTEasyParameterDialog</code> in Inside Macintosh QuickTime).
   * @param effectsList specifies the set of effects you want to display in the
   * parameter dialog. You will typically get an effects list by calling  <code>Movie.getEffectList</code>
   * on the movie that is of interest to the user.
   * @param dialogOptions specifies nothing at the moment. Always use <code>0</code>.
   * @param theData specifies a set of atoms that contain data that will be used to set the
   * initial state of the parameters in the dialog. A copy of <code>theData</code> is edited
   * by the dialog; <code>theData</code> itself is left unchanged.
   * <br>The atoms within the container must be of type <code>kParentAtomIsContainer</code>.
   * <br>The ordering of the atoms does not need to correspond to the order of the effects in the effects
   * list. However, if a given atom is the child of another atom in the container, the
   * child must come after its parent.
  * <br>The atoms can be either of type <code>kEffectDescriptionAtomType</code> or <code>kEffectDataAtomType</code>.
  * The atoms can be generated via <code>QTParseTextEffectDescription</code>
   * @param dialogTitle specifies the string to be displayed in the dialog's title bar.
   * @param dialogPreviewPict specifies preview pictures to use for the parameter dialog. The picture at
   * index <code>i</code> is set as preview picture <code>i+1</code>; <code>null</code> entries are skipped.
  * @throws QTException will be thrown when illegal arguments are passed or if you are using this feature
   * in an unsupported environment. (see <code>Errors</code>).
   * @return a copy of the edited data, or <code>null</code> if the dialog ended in another way without an error.
   */
  public static AtomContainer showParameterDialog(final EffectsList effectsList,final int dialogOptions,
                                                  AtomContainer theData,final String dialogTitle,final Pict[] dialogPreviewPict) throws QTException {

    //make a copy of theData
    if (theData == null) theData = new AtomContainer();
    else theData =  theData.copyAtom(Atom.kParentIsContainer);
    // The dialog edits this copy, never the caller's container, and a copy of it is what gets
    // returned.
    final AtomContainer f_theData = theData;
	synchronized (QTNative.globalsLock) {
	} // waits until the QuickTime globals lock is free
    
    if(QTSession.isCurrentOS(4)){
    	// Built outside the client, so its own creation runs through a separate Carbon event
    	// client.
    	final ParameterDialog dialog = new ParameterDialog(effectsList, theData, dialogOptions);
     	res = ((Integer)CarbonAccess.invokeCarbonEventClient(new CarbonEventClient(){
	         public Object invoke(){
     	synchronized (QTNative.globalsLock) {
     	  try {
			dialog.setDialogTitle(dialogTitle);
         dialog.setPreviewPictures(dialogPreviewPict);
             res = dialog.runParameterDialog();
      	 } catch (QTException e) {
      	   // an exception leaves res unchanged
      	 }
	         }
                                              
          return new Integer(res);
           }
     	})).intValue(); 
          // Only -8986 yields data; a fresh copy is returned, not the container the dialog edited.
          if (res == -8986) return f_theData.copyAtom(Atom.kParentIsContainer);
     	
    }else{

    synchronized (QTNative.globalsLock) {
    	final ParameterDialog dialog = new ParameterDialog(effectsList, theData, dialogOptions);
       dialog.setDialogTitle(dialogTitle);
       dialog.setPreviewPictures(dialogPreviewPict);
       res = dialog.runParameterDialog();

      if (res == -8986) return f_theData.copyAtom(Atom.kParentIsContainer);
    }
    }
    // Any other result throws, or gives null if checkError accepts it.
    StdQTException.checkError(res);
	return null;
  }

  /**
  Gets the speed factor for the objects described in <code>findData</code>.
 * @param findData specifies the objects whose speed you want to obtain.
 * @throws QTException will be thrown when illegal arguments are passed or if you are using this feature
 * in an unsupported environment. (see <code>Errors</code>).
  */
  public static int getEffectsSpeed(AtomContainer findData) throws QTException {
     // Out parameter filled by QTGetEffectSpeed; read only after the error check passes.
     final int[] speed = new int[] {0};

     StdQTException.checkError(QTGetEffectSpeed(QTObject.ID(findData), speed));

     return speed[0];
  }

  /*
  * Sets the text shown in the dialog's title bar; a null title is ignored.
  */
  private void setDialogTitle(String title) {
     // String2PString caps the title at 255 bytes, the most a Pascal length byte can count.
     if (title != null)
        QTStandardParameterDialogDoAction(dialog,
                                          8,
                                          QTUtils.String2PString(title, 255));
  }

  /*
  * Sets each non-null picture as the preview picture numbered by its index plus one.
  */
  private void setPreviewPictures(Pict[] pict) {
     if (pict != null) {
        // One buffer is reused for every call: the picture number, then the picture ID.
        final int[] data = new int[2];
        for(int i=0;i<pict.length; i++) {
           if (pict[i] != null) {
              data[0] = i+1;
              data[1] = QTObject.ID(pict[i]);
              QTStandardParameterDialogDoAction(dialog,
                                                6,
                                                data);
           }
        }
     }
  }

  /**
   * Pumps events until the dialog returns -8986 or -128, then dismisses it and restores the saved
   * GWorld. Returns the last dialog result.
   */
  private int runParameterDialog() throws QTException {
     int r;
     boolean needMore = true;
     byte [] eventData = new byte[EVENT_SIZE];

     /*
     *   Accumulate update events between iterations of the main loop.
     *   Since the dialog window completely covers the movie window(s),
     *   we don't need to actually draw the movie contents into the
     *   Native window.
     */

     Vector updateEvents = null;
     int theEvent;
     int lastWindowPtr = 0; // the first window that gets an update event; its updates are skipped

      do {
        // Every mask bit is set, so no event kind is filtered out; the raw record lands in
        // eventData.
        GetNextEvent((short)-1,eventData);

        r = QTIsStandardParameterDialogEvent(eventData, dialog);
        // -2053 is the only other code handled here, and only for update events; all other codes
        // keep the loop going.
        switch (r) {
           case -8986:
              needMore = false;
              break;
           case -128:
              needMore = false;
              break;
           case -2053:
              // The event kind is the first two bytes, high byte first. Bytes 00 06 give 0x0006,
              // which the flip leaves as 6 on a big-endian host.
              theEvent = (((eventData[0]&0xFF) << 8) | (eventData[1]&0xFF));
              theEvent = EndianOrder.flipNativeToBigEndian16((short)theEvent);
              if (theEvent == 6) { // update event
                 // Bytes 2 to 5 hold the event message, used below as the window pointer.
                 theEvent = EndianOrder.flipNativeToBigEndian32(((eventData[2]&0xFF) << 24) |
                              ((eventData[3]&0xFF) << 16)|
                              ((eventData[4]&0xFF) << 8) |
                             (eventData[5]&0xFF));
                 // A zero message names no window and is ignored.
                 if (theEvent != 0) {

                    if (lastWindowPtr == 0)
                       lastWindowPtr = theEvent;

                    if (lastWindowPtr != theEvent) {
                       /* Normally, it's necessary to draw the QD contents in the window
                       *  that gets the update event.  Since the dialog window completely
                       *  covers the movie window(s), there is really no reason to draw them.
                       */
                       BeginUpdate(theEvent);
                       EndUpdate(theEvent);

                       // On OS 1 and 2 the windows are also remembered so they can be redrawn
                       // after the dialog closes.
                       if ((QTSession.isCurrentOS(1) || QTSession.isCurrentOS(2)) &&
                         accumulateUpdates && (updateEvents == null)) {
                          updateEvents = new Vector();
                       }
                       Integer eventKey = new Integer(theEvent);
                       // contains keeps each window once, however many updates it receives.
                       if (updateEvents != null && !updateEvents.contains(eventKey))
                          updateEvents.addElement(eventKey);
                     }
                  }
               }
               break;
           default:
        }
     } while (needMore);

     /* If we accumulated a vector of update events, actually do the work. */
     if (updateEvents != null) {
        // Invalidated only after the loop, so they redraw once the dialog is gone.
        Enumeration e = updateEvents.elements();
        while (e.hasMoreElements()) {
           Integer eventKey = (Integer)e.nextElement();
           invalWindow(eventKey.intValue());
        }
        updateEvents.removeAllElements();
     }
     System.out.println("QTDismissStandardParameterDialog "+r);
     QTDismissStandardParameterDialog(dialog);
     if(QTSession.isCurrentOS(1) || QTSession.isCurrentOS(4))SetGWorld(savedPort[0],savedDevice[0]); // Restore dialog Gworld
     return r;
  }

  /**
   * Marks the rectangle from 0,0 to 4095,4095 invalid in the window's port. The port is set first
   * because InvalRect acts on the current port. On any OS other than 1 or 2 nothing happens.
   */
  private static void invalWindow(int windowPtr) {

  short [] rect = new short[4];

    rect[0] = rect[1] = 0;
    rect[3] = rect[2] = 4095;

    if (QTSession.isCurrentOS(1)) {
       SetPort(windowPtr);
       InvalRect(rect);
    } else if (QTSession.isCurrentOS(2)) {
       MacSetPort(windowPtr);
       InvalRect(rect);
    }
  }

  // our native methods
  private static native short QTCreateStandardParameterDialog(int effectsList, int theData,
                                                int dialogOptions, int[] theDialog);
  /**
   * Int-array form, used for the picture number and ID pair.
   */
  private static native short QTStandardParameterDialogDoAction(int theDialog, int action,
                                                int[] params);
  /**
   * Byte-array form, used for the Pascal-string title.
   */
  private static native short QTStandardParameterDialogDoAction(int theDialog, int action,
                                                byte[] params);
  private static native short QTIsStandardParameterDialogEvent(byte[] theEvent,int theDialog);
  private static native short QTDismissStandardParameterDialog(int theDialog);
  private static native void SetGWorld(int port,int gdh);
  private static native void GetGWorld(int[] port,int[] gdh);
  private static native short QTGetEffectSpeed(int parameters, int[] speed);
  private static native boolean GetNextEvent(short eventMask, byte[] aNextEvent);
  private static native void BeginUpdate(int windowPtr);
  private static native void EndUpdate(int windowPtr);
  private static native void SetPort(int windowPtr);
  private static native void MacSetPort(int windowPtr);
  private static native void InvalRect(short[] rect);

  /**
   * Bytes reserved for one raw event record from GetNextEvent; only bytes 0 to 5 are read.
   */
  private static final int EVENT_SIZE = 16;


}
