/*
 * Bridges a native next-task callback to a NextTaskNeededSooner. ID registers this object's
 * callback method with QTCallbackManagement under privileged access and returns the hash code as
 * its identifier. cleanupMethodClosure unregisters the callback.
 */
package quicktime.std.movies;

import java.security.AccessController;
import java.security.PrivilegedAction;

import quicktime.QTCallbackManagement;

final class IdleDispatcher
{
  IdleDispatcher(NextTaskNeededSooner task) { this.tns = task; } private NextTaskNeededSooner tns;
  /**
   * Receives invokeTime and flags, ignores pData, and narrows the task's int result to short,
   * matching the signature "(III)S": three ints in, a short out.
   */
  private short NewQTNextTaskNeededSoonerCallbackProc(int invokeTime, int flags, int pData) { return (short)tns.execute(invokeTime,flags);  }
  
  private String methodName = "NewQTNextTaskNeededSoonerCallbackProc";
  private String methodSig = "(III)S";
  private int procInfo = 240;
 
  int ID() { 
    AccessController.doPrivileged(new PrivilegedAction(){
	public Object run() {
	  QTCallbackManagement.registerForCallback(IdleDispatcher.this,methodName,methodSig);
	  return null;
	}
      });
    // The hash code serves as the callback ID, and each call to ID registers again.
    return hashCode();
  }

  void cleanupMethodClosure() {
    AccessController.doPrivileged(new PrivilegedAction(){
	public Object run() {
	  QTCallbackManagement.unregisterForCallback(IdleDispatcher.this);
	  return null;
	}
      });
  }
}
