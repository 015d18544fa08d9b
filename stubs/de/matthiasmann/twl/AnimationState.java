// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

import java.util.HashSet;
import java.util.Set;

public class AnimationState {
	private final Set<String> active = new HashSet();

	public void setAnimationState (String name, boolean active) {
		if (active)
			this.active.add(name);
		else
			this.active.remove(name);
	}

	public boolean getAnimationState (String name) {
		return active.contains(name);
	}

	boolean any () {
		return !active.isEmpty();
	}
}
