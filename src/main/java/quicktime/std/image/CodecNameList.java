/*
 * Holds a natively allocated list of codec names for one codec type. allocate gets the list
 * pointer from GetCodecNameList, the superclass wraps it, and getNth finds entry addresses using
 * the count stored at the start.
 */
package quicktime.std.image;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.util.QTPointerRef;

public final class CodecNameList extends QTPointerRef
{
	public static final int kNativeSize = 6;
  public CodecNameList(int codecType) throws QTException {  
	super(allocate((short)codecType),kNativeSize,null);
  }
  private static native short GetCodecNameList(int[] result, short codecType);
  /**
   * This runs before the superclass constructor, so a failing status throws before any wrapper
   * exists. result starts at 0.
   */
  private static int allocate(short codecType) throws StdQTException {
	int[] result = new int[1] ; result[0] = 0;
	StdQTException.checkError(GetCodecNameList(result, codecType));
	return result[0];
  }
  // entries follow the leading count short, 44 bytes each
  public CodecName getNth(int n) throws StdQTException {
	// An n equal to or above the count throws; with a count of 3, n = 3 throws.
	if (n >= getCount()) throw new StdQTException("CodecName.getNth");
	// Entry n starts at pointer + 2 + n*44, so n = 2 gives offset 90. The list is passed as owner
	// to each entry.
	return new CodecName(_ID()+2+n*44, this);
  }
  public int getCount() { return getShortAt(0); }
  
  private static boolean apriori = QTSession.apriori();
}
