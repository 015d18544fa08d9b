// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.app.anim;

public class TwoDSprite {
	public void invalidate () {
	}
}
