package quicktime.std.sg;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.qd.QDRect;
import quicktime.qd.Region;
import quicktime.std.StdQTException;
import quicktime.std.image.Matrix;

/**
 * Extends {@link SGChannel SGChannel} to provide access to Sequence Grabber routines specific to
 * visual channels.
 */
public abstract class VisualChannel extends SGChannel {
	private static boolean apriori;
	static {
		apriori = QTSession.apriori();
	} // static

  /**
  * init w/ existing QTObject ID.
  * @param channelID the object reference.
  */
  VisualChannel(int channelID,SequenceGrabber sg) throws StdQTException {
    super(channelID,sg);
  }

	/**
	 * Creates a new visual channel.
	 * @param sg the SequenceGrabber
	 * @param type the type of SGChannel to create.
	 */
	VisualChannel(SequenceGrabber sg, int type) throws StdQTException {
		super(sg,type);
	}

  /**
   * Set the bounds of this channel.
   * @param bounds the destination rectangle.
   */
  public void setBounds(QDRect bounds) throws StdQTException {
    StdQTException.checkError(SGSetChannelBounds(_ID(), bounds.getRect()));
  }

  /**
   * Get the bounds of this channel.
   * @return the destination rectangle.
   */
  public QDRect getBounds() throws StdQTException {
    // A fresh rectangle is filled in place through its byte buffer by the native call.
    QDRect bounds = new QDRect();
    StdQTException.checkError(SGGetChannelBounds(_ID(), bounds.getRect()));
    return bounds;
  }

  /**
   * Set the clip region of this channel.
   * @param clip the clip region.
   */
  public void setClip(Region clip) throws StdQTException {
    // Passes the region's native ID, not its bytes.
    StdQTException.checkError(SGSetChannelClip(_ID(), QTObject.ID(clip)));
  }

  /**
   * Get the clip region of this channel.
   * @return the clip region.
   */
  public Region getClip() throws QTException {
    // The region is built from this channel rather than read into an existing object.
    return Region.fromVideoChannel(this);
  }

  /**
   * Set the matrix of this channel.
   * @param matrix the matrix.
   */
  public void setMatrix(Matrix matrix) throws StdQTException {
    // A null matrix is passed to the native call as null instead of as a byte buffer.
    StdQTException.checkError(SGSetChannelMatrix(_ID(), (matrix == null) ? null : matrix.getBytes()));
  }

  /**
   * Get the matrix of this channel.
   * @return the matrix
   */
  public Matrix getMatrix() throws StdQTException {
  	// A new Matrix is filled in place through its byte buffer by the native call.
  	Matrix m = new Matrix();
    StdQTException.checkError(SGGetChannelMatrix(_ID(),m.getBytes()));
    return m;
  }

  private native static int SGSetChannelBounds(int chan, byte[] bounds);
  private native static int SGGetChannelBounds(int chan, byte[] bounds);
  private native static int SGSetChannelClip(int chan, int clippingRegionID);
  private native static int SGSetChannelMatrix(int chan, byte[] matrix);
  private native static int SGGetChannelMatrix(int chan, byte[] matrix);
}
