package quicktime.sound;

/**
 * The methods in this class are used to play sound resources.
 */
final public class Sound {

    private static boolean apriori = quicktime.QTSession.apriori();

    private Sound() {}
    
    /**
     * Plays the given SndHandle.
     */
    final static public void play(quicktime.sound.SndHandle sndHandle) throws quicktime.sound.SoundException {
        // Passes 0 as the channel and 0 as the async flag. A negative result is thrown as
        // SoundException.
        quicktime.sound.SoundException.checkError(SndPlay(0, quicktime.QTObject.ID(sndHandle), (byte) 0));
    }

    ///
    /// native methods
    ///

    private static native short SndPlay(int ch, int sndHandle, byte async);

}
