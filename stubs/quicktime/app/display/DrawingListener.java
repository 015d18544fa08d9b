// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.app.display;

public interface DrawingListener {
	void drawingComplete (DrawingNotifier notifier);
}
