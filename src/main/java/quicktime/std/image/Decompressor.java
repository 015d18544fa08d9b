/*
 * Looks up a decompressor component for a compression type through a native call and wraps the
 * returned ID.
 */
package quicktime.std.image;

import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.std.StdQTException;

public final class Decompressor extends CodecComponent
{
  Decompressor(int componentInstance) {super(componentInstance);}

  public static Decompressor findCodec(int desiredCompression, CodecComponent codec) throws StdQTException  {
	int[] decompressor = new int[1];
	// Zero goes in the compressor slot, and the found decompressor comes back through the
	// one-element array.
	StdQTException.checkError(FindCodec(desiredCompression, QTObject.ID(codec), 0, decompressor));
	// A returned ID of zero gives null rather than a wrapper, so callers must check for it.
	return decompressor[0] == 0 ? null : new Decompressor(decompressor[0]);
  }
  private static native short FindCodec(int codecCompressionType, int decompressorComponentID, int mustBeZero, int[] decompressor);

  private static boolean apriori = QTSession.apriori();
}
