// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl.model;

import java.util.ArrayList;
import java.util.List;

public class SimpleTableModel implements TableModel {
	private final String[] columnHeaders;
	private final ArrayList<Object[]> rows = new ArrayList();

	public SimpleTableModel (String[] columnHeaders) {
		this.columnHeaders = columnHeaders;
	}

	public void addRows (List<Object[]> rows) {
		this.rows.addAll(rows);
	}

	public int getNumColumns () {
		return columnHeaders.length;
	}

	public int getNumRows () {
		return rows.size();
	}

	public Object getCell (int row, int column) {
		return rows.get(row)[column];
	}

	public String getColumnHeaderText (int column) {
		return columnHeaders[column];
	}
}
