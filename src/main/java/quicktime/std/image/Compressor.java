/*
 * Finds compressor components and reads a sequence-grabber channel's compression settings. Each
 * method gives one-element arrays to a native call as out-parameters, checks the returned status,
 * then wraps the returned component ID in a new Compressor.
 */
package quicktime.std.image;

import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.std.sg.SGVideoChannel;
import quicktime.std.sg.SGVideoCompressorInfo;

public final class Compressor extends CodecComponent
{
  Compressor(int componentInstance) {super(componentInstance); }
  
  public static Compressor findCodec(int desiredCompression, CodecComponent codec) throws StdQTException  {
	int[] compressor = new int[1];
    // The last argument is fixed at zero. A failing status throws before any Compressor is built,
    // but a returned ID of zero still yields a Compressor here.
    StdQTException.checkError(FindCodec(desiredCompression, QTObject.ID(codec), compressor, 0));
    return new Compressor(compressor[0]);
  }
  private static native short FindCodec(int codecCompressionType, int compressorComponentID, int[] compressor, int mustBeZero);

  public static SGVideoCompressorInfo fromSGVideoChannel(SGVideoChannel ch) throws StdQTException {
  	short[] spatialQuality=new short[1]; 
  	int[] compressorID=new int[1];
  	int[] temporalQuality=new int[1];
  	int[] dataRate=new int[1];
  	int[] keyFrameRate=new int[1];
	// Five out-arrays collect spatial quality, compressor ID, temporal quality, data rate and key
	// frame rate in one native call.
	StdQTException.checkError(SGGetVideoCompressor(QTObject.ID(ch),spatialQuality,compressorID,temporalQuality, dataRate, keyFrameRate));
  	// The values go into the info object in that order, with the ID wrapped as a Compressor.
  	return new SGVideoCompressorInfo(spatialQuality[0],new Compressor(compressorID[0]),temporalQuality[0],dataRate[0],keyFrameRate[0]);
  }
  private static native int SGGetVideoCompressor(int c, short[] sq, int[] co, int[] tq, int[] dr, int[] kr);

  private static boolean apriori = QTSession.apriori();
}
