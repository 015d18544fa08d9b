/*
 * Checks how TableLayout sizes and places fixed-size widgets: the preferred size from column
 * widths, row heights, padding and spacing, then the exact bounds after layout. The first test
 * also lays the table out again after a child is removed and the column count changes. The second
 * covers alignment, fill, fixed width and expand in a single column.
 */
package ixnevel.game.ui;

import static org.junit.Assert.*;

import de.matthiasmann.twl.Widget;

import org.junit.Test;

public class TableLayoutTest {
	/**
	 * Only the minimum size is set, and the expected numbers treat it as the widget's size.
	 */
	static private Widget box (int width, int height) {
		Widget widget = new Widget();
		widget.setMinSize(width, height);
		return widget;
	}

	static private void assertBounds (Widget widget, int x, int y, int width, int height) {
		assertArrayEquals(new int[] {x, y, width, height},
			new int[] {widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight()});
	}

	@Test
	public void columnsPaddingSpacing () {
		TableLayout table = new TableLayout("columns=2 padding=10,20,30,40", "spacing=5,7");
		Widget a = box(30, 10), b = box(50, 20), c = box(40, 15), d = box(10, 10);
		table.add(a);
		table.add(b);
		table.add(c, "padding=3");
		table.add(d, "spacing=0");
		// Columns 46 (c: 40 + 3 + 3) and 5 + 50; rows 20 and 7 + 21 (c: 15 + 3 + 3).
		assertEquals(20 + 46 + 55 + 40, table.getPreferredWidth());
		assertEquals(10 + 20 + 28 + 30, table.getPreferredHeight());
		table.setSize(table.getPreferredWidth(), table.getPreferredHeight());
		table.layout();
		assertBounds(a, 20, 10, 30, 10);
		// b's x comes from padding 20, plus column one of width 46, plus spacing 5, giving 71.
		assertBounds(b, 71, 10, 50, 20);
		assertBounds(c, 23, 40, 40, 15);
		// c sits at 10 + 20 + 7 + 3 = 40, while d sits at 30 because its spacing=0 removes the row
		// gap.
		assertBounds(d, 66, 30, 10, 10);

		table.removeChild(a);
		table.setColumns(1);
		table.layout();
		assertBounds(b, 20, 10, 50, 20);
	}

	@Test
	public void alignFillExpandWidth () {
		TableLayout table = new TableLayout("columns=1 padding=5", "align=center");
		Widget right = box(20, 10), center = box(20, 10), fill = box(20, 10), fixed = box(20, 10), expand = box(20, 10);
		table.add(right, "align=right");
		table.add(center);
		table.add(fill, "fill=x align=left");
		table.add(fixed, "width=60 align=left");
		table.add(expand, "expand=xy fill=y align=left");
		assertEquals(70, table.getPreferredWidth());
		table.setSize(200, 100);
		table.layout();
		assertBounds(right, 175, 5, 20, 10);
		assertBounds(center, 90, 15, 20, 10);
		assertBounds(fill, 5, 25, 190, 10);
		assertBounds(fixed, 5, 35, 60, 10);
		assertBounds(expand, 5, 45, 20, 50);
	}
}
