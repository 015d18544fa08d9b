/*
 * Identifies a codec component by an integer ID. Four shared constants cover ID 0 and the negative
 * IDs -1 to -3, and fromSpatialSettings reads an ID out of a settings byte block.
 */
package quicktime.std.image;

import quicktime.std.comp.ComponentIdentifier;
import quicktime.std.qtcomponents.SpatialSettings;

public class CodecComponent extends ComponentIdentifier
{
  public static CodecComponent fromSpatialSettings(SpatialSettings ss)
  {
    // The ID is the int at byte offset 4 of the settings bytes, read by native code.
    return new CodecComponent(getIntFromArray(ss.getBytes(),4));
  }
  
  public static final CodecComponent anyCodec = new CodecComponent ( 0 );
  public static final CodecComponent bestSpeedCodec = new CodecComponent( -1 );
  public static final CodecComponent bestFidelityCodec = new CodecComponent( -2 );
  public static final CodecComponent bestCompressionCodec = new CodecComponent( -3 );

  CodecComponent(int codecID) { super(codecID,new Object()); }
  private static native int getIntFromArray(byte[] b, int off);
}
