/*
 * Wraps a native sequence ID held by the QTObject superclass. Each method passes _ID() to a static
 * native call and turns a failing status into a StdQTException through checkError. The image
 * description and drawing port are plain fields, set by code in this package.
 */
package quicktime.std.image;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.qd.QDGraphics;
import quicktime.std.StdQTException;
import quicktime.std.clocks.TimeBase;

public class CDSequence extends QTObject {

  CDSequence(int id, QDGraphics cdPort) throws QTException
  {
    super(id);
    this.cdPort = cdPort;
  }

  public final ImageDescription getDescription() { 
	return mImageDescription;
  }
  public final void setTimeBase(TimeBase tb) throws StdQTException { 
    StdQTException.checkError(CDSequenceSetTimeBase(_ID(), QTObject.ID(tb)));
  }
  
  public boolean busy() throws StdQTException {
	// A negative result is an error code passed to checkError. Zero means not busy, and any
	// positive value means busy.
	short result = CDSequenceBusy(_ID());
	if (result < 0) StdQTException.checkError(result);
	return result != 0;
  }

  public final boolean equivalentImageDescription(ImageDescription id) throws StdQTException {
	// The one-byte out-array lets the native call return the flag alongside its status.
	byte[] result = new byte[1];
	StdQTException.checkError(CDSequenceEquivalentImageDescription(_ID(),QTObject.ID(id),result));
	return result[0] != 0;
  }

  private static native short CDSequenceSetTimeBase(int cs, int tb);
  private static native short CDSequenceBusy(int cs);
  private static native short CDSequenceEquivalentImageDescription(int cs, int id, byte[] result);
  
  ImageDescription mImageDescription;
  protected QDGraphics cdPort;
}
