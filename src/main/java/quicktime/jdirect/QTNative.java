package quicktime.jdirect;

import com.apple.mrj.macos.carbon.CarbonLock;
import com.apple.mrj.macos.toolbox.Toolbox;

import quicktime.QTSession;

/**
 * This class holds globals needing synchronization.
 */
public final class QTNative
{
  /**
   * Runs QTSession.apriori() when the class is initialised.
   */
  static private boolean apriori = QTSession.apriori();

  private QTNative() { }

  /**
   * The lock object used to synchronise access to native methods.
   */
  public static final Object globalsLock = _getLock();

  /**
   * No initializer here on purpose. globalsLock is declared first, so _getLock sets this field
   * first, and an explicit "= null" would then reset it.
   */
  static private Object _lock;

  static private Object _getLock() 
  {
    // OS code 4 below Java version value 0x10004 uses CarbonLock, OS code 1 uses Toolbox.LOCK, and
    // anything else gets a new private Object.
    if (QTSession.isCurrentOS(4) && QTSession.getJavaVersion() < 0x10004) {
      _lock = com.apple.mrj.macos.carbon.CarbonLock.getInstance();
    } else
    if (QTSession.isCurrentOS(1)) {
      _lock = Toolbox.LOCK;
    } else
    if (_lock == null) {
      _lock = new Object();
    }
    
    return _lock;
  }
}
