/*
 * Drives native full-screen mode with one saved restore state. Every begin or size query first
 * ends any open session, then calls BeginFullScreen and keeps the returned state so that end can
 * restore the screen. The Dimension methods wrap the QDDimension ones. The constructor throws
 * SecurityException when QTSession does not allow full screen, and finalize ends any session still
 * open.
 */
package quicktime.std.movies;

import java.awt.Dimension;

import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.qd.GDevice;
import quicktime.qd.QDDimension;
import quicktime.std.StdQTException;

public final class FullScreen
{
  /**
   * Zero means no session is open. Any other value is the state that EndFullScreen needs.
   */
  private int restoreState = 0;
  public FullScreen() { 
    if (QTSession.canDoFullScreen() == false) {
      throw new SecurityException ("FullScreenWindow not allowed");
    }
  }
  public Dimension getMainScreenSize() throws StdQTException {
	QDDimension d = getSizeOfMainScreen();
	return new Dimension(d.getWidth(),d.getHeight());
  }
  public QDDimension getSizeOfMainScreen() throws StdQTException { 
	end();
	int[] state = new int[1];
	short[] w = new short[1]; 
	short[] h = new short[1];
	w[0] = 0; h[0] = 0;
	// Passes device 0 and flag value 1<<3; the native call writes a size into w and h.
	StdQTException.checkError(BeginFullScreen(state,0,w,h,0,0,1<<3));
	// Even this size query keeps a restore state, so it is ended later by end or by the next
	// begin.
	restoreState = state[0];
	return new QDDimension(w[0],h[0]); 
  }
  public Dimension getScreenSize(GDevice device) throws StdQTException {
	QDDimension d = getSizeOfScreen(device);
	return new Dimension(d.getWidth(),d.getHeight()); 
  }
  public QDDimension getSizeOfScreen(GDevice device) throws StdQTException { 
	end();
	int[] state = new int[1];
	short[] w = new short[1]; short[] h = new short[1];
	w[0] = 0; h[0] = 0;
	// Same as the main-screen query, but for the given device's ID.
	StdQTException.checkError(BeginFullScreen(state,QTObject.ID(device),w,h,0,0,1<<3));
	restoreState = state[0];
	return new QDDimension(w[0],h[0]); 
  }
  public Dimension preflightSize(GDevice device, int width, int height) throws StdQTException {
    QDDimension d = getPreflightSize(device,width,height);
    return new Dimension(d.getWidth(),d.getHeight()); 
  }
  public QDDimension getPreflightSize(GDevice device, int width, int height) throws StdQTException {
	end();
	int[] state = new int[1];
	short[] w = new short[1]; 
	short[] h = new short[1];
	// The requested size goes in through w and h, and the native call writes back a size. The cast
	// to short keeps only the low 16 bits, so 70000 becomes 4464.
	w[0] = (short)width; 
	h[0] = (short)height;
	StdQTException.checkError(BeginFullScreen(state,QTObject.ID(device),w,h,0,0,1<<3));
	restoreState = state[0];
	return new QDDimension(w[0],h[0]); 
  }
  public Dimension begin(int flags) throws StdQTException {
    QDDimension d = beginFullScreen(flags);
    return new Dimension(d.getWidth(),d.getHeight()); 
  }
  public QDDimension beginFullScreen(int flags) throws StdQTException {
	end();
	int[] state = new int[1];
	short[] w = new short[1]; 
	short[] h = new short[1];
	w[0] = 0; 
	h[0] = 0;
	// The caller's flags pass straight through, with device 0.
	StdQTException.checkError(BeginFullScreen(state,0,w,h,0,0,flags));
	restoreState = state[0];
	return new QDDimension(w[0],h[0]); 
  }
  public Dimension begin(GDevice device, int width, int height, int flag) 
	throws StdQTException 
  {
    QDDimension d = beginFullScreen(device,width,height,flag);
    return new Dimension(d.getWidth(),d.getHeight());
  }
  public QDDimension beginFullScreen(
	GDevice device, 
	int width, 
	int height, 
	int flag) 
	throws StdQTException {
	end();
	int[] state = new int[1];
	short[] w = new short[1]; 
	short[] h = new short[1];
	// Width and height are narrowed to short, as in getPreflightSize.
	w[0] = (short)width; 
	h[0] = (short)height;
	StdQTException.checkError(BeginFullScreen(state,QTObject.ID(device),w,h,0,0,flag));
	restoreState = state[0];
	return new QDDimension(w[0],h[0]); 
  }
  public void endFullScreen() throws StdQTException {
    end();
  }
  public void end() throws StdQTException  {
    // Skipped when no state is held, so calling end twice issues only one EndFullScreen.
    if (restoreState != 0) StdQTException.checkError(EndFullScreen(restoreState,0));
    // Reached only when EndFullScreen succeeds or nothing was open; after a failure, the state is
    // kept.
    restoreState = 0; 
  }
  protected void finalize() throws Throwable {
	// Ends any session still open when the object is collected.
	end();
	super.finalize();
  }
  private static native short BeginFullScreen(int[] state, int device, short[] w, short[] h, int mbz1, int mbz2, int flags);
  private static native short EndFullScreen(int state, int mustBeZero);

  private static boolean apriori = QTSession.apriori();
}
