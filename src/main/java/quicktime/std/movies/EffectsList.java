/*
 * Builds an atom container holding the effects list that QTGetEffectsList returns for the given
 * effect, quality and flags.
 */
package quicktime.std.movies;

import quicktime.QTSession;
import quicktime.std.StdQTException;

public final class EffectsList extends AtomContainer
{
  public EffectsList(int effectToFind, int quality, int effectFlags) throws StdQTException  {
	super(allocate(effectToFind,quality,effectFlags), null, false);
  }
  private static native short QTGetEffectsList(int[] result, int effectToFind,int quality, int effectFlags);
  /**
   * This static helper runs the native call and checks its status before the superclass
   * constructor takes the pointer.
   */
  private static int allocate(int effectToFind, int quality, int effectFlags) throws StdQTException
  {
    int[] result = new int[1]; result[0] = 0;
    StdQTException.checkError(QTGetEffectsList(result,effectToFind,quality,effectFlags));
    return result[0];
  }

  private static boolean apriori = QTSession.apriori();
}
