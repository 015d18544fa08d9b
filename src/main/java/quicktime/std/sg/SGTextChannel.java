package quicktime.std.sg;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.qd.QDColor;
import quicktime.std.StdQTException;
import quicktime.std.movies.media.SampleDescription;
import quicktime.std.movies.media.TextDescription;
import quicktime.util.QTUtils;

/**
 * Extends {@link VisualChannel VisualChannel} to provide access to Sequence Grabber routines
 * specific to text channels.
 */
public final class SGTextChannel extends VisualChannel {
	private static boolean apriori;
	static {
		apriori = QTSession.apriori();
	} // static

  /**
   * Wraps an existing channel ID. SGDispatcher uses it for 'text' components.
   */
  SGTextChannel(int channelID,SequenceGrabber sg) throws StdQTException {
    super(channelID,sg);
  }

  /**
   * Creates a new text channel.
	 * @param sg the SequenceGrabber
	 */
  public SGTextChannel(SequenceGrabber sg) throws StdQTException {
    super(sg,1952807028); // 'text'
  }

  /**
   * Supplies the description type for text channels. getTextDescription casts to TextDescription,
   * so the two must agree.
   */
  final SampleDescription makeDescription() throws QTException {
    return new TextDescription();
  }
  
  public final TextDescription getTextDescription() throws QTException {
    return (TextDescription) getSampleDescription();
  }    


  /**
   * Set font.
   * @param fontname the font name.
   */
  public void setFontName(String fontname) throws StdQTException {
    // The name is sent as a Pascal string of at most 255 characters, since its length is held in a
    // single byte.
    StdQTException.checkError(SGSetFontName(_ID(),QTUtils.String2PString(fontname, 255)));
  }

  /**
   * Set font size
   * @param size the size 
   */
  public void setFontSize(int size) throws StdQTException {
    // Narrowing to short wraps sizes outside the short range. For example, 65548 becomes 12.
    StdQTException.checkError(SGSetFontSize(_ID(),(short)size));
  }




  /**
   * Set foreground color.
   * @param foreColor the foreColor to set.
   */
  public void setForeColor(QDColor foreColor) throws StdQTException {
    StdQTException.checkError(SGSetTextForeColor(_ID(),foreColor.getRGBColor()));
  }

  /**
   * Set background color.
   * @param backColor the backColor to set.
   */
  public void setBackColor(QDColor backColor) throws StdQTException {
    StdQTException.checkError(SGSetTextBackColor(_ID(),backColor.getRGBColor()));
  }

  /**
   * Set justification
   * @param just the justification to set.
   */
  public void setJustification(int just) throws StdQTException {
    // Narrowed to short, so values outside the short range wrap.
    StdQTException.checkError(SGSetJustification(_ID(),(short)just));
  }

  /**
   * Get the return to space value. 
   * @return the return-to-space value.
   */
  public int getReturnToSpaceValue() throws StdQTException {
    // One-element array used as an out-parameter. The short result is widened to int on return.
    short[] rts = new short[1];
    StdQTException.checkError(SGGetTextReturnToSpaceValue(_ID(),rts));
    return rts[0];
  }

  /**
   * Set the return to space value.
   * @param value the value to set.
   */
  public void setReturnToSpaceValue(int value) throws StdQTException {
    // Narrowed to short, so values outside the short range wrap.
    StdQTException.checkError(SGSetTextReturnToSpaceValue(_ID(),(short)value));
  }

  private native static int SGSetFontName(int chan, byte[] fontname);
  private native static int SGSetFontSize(int chan, short size);
  private native static int SGSetTextForeColor(int ch, byte[] rgb);
  private native static int SGSetTextBackColor(int ch, byte[] rgb);
  private native static int SGSetJustification(int ch, short justification);
  private native static int SGGetTextReturnToSpaceValue(int ch, short[] rtsValue);
  private native static int SGSetTextReturnToSpaceValue(int ch, short rtsValue);
}
