// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;

/**
 * Typed characters go at the end, Backspace removes the last one. Either replaces all the text
 * after selectAll.
 */
public class EditField extends Widget {
	private String text = "";
	private boolean allSelected;

	public EditField () {
		focusable = framed = true;
		setBorderSize(3, 6, 3, 6);
	}

	public void setText (String text) {
		this.text = text;
		allSelected = false;
	}

	public String getText () {
		return text;
	}

	public void selectAll () {
		allSelected = true;
	}

	String text () {
		return text;
	}

	protected boolean handleMouseEvent (Event evt) {
		return true;
	}

	boolean handleKey (int key, char c) {
		if (key == Input.KEY_BACK)
			text = allSelected || text.isEmpty() ? "" : text.substring(0, text.length() - 1);
		else if (c >= ' ' && c != 127)
			text = (allSelected ? "" : text) + c;
		else
			return false;
		allSelected = false;
		return true;
	}

	void paint (GUI gui, Graphics g) {
		int textWidth = GUI.textWidth(text);
		if (allSelected) {
			g.setColor(Color.darkGray);
			g.fillRect(borderLeft, borderTop, textWidth, GUI.textHeight(text));
		}
		super.paint(gui, g);
		if (gui.focus == this) g.drawLine(borderLeft + textWidth, borderTop, borderLeft + textWidth, height - borderBottom);
	}
}
