/*
 * Boxes an int atom value. kParentIsContainer is a shared instance holding 0, and toString shows
 * the value.
 */
package quicktime.std.movies;

import quicktime.QTSession;

public final class Atom
{
  public Atom(int a) { atom = a; }
  public int getAtom() { return atom; }
  int atom;
  public String toString() { return getClass().getName()+"[atom="+atom+"]"; }
  
  private static boolean apriori = QTSession.apriori();
  public static final Atom kParentIsContainer = new Atom(0);
}
