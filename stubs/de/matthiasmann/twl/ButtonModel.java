// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

import java.util.ArrayList;

public class ButtonModel {
	final ArrayList<Runnable> callbacks = new ArrayList();

	public void fireActionCallback () {
		for (Runnable callback : new ArrayList<Runnable>(callbacks))
			callback.run();
	}
}
