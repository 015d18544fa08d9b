/*
 * Holds the track, time and offset passed to its package-private constructor; the fields are never
 * reassigned after construction, so each getter returns exactly those values.
 */
package quicktime.std.movies;

import quicktime.QTSession;

public final class SearchResult {

  private static boolean apriori = QTSession.apriori(); /* make sure that quicktime has been initialized first */

  SearchResult(Track foundTrack,int time,int offset) {
     this.foundTrack = foundTrack;
     this.time = time;
     this.offset = offset;
  }

  private Track foundTrack = null;
  private int time = 0;
  private int offset = 0;

  public Track getFoundTrack() {
     return foundTrack;
  }
  public int getTime() {
    return time;
  }
  public int getOffset() {
    return offset;
  }
}
