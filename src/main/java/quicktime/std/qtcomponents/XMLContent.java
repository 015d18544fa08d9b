package quicktime.std.qtcomponents;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.std.StdQTException;
import quicktime.util.QTUtils;
import quicktime.util.UtilException;

/**
* XMLContent.java
* A XMLContent is the contents of an element of a XML Document. It is
* either a XML Element or an unparsed block of data.
*/

public final class XMLContent extends QTObject {
  private static boolean apriori;
  private static Object owner;

  private static final int kXMLElementContentDataSize = 20;

  private static final int kKindOffset = 0; // OSType (4 bytes)
  private static final int kElementOffset = 4;
  private static final int kDataOffset = 4;

  static {
    apriori = QTSession.apriori();
    owner = new Object();
  } // static

  /*
  * Creates an XMLContent from a pointer to its data.
  * <br>
  * You probably should never call this constructor directly. 
  */
  XMLContent(int ptr) throws QTException {
    // Wraps an existing native record at the given address; the shared static owner is passed to
    // every instance.
    super(ptr, owner);
  }

  /**
   * Selects one record from an array of 20-byte records. For example, offSet 2 gives data + 40.
   */
  XMLContent(int data, int offSet) throws QTException {
    super(data + offSet * kXMLElementContentDataSize, owner);
  }

  /**
   * Reads the int at the start of the x-th 20-byte record, counted from this object's address.
   */
  int getNthIdentifier(int x) {
    return getIntFromPointer(_ID(), x * kXMLElementContentDataSize);
  }

  /**
  * Get the kind of content.
  * @throws StdQTException
  */
  public int getKind() throws StdQTException {
    return getIntFromPointer(_ID(), kKindOffset);
  } // getKind

  /**
  * Get the XML Element.
  * @throws QTException, if the given content is not an element.
  */
  public XMLElement getElement() throws QTException {

    // kind 1 is element content; -50 is paramErr
    if (getKind() != 1)
      throw new StdQTException(-50);

    // The element and the string data share offset 4, right after the kind, so which one is
    // present depends on the kind. The element record itself sits there, so its address is
    // this content's address plus 4.
    int elementID = _ID() + kElementOffset;

    return new XMLElement(elementID);
  } // getElement

  /**
  * Get the String content.
  * @throws StdQTException, if the given content is not a String.
  */
  public String getString() throws StdQTException, UtilException {
    // kind 2 is string content; -50 is paramErr
    if (getKind() != 2)
      throw new StdQTException(-50);

    // The int at offset 4 is passed on as the address of a zero-terminated string.
    int stringPtr = getIntFromPointer(_ID(), kDataOffset);

    return getStringFromPointer(stringPtr);

  } // getString

  /**
   * Returns "" when the address is 0, so callers never get null.
   */
  private String getStringFromPointer(int ptr) {
    String ret = null;

    if (ptr != 0) {
      int len = 0;
      // count bytes up to and including the terminating zero
      while (getByteFromPointer(ptr, len++) != 0)
        ;
      // len includes the terminator. For "abc\0", len is 4 and 3 bytes are copied.
      byte[] b = new byte[len - 1];
      copyPointerToArray(ptr, 0, b, 0, len - 1);
      ret = QTUtils.CString2String(b, 0);
    } else
      ret = "";

    return ret;
  } // getStringFromPointer

  private native static byte getByteFromPointer(int i, int j);
  private native static int getIntFromPointer(int i, int j);
  private native static void copyPointerToArray(int i, int j, byte[] b, int k, int l);
}
