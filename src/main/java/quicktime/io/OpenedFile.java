package quicktime.io;

import java.io.IOException;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;

/**
 * OpenedFile - Abstract class that handles opening a QTFile object.
 * This class is the parent of the two OpenMovieFile and OpenFile which handle
 * the two ways a QTFile can be opened. These classes handle opening either the
 * resource part of the file or the data part of the file. The Java VM only
 * sees the data part of the file, but under certain conditions it is necessary 
 * to access the resource part of the file.
 */
public abstract class OpenedFile extends QTObject 
{
  static private boolean apriori = QTSession.apriori();

  private static final byte rPerm = 0x01;
  private static final byte wPerm = 0x02;
  
  static final int kMovie = 1;
  static final int kStd = 2;

  private static int allocate(QTFile qtfile, int perm, int type)
    throws QTIOException
  {
    try {
      // The permission check runs before any native open; its IOException is rethrown as
      // QTIOException.
      QTFile.checkSecurity(qtfile.getCanonicalPath(), perm);
    } catch (IOException ie) {
      throw new QTIOException(ie.getMessage());
    }
    
    // If both bits are set, read wins. If neither is set, a SecurityException is thrown before
    // anything is opened.
    byte rWrPerm = 0;
    short[] id = { 0 };
    
    // 0x100 requests read access, 0x200 write access
    if ((perm & 0x100) != 0)
      rWrPerm = rPerm;
    else if ((perm & 0x200) != 0)
      rWrPerm = wPerm;
    else
      throw new SecurityException(qtfile.getPath());
    
    short err = 0;
    if (type == kMovie) {
      err = OpenMovieFile(qtfile.getFSSpec(true, perm), id, rWrPerm);
    } else if (type == kStd) {
      err = FSpOpenDF(qtfile.getFSSpec(true, perm), rWrPerm, id);
    } else {
      // An unknown type fails with error -50 and the type in the message.
      throw new QTIOException(-50, qtfile.getPath()+":Unknown File Type=" + type);
    }
    
    QTIOException.checkError(err, qtfile.getPath());
    // The native reference number becomes this object's ID.
    return id[0];
  }

  private boolean closed = false;
  private QTFile file;
  private int fileType;

  /**
   * Constructs a OpenedFile object using the QTFile for the file name, access
   * specified by perm param, and type param (kMovie or kStd) for the type of 
   * file to be opened (resource part or data part).
   */
  OpenedFile(QTFile qtfile, int perm, int type)
    throws QTException
  {
    // allocate runs before the superclass constructor, so no instance exists for a file that
    // failed to open.
    super(allocate(qtfile, perm, type));
    this.file = qtfile;
    this.fileType = type;
  }

  /**
   * Get the QTFile used to create this OpenedFile.
   */
  public final QTFile getFile()
  {
    return file;
  }

  /**
   * Close the OpenedFile.
   */
  public final void close()
    throws QTIOException
  {
    // Repeated calls do nothing. The flag is set only after a successful native close, so a failed
    // close can be retried.
    if(closed)
      return;
      
    // An ID of 0 means nothing is open and there is nothing to close.
    if(QTObject.ID(this) == 0)
      return;
      
    short err = 0;
    if (fileType == kMovie) {
      // The ID is narrowed to short to match the 16-bit reference number the native call takes.
      err = CloseMovieFile((short)_ID());
    } else if (fileType == kStd) {
      err = FSClose((short)_ID());
    } else {
      throw new QTIOException(-50, file.getPath() + ":Unknown File Type:" + fileType);
    }
    
    QTIOException.checkError(err, file.getPath());
    closed = true;
  }

  /**
   * Disposal closes the file, so it shares close's repeat and error behaviour.
   */
  protected final void _dispose()
    throws QTIOException
  {
    close();
  }
    
  // func OpenMovieFile (fileSpec: FSSpecPtr; VAR resRefNum: SInt16;
  //    permission: SInt8): OSErr;
  private static native short OpenMovieFile(byte[] qtfile, short[] id, byte perm);	
  // func CloseMovieFile (resRefNum: SInt16): OSErr;
  private static native short CloseMovieFile(short id);		
  // func FSpOpenDF (spec: FSSpecPtr; permission: SInt8; VAR refNum: SInt16): OSErr;
  private static native short FSpOpenDF(byte[] qtfile, byte perm, short[] id);
  // func FSClose (fileRefNum: SInt16): OSErr;
  private static native short FSClose(short id);
}
