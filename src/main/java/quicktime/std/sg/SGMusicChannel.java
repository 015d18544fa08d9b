package quicktime.std.sg;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.std.movies.media.MusicDescription;
import quicktime.std.movies.media.SampleDescription;
import quicktime.std.music.ToneDescription;

/**
 * Extends {@link AudioChannel AudioChannel} to provide access to Sequence Grabber routines specific to
 * music channels.
 */
public final class SGMusicChannel extends AudioChannel {
  private static boolean apriori;
  static {
    apriori = QTSession.apriori();
  } // static

  /**
   * Wraps an existing channel ID. SGDispatcher uses it for 'musi' components.
   */
  SGMusicChannel(int channelID,SequenceGrabber sg) throws StdQTException {
    super(channelID,sg);
  }

  /**
  * Creates a new music channel.
  * @param sg the SequenceGrabber
  */
  public SGMusicChannel(SequenceGrabber sg) throws StdQTException {
    super(sg,1836413801); // 'musi'
  }

  /**
   * Supplies the description type for music channels. getMusicDescription casts to
   * MusicDescription, so the two must agree.
   */
  final SampleDescription makeDescription() throws QTException {
    return new MusicDescription();
  }
  
  public final MusicDescription getMusicDescription() throws QTException {
    return (MusicDescription) getSampleDescription();
  }    

  /**
  * Get instrument in use.
  * @return the instrument. 
  */
  public ToneDescription getInstrument() throws StdQTException {
    // A fresh ToneDescription is filled in place through its byte buffer by the native call.
    ToneDescription td = new ToneDescription();

    StdQTException.checkError(SGGetInstrument(_ID(),td.getBytes()));
    return td;
  }

  /**
  * Set instrument to use.
  * @param td the instrument to set.
  */
  public void setInstrument(ToneDescription td) throws StdQTException {
    // The description's bytes are passed straight to the native call.
    StdQTException.checkError(SGSetInstrument(_ID(),td.getBytes()));
  }
  
  private native static int SGGetInstrument(int channel, byte[] td);
  private native static int SGSetInstrument(int channel, byte[] td);

}
