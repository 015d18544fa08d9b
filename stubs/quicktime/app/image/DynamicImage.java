// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.app.image;

import quicktime.app.actions.Invalidator;
import quicktime.app.anim.SWCompositor;
import quicktime.app.anim.TwoDSprite;

public interface DynamicImage {
	Invalidator addedToCompositor (SWCompositor compositor, TwoDSprite sprite);

	void removedFromCompositor (SWCompositor compositor);
}
