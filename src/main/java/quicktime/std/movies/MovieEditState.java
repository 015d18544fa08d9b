/*
 * Wraps a native edit-state ID and keeps a reference to its Movie. Only code in this package
 * creates it.
 */
package quicktime.std.movies;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;

public final class MovieEditState extends QTObject
{

  MovieEditState(Movie m, int id) throws QTException {
	super(id);
	movie = m;
  }
  private Movie movie;
  private static boolean apriori = QTSession.apriori();
}
