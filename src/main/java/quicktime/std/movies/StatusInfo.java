/*
 * Pairs an error code with a track, both set once by the package-private constructor and exposed
 * read-only through the two getters.
 */
package quicktime.std.movies;

import quicktime.QTSession;

public final class StatusInfo {

  private static boolean apriori = QTSession.apriori(); /* make sure that quicktime has been initialized first */

  StatusInfo(int err, Track problemTrack) {
     this.problemTrack = problemTrack;
     this.err = err;
  }

  private Track problemTrack = null;
  private int err = 0;

  public Track getProblemTrack() {
     return problemTrack;
  }
  public int getErr() {
    return err;
  }
}
