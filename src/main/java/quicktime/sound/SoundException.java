package quicktime.sound;

/**
 * <code>SoundException</code> is an exception thrown by many
 * <code>quicktime.sound</code> classes
 */
final public class SoundException extends quicktime.QTException {

    private static boolean apriori = quicktime.QTSession.apriori();

    /**
     * Error message with specified detail message and a reason.
     */
    public SoundException(String detailedReason) {
        super(detailedReason);
    }

    /**
     * Error message with specified quicktime error code
     */
    public SoundException(int error) {
        super(error);
    }

    /**
     * Throws a <code>SoundException</code> if theErr is less than zero.
     */
    static public void checkError(int theErr) throws SoundException {
        // Only negative codes are errors. Zero and positive results return normally.
        if (theErr < 0)
            throw new SoundException(theErr);
    }

}
