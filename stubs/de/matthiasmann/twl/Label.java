// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

public class Label extends Widget {
	String text;

	public Label (String text) {
		this.text = text;
	}

	String text () {
		return text;
	}
}
