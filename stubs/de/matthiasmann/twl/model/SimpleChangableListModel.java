// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class SimpleChangableListModel implements ListModel {
	private final ArrayList<Object> entries = new ArrayList();

	public SimpleChangableListModel (Object... entries) {
		this(Arrays.asList(entries));
	}

	public SimpleChangableListModel (Collection<?> entries) {
		this.entries.addAll(entries);
	}

	public void addElement (Object element) {
		entries.add(element);
	}

	/**
	 * The index of the first equal entry, or -1.
	 */
	public int findElement (Object element) {
		return entries.indexOf(element);
	}

	public int getNumEntries () {
		return entries.size();
	}

	public Object getEntry (int index) {
		return entries.get(index);
	}
}
