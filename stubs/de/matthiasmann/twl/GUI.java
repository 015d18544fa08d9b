// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;

/**
 * The top of the widget tree: the root pane fills it, and any later child is a box centred over
 * it that takes the mouse until it is removed.
 */
public class GUI extends Widget {
	// Text is measured with the last GUI's font, also for widgets outside the tree. Null: 8 by 16
	// pixels a character.
	static private Font font;

	private final Widget rootPane;
	Widget focus;

	public GUI (Widget rootPane, Font font) {
		GUI.font = font;
		this.rootPane = rootPane;
		add(rootPane);
	}

	public void setSize (int width, int height) {
		super.setSize(width, height);
		rootPane.setSize(width, height);
	}

	public void update () {
		validate();
	}

	protected void layout () {
		rootPane.setSize(width, height);
		for (Widget child : children) {
			if (child == rootPane) continue;
			child.adjustSize();
			child.setPosition((width - child.width) / 2, (height - child.height) / 2);
		}
	}

	public void draw (Graphics g) {
		Font oldFont = g.getFont();
		Color oldColor = g.getColor();
		if (font != null) g.setFont(font);
		for (Widget child : children) {
			if (child != rootPane) {
				g.setColor(Color.black);
				g.fillRect(child.x, child.y, child.width, child.height);
				g.setColor(Color.white);
				g.drawRect(child.x, child.y, child.width - 1, child.height - 1);
			}
			child.draw(this, g);
		}
		g.setFont(oldFont);
		g.setColor(oldColor);
	}

	public boolean handleKey (int keyCode, char keyChar, boolean pressed) {
		return pressed && focus != null && focus.getGUI() == this && focus.handleKey(keyCode, keyChar);
	}

	/**
	 * The press goes to the deepest widget under the pointer, then up its parents until one uses
	 * it. The nearest of them that takes focus gets it.
	 */
	public boolean handleMouse (int x, int y, int button, boolean pressed) {
		if (!pressed) return false;
		Widget target = children.get(children.size() - 1), child;
		if (childAt(x, y) != target) return false;
		x -= target.x;
		y -= target.y;
		while ((child = target.childAt(x, y)) != null) {
			target = child;
			x -= child.x;
			y -= child.y;
		}
		for (Widget widget = target; widget != null; widget = widget.getParent()) {
			if (widget.focusable) {
				focus = widget;
				break;
			}
		}
		Event evt = new Event(button);
		for (Widget widget = target; widget != null && widget != this; widget = widget.getParent())
			if (widget.handleMouseEvent(evt)) return true;
		return false;
	}

	static int textWidth (String text) {
		int width = 0;
		for (String line : text.split("\n", -1))
			width = Math.max(width, font == null ? line.length() * 8 : font.getWidth(line));
		return width;
	}

	static int textHeight (String text) {
		return text.split("\n", -1).length * lineHeight();
	}

	static private int lineHeight () {
		return font == null ? 16 : font.getLineHeight();
	}

	static void drawText (Graphics g, String text, int x, int y) {
		for (String line : text.split("\n", -1)) {
			g.drawString(line, x, y);
			y += lineHeight();
		}
	}
}
