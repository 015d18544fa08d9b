package quicktime.std.sg;

import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.util.QTUtils;

public abstract class AudioChannel extends SGChannel {
  
  private static boolean apriori;
  static {
  	apriori = QTSession.apriori();
  } // static

  /**
  * init w/ existing QTObject ID.
  * @param channelID the object reference.
  */
  AudioChannel(int channelID, SequenceGrabber sg) throws StdQTException {
    super(channelID, sg);
  }
	
  /**
  * Creates a new audio channel.
  * @param sg the SequenceGrabber
  * @param type the type of SGChannel to create.
  */
 	AudioChannel(SequenceGrabber sg, int type) throws StdQTException {
 		super(sg, type);
 	}
	
  /**
  * Set the volume.
  * @param volume the volume to set.
  */
  public void setVolume(float volume) throws StdQTException {
    // The float volume is converted to the short fixed-point form the native call takes, and
    // getVolume converts it back.
    StdQTException.checkError(SGSetChannelVolume(_ID(), QTUtils.X2ShortFix(volume)));
  }

  /**
  * Get the volume.
  * @return the volume 
  */
  public float getVolume() throws StdQTException {
    // One-element array used as an out-parameter for the native call.
    short[] volume = {0};
    
    StdQTException.checkError(SGGetChannelVolume(_ID(), volume));
    return QTUtils.ShortFix2X(volume[0]);
  }
  
  private native static int SGSetChannelVolume(int chan, short volume);	
  private native static int SGGetChannelVolume(int chan, short[] volume);
}
