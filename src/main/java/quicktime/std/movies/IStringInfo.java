/*
 * Public pair of a string and its region code, created only inside this package.
 */
package quicktime.std.movies;

import quicktime.QTSession;

public final class IStringInfo {
  public String string;
  public int region;
  IStringInfo(String s, int r) { string = s; region = r; }
  private static boolean apriori = QTSession.apriori();
}
