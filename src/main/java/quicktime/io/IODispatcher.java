/*
 * Forwards native movie-progress callbacks to a MovieProgress object. ID registers movieProgress
 * with QTCallbackManagement under the signature "(ISSII)S" and returns this object's hash code.
 * Native code then calls movieProgress, which wraps the movie ID in a cached Movie and returns the
 * listener's result. cleanupMethodClosure unregisters it.
 */
package quicktime.io;

import java.security.AccessController;
import java.security.PrivilegedAction;

import quicktime.QTCallbackManagement;
import quicktime.QTException;
import quicktime.QTObject;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;
import quicktime.std.movies.MovieProgress;
import quicktime.util.QTUtils;

final class IODispatcher {

  private MovieProgress mp;
  private String methodName = "movieProgress";
  private String methodSig  = "(ISSII)S";
  private int procInfo = 64224;

  IODispatcher(MovieProgress m) {
    mp = m;
  }
    
  private Movie theCurrentMov;

  // movie progress method
  private final short movieProgress(int movieID, short message, short operation, int percentDone, int refCon) {
    // A zero movie ID keeps the previous Movie, or null on the first call; a new ID makes a fresh
    // wrapper.
    if (movieID == 0) 
      ;
    else
      if (theCurrentMov == null)
        theCurrentMov = IOMovie.make(movieID, this);
      else if (QTObject.ID(theCurrentMov) != movieID)
        theCurrentMov = IOMovie.make(movieID, this);
    // percentDone arrives as 16.16 fixed point, so 0x8000 becomes 0.5 after Fix2X.
    return (short) mp.execute(theCurrentMov, message, operation, QTUtils.Fix2X(percentDone)); 
  }

  // registers callbacks for requests from C code
  int ID() {
    // Runs the registration with this class's own permissions rather than those of the calling
    // code.
    AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {		  
                QTCallbackManagement.registerForCallback(
                    IODispatcher.this, methodName, methodSig);
                return null;
            }
    });	              
    return hashCode();
  }
		
  //cleanup method closure trampoline.
  void cleanupMethodClosure() {
    AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                QTCallbackManagement.unregisterForCallback(
                    IODispatcher.this);
                return null;
            }
       });
  }
	
  // get movie from id.
  //
  // this class is necessary because MovieController is abstract.
  static class IOMovie extends MovieController {
    private IOMovie() throws QTException {
      super(null);
    } 
    // new movie class
    static Movie make(int id, Object owner) {
      return MovieController.mm(id, owner);
    }
  }
  



}
