/*
 * Reads a native record of five 4-byte fields at offsets 0, 4, 8, 12 and 16; the movie and
 * controller getters wrap their values in new objects owned by this record.
 */
package quicktime.std.movies;

import quicktime.QTSession;
import quicktime.util.QTPointerRef;

public final class QTGetExternalMovieRecord extends QTPointerRef {
  private static boolean apriori = QTSession.apriori(); /* make sure that quicktime has been initialized first */

  QTGetExternalMovieRecord(int ptr, Object owner) {
     super(ptr, kNativeSize, owner);
  }
  public static final int kNativeSize = 4 + // type
                                        4 + // movie name
                                        4 + // movie id
                                        4 + // movie
                                        4; // controller

  public int getTargetType() {
    return getIntAt(0);
  }

  public String getMovieName() {
    int ptr = getIntAt(4);
    // Offset 4 holds a pointer to a length-prefixed string: byte 0 gives the length, so a length
    // of 5 copies bytes 1 to 5.
    int size = getByteFromPointer(ptr, 0) & 0xFF; // Pascal string length byte is unsigned
    byte[] buffer = new byte[size];
    copyPointerToArray(ptr, 1,buffer,0,size);
    // Decodes the bytes with the platform's default charset.
    return new String(buffer);
  }

  public int getMovieID() {
     return getIntAt(8);
  }
  
  public Movie getMovie() {
       return new Movie(getIntAt(12), this);
  }
  public MovieController getMovieController() {
     return new MovieController(getIntAt(16), this);
  }
  
  private static native void copyPointerToArray(int ptr,int index,byte[] buf,int offset,int length);
  private static native byte getByteFromPointer(int srcPtr,int pos);
}
