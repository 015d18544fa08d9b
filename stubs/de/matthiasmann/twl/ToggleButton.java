// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

public class ToggleButton extends Button {
	private boolean active;

	public ToggleButton () {
		super(null);
	}

	public void setActive (boolean active) {
		this.active = active;
	}

	public boolean isActive () {
		return active;
	}

	void click () {
		active = !active;
		super.click();
	}

	String text () {
		return active ? "[x]" : "[ ]";
	}
}
