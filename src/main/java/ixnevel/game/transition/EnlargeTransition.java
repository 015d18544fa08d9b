/*
 * Zooms the frame about the window centre from 1 up to the given scale while darkening it to
 * black, over duration milliseconds of summed update deltas. preRender sets up the zoom, and
 * postRender resets it and covers the frame with black whose alpha equals the progress.
 */
package ixnevel.game.transition;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.Transition;

/**
 * The leaving screen grows from its centre toward the given scale while it fades out to black.
 */
public class EnlargeTransition implements Transition {
	private final int duration;
	private final float scale;
	private int time;

	public EnlargeTransition (int duration, float scale) {
		this.duration = duration;
		this.scale = scale;
	}

	private float getProgress () {
		// Capped at 1, as time can pass duration; 2100 of 2000 ms gives 1.
		return Math.min(1, time / (float)duration);
	}

	public void init (GameState firstState, GameState secondState) {
	}

	public void update (StateBasedGame game, GameContainer container, int delta) {
		time += delta;
	}

	public void preRender (StateBasedGame game, GameContainer container, Graphics g) {
		// Grows linearly; scale 10 at half the duration gives 5.5.
		float currentScale = 1 + (scale - 1) * getProgress();
		// Moving the centre to the origin, scaling, then moving it back keeps the centre fixed
		// while everything else spreads outward.
		g.translate(container.getWidth() / 2f, container.getHeight() / 2f);
		g.scale(currentScale, currentScale);
		g.translate(-container.getWidth() / 2f, -container.getHeight() / 2f);
	}

	public void postRender (StateBasedGame game, GameContainer container, Graphics g) {
		g.resetTransform();
		g.setColor(new Color(0, 0, 0, getProgress()));
		g.fillRect(0, 0, container.getWidth(), container.getHeight());
	}

	public boolean isComplete () {
		return time >= duration;
	}
}
