// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime;

public final class QTCallbackManagement {
	static public void registerForCallback (Object target, String methodName, String methodSignature) {
	}

	static public void unregisterForCallback (Object target) {
	}
}
