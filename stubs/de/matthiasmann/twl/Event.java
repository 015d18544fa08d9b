// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

/**
 * A mouse press.
 */
public class Event {
	final int mouseButton;

	Event (int mouseButton) {
		this.mouseButton = mouseButton;
	}
}
