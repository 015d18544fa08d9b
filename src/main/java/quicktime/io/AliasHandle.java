package quicktime.io;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.std.movies.media.DataRef;
import quicktime.util.QTHandleRef;

/**
 *  Handle objects that hold aliases. Aliases are smart links to files that will
 *  automatically resolve to the new name in the event a file is moved from one
 *  folder to another. Aliases are often used as data references in many QuickTime 
 *  based video formats.
 * 
 * <p>Multiple files can point to the same alias so if the original file is moved 
 * all the other files will resolve to the new file location.
 *
 *  @see DataRef
 */
public final class AliasHandle extends QTHandleRef
{
  /**
   * Runs QTSession.apriori() when the class is initialised.
   */
  static private boolean apriori = QTSession.apriori();

  private boolean minimal;

  /**
   * Creates an AliasHandle from a QTFile.
   */
  static AliasHandle fromQTFile(QTFile qtfile, boolean minimal)
    throws QTException
  {
    // One-element array used as an out-parameter for the new handle's ID.
    int[] aliasID = { 0 };
    // Fails with the file path in the error; the boolean is passed to native code as byte 1 or 0.
    QTIOException.checkError(QTNewAlias(qtfile.getFSSpec(true, 768), aliasID, minimal ? (byte)1 : (byte)0), qtfile.getPath());
    // The new handle has no source object and is not locked.
    return new AliasHandle(aliasID[0], null, false, minimal);
  }

  /**
   * Creates an AliasHandle to targetFile, relative to currentFile when one is given.
   */
  static AliasHandle fromTargetQTFile(QTFile currentFile,
                                      QTFile targetFile,
                                      boolean minimal)
    throws QTException
  {
    int[] aliasID = { 0 };
    short ret = 0;
    
    // A null currentFile is passed to native code as a null from-file spec.
    if (currentFile != null)
      ret = NewAlias( 
                  currentFile.getFSSpec(true, 768), 
                  targetFile.getFSSpec(true, 768), aliasID);
    else
      ret = NewAlias(
                  null, 
                  targetFile.getFSSpec(true, 768), 
                  aliasID);
    
    QTIOException.checkError(ret, targetFile.getPath());
    return new AliasHandle(aliasID[0], null, false, minimal);
  }

  /**
   * Get an AliasHandle from an existing DataRef, which must be of the alias type.
   */
  public static AliasHandle fromDataRef(DataRef dataRef)
    throws QTException
  {
    // Only data references of this type are accepted; any other type throws error -50. The handle
    // shares the reference's ID and lock state, keeps it as source, and reports itself as not
    // minimal.
    if(dataRef.getType() == 1634494835)
      return new AliasHandle(QTObject.ID(dataRef), dataRef, dataRef.isLocked(), false);
    throw new QTException(-50);
  }

  /**
   * Get an AliasHandle from an existing byte array. Specifically, get an AliasHandle from the
   * array returned by a call to a QTFile object's getAliasData method.
   */
  public static AliasHandle fromArray(byte[] array)
    throws QTException
  {
    // The handle is sized to the array, so an empty array gives a zero-size handle.
    AliasHandle results = new AliasHandle(array.length, false);
    results.copyFromArray(0, array, 0, array.length);
    return results;
  }

  /**
   * Allocate a new AliasHandle of the given size.
   */
  private AliasHandle(int size, boolean clear)
    throws QTException
  {
    super(size, clear);
  }

  /**
   * Wrap an existing alias handle.
   */
  private AliasHandle(int id, Object source, boolean locked, boolean minimal)
  {
    super(id, source, locked);
    this.minimal = minimal;
  }

  public boolean isMinimal()
  {
    return minimal;
  }

  /**
   * Resolve an AliasHandle to a QTFile. The target QTFile is returned.
   */
  public QTFile resolve()
    throws QTException
  {
    return QTFile.resolveAlias(this);
  }

  static private native short QTNewAlias(byte[] spec, int[] aliasID, byte minimal);
  static private native short NewAlias(byte[] fromFile, byte[] target, int[] aliasID);
}
