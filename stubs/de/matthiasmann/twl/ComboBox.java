// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

import de.matthiasmann.twl.model.ListModel;

/**
 * A click, or Enter or Space while focused, moves to the next entry (wrapping) and runs the
 * callbacks. setSelected runs none.
 */
public class ComboBox extends Button {
	private final ListModel list;
	private int selected = -1;
	private boolean computeWidthFromModel;

	public ComboBox (ListModel list) {
		super(null);
		this.list = list;
	}

	/**
	 * -1 selects nothing.
	 */
	public void setSelected (int selected) {
		this.selected = selected;
		invalidateLayout();
	}

	public int getSelected () {
		return selected;
	}

	/**
	 * True makes the combo as wide as its widest entry, false as its selected one.
	 */
	public void setComputeWidthFromModel (boolean computeWidthFromModel) {
		this.computeWidthFromModel = computeWidthFromModel;
		invalidateLayout();
	}

	void click () {
		if (list.getNumEntries() > 0) setSelected((selected + 1) % list.getNumEntries());
		super.click();
	}

	String text () {
		return entryText(selected);
	}

	private String entryText (int index) {
		return (index >= 0 && index < list.getNumEntries() ? String.valueOf(list.getEntry(index)) : "") + " v";
	}

	public int getPreferredInnerWidth () {
		if (!computeWidthFromModel) return super.getPreferredInnerWidth();
		int width = GUI.textWidth(entryText(-1));
		for (int i = 0; i < list.getNumEntries(); i++)
			width = Math.max(width, GUI.textWidth(entryText(i)));
		return width;
	}
}
