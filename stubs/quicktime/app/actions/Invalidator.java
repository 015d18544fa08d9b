// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.app.actions;

import quicktime.QTException;
import quicktime.app.anim.TwoDSprite;

public abstract class Invalidator {
	protected TwoDSprite s;

	public Invalidator (TwoDSprite s) {
		this.s = s;
	}

	abstract public boolean tickle (float timeElapsed, int actualRate) throws QTException;
}
