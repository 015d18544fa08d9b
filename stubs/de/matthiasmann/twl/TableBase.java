// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

public abstract class TableBase extends Widget {
	protected Object normalCursor;

	static public class StringCellRenderer extends Label {
		public StringCellRenderer () {
			super("");
		}

		public void setCellData (int row, int column, Object data) {
			text = data == null ? "" : data.toString();
		}
	}
}
