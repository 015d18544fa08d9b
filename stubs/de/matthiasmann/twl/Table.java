// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import de.matthiasmann.twl.model.TableModel;

/**
 * A header row, then the model's rows. A column is as wide as set, else as its header plus 10.
 */
public class Table extends TableBase {
	private final TableModel model;
	private final Map<Class, StringCellRenderer> cellRenderers = new HashMap();
	private final StringCellRenderer defaultCellRenderer = new StringCellRenderer();
	private final Map<Integer, Integer> columnWidths = new HashMap();

	public Table (TableModel model) {
		this.model = model;
		framed = true;
	}

	/**
	 * Rows are never selected here, so there is nothing to set up.
	 */
	public void setDefaultSelectionModel () {
	}

	public void registerCellRenderer (Class dataClass, StringCellRenderer cellRenderer) {
		cellRenderers.put(dataClass, cellRenderer);
	}

	public TableModel getModel () {
		return model;
	}

	public void setColumnWidth (int column, int width) {
		columnWidths.put(column, width);
		invalidateLayout();
	}

	private int columnWidth (int column) {
		Integer width = columnWidths.get(column);
		return width != null ? width : GUI.textWidth(model.getColumnHeaderText(column)) + 10;
	}

	static private int rowHeight () {
		return GUI.textHeight("") + 4;
	}

	public int getPreferredInnerWidth () {
		int width = 0;
		for (int column = 0; column < model.getNumColumns(); column++)
			width += columnWidth(column);
		return width;
	}

	public int getPreferredInnerHeight () {
		return (model.getNumRows() + 1) * rowHeight();
	}

	void paint (GUI gui, Graphics g) {
		super.paint(gui, g);
		for (int column = 0, x = borderLeft + 2; column < model.getNumColumns(); x += columnWidth(column++)) {
			g.setColor(Color.lightGray);
			GUI.drawText(g, model.getColumnHeaderText(column), x, borderTop + 2);
			for (int row = 0; row < model.getNumRows(); row++) {
				Object data = model.getCell(row, column);
				// This stub looks up a renderer by the value's exact class. TWL's table also uses
				// one registered for a superclass or an interface.
				StringCellRenderer cellRenderer = data == null ? null : cellRenderers.get(data.getClass());
				if (cellRenderer == null) cellRenderer = defaultCellRenderer;
				cellRenderer.setCellData(row, column, data);
				int y = borderTop + 2 + (row + 1) * rowHeight();
				g.translate(x, y);
				cellRenderer.paint(gui, g);
				g.translate(-x, -y);
			}
		}
	}
}
