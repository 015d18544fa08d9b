// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl.model;

public interface TableModel {
	int getNumColumns ();

	int getNumRows ();

	Object getCell (int row, int column);

	String getColumnHeaderText (int column);
}
