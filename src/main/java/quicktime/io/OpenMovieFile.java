package quicktime.io;

import quicktime.QTException;
import quicktime.QTSession;

/**
 * OpenMovieFile - Allows access to a QuickTime Movie File. QuickTime movies are not saved
 * to files in memory order. This means that a simple read of the data of a movie file can
 * result in a very fragmented and therefore unusable movie. If a movie file needs to be
 * read in its entirety then the Movie constructor should be used to read the file. This will
 * insure a movie can be played back in the future.
 */
public final class OpenMovieFile extends OpenedFile 
{
  /**
   * Runs QTSession.apriori() when the class is initialised.
   */
  static private boolean apriori = QTSession.apriori();
    
  /**
   * Asks for read permission for a QTFile.
   */
  public static OpenMovieFile asRead(QTFile qtfile)
    throws QTException
  {
    // 256 is 0x100, the read bit tested in OpenedFile.allocate.
    return new OpenMovieFile(qtfile, 256);
  }

  /**
   * Asks for write permission for a QTFile.
   */
  public static OpenMovieFile asWrite(QTFile qtfile)
    throws QTException
  {
    // 512 is 0x200, the write bit tested in OpenedFile.allocate.
    return new OpenMovieFile(qtfile, 512);
  }

  private OpenMovieFile(QTFile qtfile, int perm)
    throws QTException 
  {
    // kMovie makes allocate open the file with the native OpenMovieFile call.
    super(qtfile, perm, kMovie);
  }
}
