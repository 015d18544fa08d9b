/*
 * Gives native progress callbacks a Java target. ID registers it with QTCallbackManagement by
 * method name and JNI signature, and cleanupMethodClosure removes it. The exporter and importer
 * constructors route calls to mpDefaultProc, which returns 0. The MovieProgress constructor routes
 * them to movieProgress, which forwards to that object.
 */
package quicktime.std.qtcomponents;

import java.security.AccessController;
import java.security.PrivilegedAction;

import quicktime.QTCallbackManagement;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieProgress;
import quicktime.util.QTUtils;

final class QTCompDispatcher {
    private String methodName;
    private String methodSig;
    private int procInfo;
    private MovieProgress mp;
	/**
	 * Never assigned in this class; whatever callers store here is the movie passed to execute.
	 */
	Movie theCurrentMov;
    QTCompDispatcher(MovieExporter q) {
        methodName = "mpDefaultProc";
        // JNI descriptor for (int, short, short, int, int) returning short, which matches both
        // callback methods.
        methodSig = "(ISSII)S";
        procInfo = 64224;
    }
    QTCompDispatcher(MovieImporter q) {
        methodName = "mpDefaultProc";
        methodSig = "(ISSII)S";
        procInfo = 64224;
    }
    QTCompDispatcher(MovieProgress q) {
        methodName = "movieProgress";
        methodSig = "(ISSII)S";
        procInfo = 64224;
        mp = q;
    }
    private final short mpDefaultProc(int progPtr, short message, short whatOperation, int percentDone, int refCon) {return 0;}
    private final short movieProgress(int progPtr, short message, short whatOperation, int percentDone, int refCon) {
        // percentDone goes through Fix2X before reaching execute, and the int result is narrowed
        // to short.
        return (short)mp.execute(theCurrentMov,message,whatOperation,QTUtils.Fix2X(percentDone));
    }
    int ID() {
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                QTCallbackManagement.registerForCallback(QTCompDispatcher.this, methodName, methodSig);
                return null;
            }
        }); 
        // Registers on every call and returns the hash code as the identifier.
        return this.hashCode();
    }
    void cleanupMethodClosure() {
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                QTCallbackManagement.unregisterForCallback(QTCompDispatcher.this);
                return null;
            }
        }); 
    }
}
