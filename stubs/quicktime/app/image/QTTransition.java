// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.app.image;

public class QTTransition extends QTEffect {
	QTEffectPresenter thePresenter;

	public void doTransition () {
	}
}
