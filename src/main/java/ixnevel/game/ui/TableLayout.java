/*
 * Lays child widgets out in a grid. measure finds each column's width and each row's height from
 * the children's preferred sizes plus their padding and spacing, and the preferred size methods
 * add the table padding to those. layout shares any extra room among the expanding columns and
 * rows, then places each child in its cell by its align and fill settings. Constraint strings are
 * parsed again on every measure and layout, with a widget's string appended after the default so
 * its settings win.
 */
package ixnevel.game.ui;

import de.matthiasmann.twl.Widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Lays its children out in a grid, left to right and row by row, at the top-left inside its
 * padding. Constraints are space separated, for example "columns=2 padding=10" for the table and
 * "spacing=5,3 align=right fill=x expand=xy width=100" for a widget, whose string overrides the
 * default widget constraints. A widget's padding pads its cell; its spacing is the room before a
 * cell that is not first in its row or column.
 */
public class TableLayout extends Widget {
	/**
	 * An empty string gives one column, no padding and left alignment.
	 */
	private Constraints table = new Constraints("");
	private String defaultWidgetConstraints = "";
	/**
	 * A child added with plain add has no entry and uses the defaults alone.
	 */
	private final Map<Widget, String> widgetConstraints = new HashMap();
	// Set by measure.
	private int[] columnWidths, rowHeights;
	/**
	 * A column or row expands when any of its cells asks for it.
	 */
	private boolean[] expandColumns, expandRows;

	public TableLayout () {
	}

	public TableLayout (String tableConstraints, String defaultWidgetConstraints) {
		setTableConstraints(tableConstraints);
		this.defaultWidgetConstraints = defaultWidgetConstraints;
	}

	public void setTableConstraints (String constraints) {
		table = new Constraints(constraints);
		invalidateLayout();
	}

	public void setColumns (int columns) {
		table.columns = columns;
		invalidateLayout();
	}

	public void add (Widget widget, String constraints) {
		// Adding the same widget again replaces its string.
		widgetConstraints.put(widget, constraints);
		add(widget);
	}

	public void removeChild (Widget widget) {
		super.removeChild(widget);
		// Drops the entry so the map does not keep removed widgets.
		widgetConstraints.remove(widget);
	}

	private Constraints getConstraints (Widget widget) {
		String constraints = widgetConstraints.get(widget);
		// Settings are applied in order, so a widget's value beats the default; default
		// "align=center" with widget "align=right" gives right.
		return new Constraints(defaultWidgetConstraints + " " + (constraints == null ? "" : constraints));
	}

	private void measure () {
		// Rows round up; 5 children in 2 columns make 3 rows, the last one half full.
		int columns = table.columns, count = getNumChildren(), rows = (count + columns - 1) / columns;
		columnWidths = new int[columns];
		rowHeights = new int[rows];
		expandColumns = new boolean[columns];
		expandRows = new boolean[rows];
		for (int i = 0; i < count; i++) {
			Widget widget = getChild(i);
			Constraints c = getConstraints(widget);
			int column = i % columns, row = i / columns;
			// A cell's width includes its leading spacing and padding, and a fixed width replaces
			// the preferred one.
			int width = c.left(column) + (c.width >= 0 ? c.width : widget.getPreferredWidth()) + c.paddingRight;
			columnWidths[column] = Math.max(columnWidths[column], width);
			// Each row is as tall as its tallest cell, spacing and padding included.
			rowHeights[row] = Math.max(rowHeights[row], c.top(row) + widget.getPreferredHeight() + c.paddingBottom);
			expandColumns[column] |= c.expandX;
			expandRows[row] |= c.expandY;
		}
	}

	public int getPreferredInnerWidth () {
		measure();
		return table.paddingLeft + sum(columnWidths) + table.paddingRight;
	}

	public int getPreferredInnerHeight () {
		measure();
		return table.paddingTop + sum(rowHeights) + table.paddingBottom;
	}

	public void layout () {
		// Both measure, so the shares go to the sizes the second one leaves.
		int spareWidth = getWidth() - getPreferredInnerWidth(), spareHeight = getHeight() - getPreferredInnerHeight();
		// A spare of zero or less shares nothing, so the cells keep their measured sizes even when
		// the grid is larger than the widget.
		share(columnWidths, expandColumns, spareWidth);
		share(rowHeights, expandRows, spareHeight);
		for (int i = 0, count = getNumChildren(); i < count; i++) {
			Widget widget = getChild(i);
			Constraints c = getConstraints(widget);
			int column = i % table.columns, row = i / table.columns;
			int left = c.left(column), top = c.top(row);
			// Room left for the widget once the cell's leading spacing and padding are taken off.
			int cellWidth = columnWidths[column] - left - c.paddingRight;
			int cellHeight = rowHeights[row] - top - c.paddingBottom;
			// A fixed width wins over fill.
			int width = c.width >= 0 ? c.width : c.fillX ? cellWidth : widget.getPreferredWidth();
			int height = c.fillY ? cellHeight : widget.getPreferredHeight();
			int x = table.paddingLeft + sum(columnWidths, column) + left;
			if (c.align.equals("right")) x += cellWidth - width;
			// A cell 100 wide holding a widget 30 wide moves it 35 to the right.
			if (c.align.equals("center")) x += (cellWidth - width) / 2;
			widget.setPosition(x, table.paddingTop + sum(rowHeights, row) + top);
			widget.setSize(width, height);
		}
	}

	/**
	 * Splits the spare room evenly among the expanding cells.
	 */
	static private void share (int[] sizes, boolean[] expand, int spare) {
		// With no expanding cells the loop below skips every index, so it never divides by zero.
		int count = 0;
		for (boolean e : expand)
			if (e) count++;
		for (int i = 0; i < sizes.length && spare > 0; i++) {
			if (!expand[i]) continue;
			// Each share is what is left divided by the cells left, so the remainder goes to later
			// cells; 10 over 3 cells gives 3, 3 and 4, with nothing lost.
			int share = spare / count--;
			sizes[i] += share;
			spare -= share;
		}
	}

	static private int sum (int[] sizes) {
		return sum(sizes, sizes.length);
	}

	/**
	 * The sum of the first count sizes is where that column or row starts.
	 */
	static private int sum (int[] sizes, int count) {
		int sum = 0;
		for (int i = 0; i < count; i++)
			sum += sizes[i];
		return sum;
	}

	static private class Constraints {
		int columns = 1, paddingTop, paddingLeft, paddingBottom, paddingRight, spacingX, spacingY, width = -1;
		String align = "left";
		boolean fillX, fillY, expandX, expandY;

		Constraints (String constraints) {
			// An empty or blank string splits into one empty setting, which is skipped.
			for (String setting : constraints.trim().split("\\s+")) {
				if (setting.isEmpty()) continue;
				// A limit of 2 keeps any further "=" in the value; a bare name gets an empty
				// value, so "fill" alone clears both fill flags.
				String[] nameValue = setting.split("=", 2);
				String value = nameValue.length == 2 ? nameValue[1] : "";
				switch (nameValue[0]) {
				case "columns":
					columns = Integer.parseInt(value);
					break;
				case "padding":
					// The order is top, left, bottom, right; "20,0,20,0" pads 20 above and below.
					int[] padding = numbers(value, 4);
					paddingTop = padding[0];
					paddingLeft = padding[1];
					paddingBottom = padding[2];
					paddingRight = padding[3];
					break;
				case "spacing":
					int[] spacing = numbers(value, 2);
					spacingX = spacing[0];
					spacingY = spacing[1];
					break;
				case "align":
					if (!value.matches("left|right|center")) throw new IllegalArgumentException("Invalid align: " + value);
					align = value;
					break;
				case "fill":
					// A contains check, so "xy" sets both flags and a value with neither letter
					// clears both.
					fillX = value.contains("x");
					fillY = value.contains("y");
					break;
				case "expand":
					expandX = value.contains("x");
					expandY = value.contains("y");
					break;
				case "width":
					width = Integer.parseInt(value);
					break;
				default:
					throw new IllegalArgumentException("Unknown constraint: " + setting);
				}
			}
		}

		/**
		 * A single number is used for every value.
		 */
		static private int[] numbers (String value, int count) {
			String[] parts = value.split(",");
			// One number is copied to every slot; any count other than 1 or the expected one is
			// rejected.
			if (parts.length != 1 && parts.length != count) throw new IllegalArgumentException("Expected " + count + " numbers: " + value);
			int[] numbers = new int[count];
			for (int i = 0; i < count; i++)
				numbers[i] = Integer.parseInt(parts[parts.length == 1 ? 0 : i].trim());
			return numbers;
		}

		int left (int column) {
			// Spacing only separates a cell from the one before it, while padding applies to every
			// cell.
			return (column > 0 ? spacingX : 0) + paddingLeft;
		}

		int top (int row) {
			return (row > 0 ? spacingY : 0) + paddingTop;
		}
	}
}
