package ixnevel.game.transition;

import org.newdawn.slick.Color;

/**
 * The entering screen fades in from black.
 */
public class FadeInTransition extends org.newdawn.slick.state.transition.FadeInTransition {
	public FadeInTransition (int duration) {
		super(Color.black, duration);
	}
}
