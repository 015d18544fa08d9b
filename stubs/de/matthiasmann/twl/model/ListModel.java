// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl.model;

public interface ListModel {
	int getNumEntries ();

	Object getEntry (int index);
}
