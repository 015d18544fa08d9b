/*
 * Passes native sequence-grabber data callbacks on to a Java SGDataProc. ID() registers this
 * object's callbackProc with QTCallbackManagement and returns the hash code as its identifier, so
 * it must be called before callbacks can arrive; cleanup() unregisters it. Each callback finds the
 * channel's component subtype, wraps the channel and data buffer in Java objects, runs the proc
 * and returns a short error code.
 */
package quicktime.std.sg;

import java.security.AccessController;
import java.security.PrivilegedAction;

import quicktime.QTCallbackManagement;
import quicktime.QTException;
import quicktime.std.comp.ComponentDescription;
import quicktime.util.QTHandleRef;
import quicktime.util.QTPointerRef;

final class SGDispatcher {
  
  private SequenceGrabber sg;
  
  private String methodSig, methodName;
  
  private SGDataProc cb;
  
  private int procInfo;
  
  static class SGPtr extends QTPointerRef {
    SGPtr(int data, int size, Object owner) {
      super(data, size, owner);
    }
  } // SGPtr

  static class SGHdl extends QTHandleRef {
    SGHdl(int handle) {
      super(handle, null,false);
    }
  } // SGHdl
  
  SGDispatcher(SequenceGrabber sg, SGDataProc cb) {
    this.methodName = "callbackProc";
    // Registration names callbackProc by this signature, which has to match its six int
    // parameters, then the short and the int, and its short return.
    this.methodSig = "(IIIIIISI)S";
    this.procInfo = 3932128;
        
    this.cb = cb;
    this.sg = sg;
  }
  
  private short callbackProc(int channelID, int dataPtr, int dataSize, int offsetPtr, int refCon, int time, short writeType, int i) {

    ComponentDescription info = new ComponentDescription();
    short err = GetComponentInfo(channelID,info.getBytes(),0,0,0);
    // A negative lookup error goes back unchanged and the proc is not called.
    if (err < 0) return err; // error
    try {
      SGChannel ch = null;
      switch (info.getSubType()) {
      // Subtypes other than the four below return -2005 without calling the proc.
      default:
        return -2005;
      case 1936684398: // 'soun'
        ch = new SGSoundChannel(channelID,sg);
        break;
      case 1986618469: // 'vide'
        ch = new SGVideoChannel(channelID,sg);
        break;
      case 1836413801: // 'musi'
        ch = new SGMusicChannel(channelID,sg);
        break;
      case 1952807028: // 'text'
        ch = new SGTextChannel(channelID,sg);
        break;     
      }
      // The pointer wrapper covers dataSize bytes at dataPtr, with this dispatcher as its owner.
      SGPtr ptr = new SGPtr(dataPtr,dataSize,this);
      // The value behind offsetPtr is read only when offsetPtr is nonzero. A nonzero result from
      // the callback is written back through a nonzero offsetPtr, and zero leaves it untouched.
      int disp = cb.execute(ch,ptr,offsetPtr==0?0:getIntFromPointer(offsetPtr,0),refCon,time,writeType);
      if (disp != 0 && offsetPtr != 0)
        setIntInPointer(offsetPtr,0,disp);
    } catch(QTException ex) {
      // The QTException code is narrowed to a short to fit the callback's return type.
      return (short)ex.errorCode();
    }
    return 0; // all good...
  }
  
  private native static short GetComponentInfo(int c, byte[] i, int l, int l1, int l2);
  private native static void setIntInPointer(int i, int j, int val);
  private static native int getIntFromPointer(int i, int k);
  
  int ID() {
    AccessController.doPrivileged(new PrivilegedAction() {
        public Object run() {
          QTCallbackManagement.registerForCallback(SGDispatcher.this,methodName,methodSig);
          return null;
        }
      });
    // Each call registers again and returns the same hash code.
    return hashCode();
  }
  
  void cleanupMethodClosure() {
    AccessController.doPrivileged(new PrivilegedAction() {
        public Object run() {
          QTCallbackManagement.unregisterForCallback(SGDispatcher.this);
          return null;
        }
      });
  }
  
  void cleanup() {
    cleanupMethodClosure();
  }
  
} // SGDispatcher
