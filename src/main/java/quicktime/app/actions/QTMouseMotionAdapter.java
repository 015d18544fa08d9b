package quicktime.app.actions;

import java.awt.event.MouseEvent;

import quicktime.QTRuntimeException;
import quicktime.QTSession;

/**
 * An abstract adapter class for receiving target mouse
 * motion events. The methods in this class are empty.
 * This class exists as convenience for creating listener
 * objects.
 *
 * <p>Extend this class to create a QTAction object and
 * override the methods for the events of interest. For
 * Example:
 *
 *  <br>
 *  <br><code>QTMouseMotionAdapter adapter = new QTMouseMotionAdapter() {<br>
 *  &nbsp;&nbsp;&nbsp;  public void mouseEnteredTarget(MouseEvent me) {<br>
 *  &nbsp;&nbsp;&nbsp;      ...<br>
 *  &nbsp;&nbsp;&nbsp;  }<br>
 *  }<br>
 * </code>
 *
 *
 * 
 * @see QTAdapter
 * @see QTAction
 * @see QTMouseMotionListener
 */
public abstract class QTMouseMotionAdapter
  implements QTMouseMotionListener
{
  /**
   * Assigning this static field runs QTSession.apriori() when the class is initialised, before any
   * adapter instance exists.
   */
  static private boolean apriori = QTSession.apriori();

  /**
   * @see QTMouseMotionListener mouseDragged
   */
  public void mouseDragged(MouseEvent me) { }

  /**
   * @see QTMouseMotionListener mouseMoved
   */
  public void mouseMoved(MouseEvent me) { }

  /**
   * @see QTMouseMotionListener mouseEnteredTarget
   */
  public void mouseEnteredTarget(MouseEvent me) { }

  /**
   * @see QTMouseMotionListener mouseExitedTarget
   */
  public void mouseExitedTarget(MouseEvent me) { }

  static {
    // Class initialisation fails with this exception on OS code 4 when the Java version value is
    // 0x10004 or above, the case the message names as Mac OS X with Java 1.4 or later.
    if (QTSession.isCurrentOS(4)) {
      if (QTSession.getJavaVersion() >= 0x10004) {
        throw new QTRuntimeException("Unsupported on Mac OS X and Java 1.4 and higher.");
      }
    }
  }
}
