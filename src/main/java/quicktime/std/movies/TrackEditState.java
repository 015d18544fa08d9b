package quicktime.std.movies;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;

/**
 * Wraps a native edit-state ID and holds the Track it was made from.
 */
public final class TrackEditState extends QTObject {
  private static boolean apriori = QTSession.apriori(); /* make sure that quicktime has been initialized first */

  private Track t;

  TrackEditState(Track t,int id) throws QTException {
     super(id);
     this.t = t;
  }

}
