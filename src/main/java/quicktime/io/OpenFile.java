package quicktime.io;

import quicktime.QTException;
import quicktime.QTSession;

/**
 * OpenFile - Open For Data Fork. Used to open QTFile objects so that general 
 * data from the file can then be accessed.
 */
public final class OpenFile extends OpenedFile
{                                                                      
  /**
   * Runs QTSession.apriori() when the class is initialised.
   */
  static private boolean apriori = QTSession.apriori();
  
  /**
   * Asks for read permission for a QTFile.
   */
  public static OpenFile asRead(QTFile qtfile) 
    throws QTException
  {
    // 256 is 0x100, the read bit tested in OpenedFile.allocate.
    return new OpenFile(qtfile, 256);
  }

  /**
   * Asks for write permission for a QTFile.
   */
  public static OpenFile asWrite(QTFile qtfile)
    throws QTException
  {
    // 512 is 0x200, the write bit tested in OpenedFile.allocate.
    return new OpenFile(qtfile, 512);
  }

  private OpenFile(QTFile qtfile, int perm)
    throws QTException 
  {
    // kStd makes allocate open the data fork with FSpOpenDF.
    super(qtfile, perm, kStd);
  }
}
