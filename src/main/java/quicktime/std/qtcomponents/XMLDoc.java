package quicktime.std.qtcomponents;

import quicktime.QTException;
import quicktime.QTObject;
import quicktime.QTSession;
import quicktime.std.StdQTException;

public final class XMLDoc extends QTObject {
  private static boolean apriori;

  private static final int kXMLDocDataSize = 20;
  private static final int kRootElementOffset = 4;

  static {
    apriori = QTSession.apriori();
  } // static

  private XMLParser owner;

  /**
  * Given an XMLDocPtr returned by XMLParseXMLFile,
  * create a XMLDoc object. This should only be called by XMLParser.
  */

  XMLDoc(int docPtr, XMLParser xmlP) throws QTException {
    // The parser is the owner, and disposal goes through it.
    super(docPtr, xmlP);
    owner = xmlP;
  }

  /**
  * Dispose of the XML doc through its parser.
  * @throws StdQTException
  */
  public void dispose() throws StdQTException {
    // Clearing owner before checking the error makes a second dispose a no-op, even when the first
    // one reported an error.
    if (owner != null) {
      short err = XMLParseDisposeXMLDoc(ID(owner), _ID());
      owner = null;
      StdQTException.checkError(err);
    }
  }

  /**
  * Get the root element of an XML doc.
  * @throws QTException
  */
  public XMLElement getRootElement() throws StdQTException, QTException {
    // The root element lives 4 bytes into the document record, so its address is the document
    // address plus 4.
    return new XMLElement(_ID() + kRootElementOffset);
  } // getRootElement

  private static native int getIntFromPointer(int i, int j);
  private static native short XMLParseDisposeXMLDoc(int parser, int doc);

}
