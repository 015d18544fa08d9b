// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.app.actions;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public interface QTMouseMotionListener extends MouseMotionListener {
	void mouseEnteredTarget (MouseEvent event);

	void mouseExitedTarget (MouseEvent event);
}
