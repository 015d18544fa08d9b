/*
 * Mutable holder for a resource ID, a resource name and a data-reference-changed flag, filled in
 * together through the package method setMovieInfo.
 */
package quicktime.std.movies;

import quicktime.QTSession;

public final class MovieInfo
{
  public int resID;
  public String resourceName;
  public boolean dataRefWasChanged;

  void setMovieInfo(int resID, boolean dataRefWasChanged, String resourceName) {
    this.resID = resID;
    this.dataRefWasChanged = dataRefWasChanged;
    this.resourceName = resourceName;
  }
  private static boolean apriori = QTSession.apriori();
}
