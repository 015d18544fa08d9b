package quicktime.sound;

/**
 * <code>SndInfo</code> abstracts the <code>SndInfo</code> C structure
 * from QuickTime. This object is returned from <code>parseAIFFHeader</code>.
 */
final public class SndInfo {

    private static boolean apriori = quicktime.QTSession.apriori();

    /**
     * A component data description.
     */
    public SoundComponentData sndData;

    /**
     * A long value with the number of audible frames.
     */
    public int numFrames;

    /**
     * The data offset.
     */
    public int dataOffset;

    /**
     * Creates an AIFF file header.
     * 
     * @param outFile
     *            the file to be created
     * @param numChannels
     *            the number of audio channels in the sound
     * @param sampleRate
     *            the sample rate in a floating point value
     * @param sampleSize
     *            the number of bits in each sample
     * @param compressionType
     *            the type of compression used
     * @param numFrames
     *            the number of audible frames in the sound data
     * @param markerOffset
     *            the offset (in bytes) from the beginning of the file to where
     *            you will place marker chunk data
     */
    static public void setupAIFFHeader(quicktime.io.OpenFile outFile, int numChannels, float sampleRate,
            int sampleSize, int compressionType, long numFrames, long markerOffset)
            throws quicktime.sound.SoundException {
        // The file ID, channel count and sample size are narrowed to short, and numFrames and
        // markerOffset to int. Callers must keep them within those ranges. The sample rate is
        // converted with QTUtils.X2UFix.
        quicktime.sound.SoundException.checkError(SetupAIFFHeader((short) quicktime.QTObject.ID(outFile),
                (short) numChannels, quicktime.util.QTUtils.X2UFix(sampleRate), (short) sampleSize, compressionType,
                (int) numFrames, (int) markerOffset));
    }

    /**
     * Interprets data from a sound file.
     */
    static public SndInfo parseAIFFHeader(quicktime.io.OpenFile openFile) throws quicktime.sound.SoundException {
        // One-element arrays serve as out parameters that the native call fills.
        int[] numFrames = { 0 };
        int[] dataOffset = { 0 };

        // The native call writes the parsed description into this object's bytes.
        SoundComponentData sdo = new SoundComponentData();

        quicktime.sound.SoundException.checkError(ParseAIFFHeader((short) quicktime.QTObject.ID(openFile),
                sdo.getBytes(), numFrames, dataOffset));

        // This is reached only if checkError did not throw, so the out values come from a
        // successful parse.
        return new SndInfo(sdo, numFrames[0], dataOffset[0]);
    }

    SndInfo(SoundComponentData sdo, int numFrames, int dataOffset) {
        sndData = sdo;
        this.numFrames = numFrames;
        this.dataOffset = dataOffset;
    }

    ///
    /// native methods
    ///

    private static native short ParseAIFFHeader(short fileRefNum, byte[] sdo, int[] numFrames, int[] dataOffset);

    private static native short SetupAIFFHeader(short fileRefNum, short numChannels, int sampleRate, short sampleSize,
            int compressionType, int numFrames, int markerOffset);

}
