// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

import org.newdawn.slick.Input;

/**
 * Runs its callbacks on a left click, or on Enter or Space while focused.
 */
public class Button extends Widget {
	private final ButtonModel model = new ButtonModel();
	private final String text;

	public Button (String text) {
		this.text = text;
		focusable = framed = true;
		setBorderSize(3, 6, 3, 6);
	}

	public void addCallback (Runnable callback) {
		model.callbacks.add(callback);
	}

	public ButtonModel getModel () {
		return model;
	}

	void click () {
		model.fireActionCallback();
	}

	String text () {
		return text;
	}

	protected boolean handleMouseEvent (Event evt) {
		if (evt.mouseButton != Input.MOUSE_LEFT_BUTTON) return false;
		click();
		return true;
	}

	boolean handleKey (int key, char c) {
		if (key != Input.KEY_ENTER && key != Input.KEY_NUMPADENTER && key != Input.KEY_SPACE) return false;
		click();
		return true;
	}
}
