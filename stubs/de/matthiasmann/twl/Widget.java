// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

/**
 * Positions are relative to the parent. A widget without text draws nothing itself.
 */
public class Widget {
	static final ThemeInfo THEME = new ThemeInfo();

	final ArrayList<Widget> children = new ArrayList();
	int x, y, width, height, borderTop, borderLeft, borderBottom, borderRight;
	boolean focusable, framed, layoutInvalid = true;
	private Widget parent;
	private int minWidth, minHeight, maxWidth, maxHeight;
	private final AnimationState animationState = new AnimationState();
	// There are no theme files and no cursors are drawn; both are only kept.
	private String theme;
	private Object mouseCursor;

	/**
	 * TWL rejects a child that already has a parent. This stub adds it anyway, and the old parent
	 * keeps it in its own list.
	 */
	public void add (Widget child) {
		children.add(child);
		child.parent = this;
		invalidateLayout();
		if (getGUI() != null) child.joined();
	}

	public void removeChild (Widget child) {
		if (!children.remove(child)) return;
		child.parent = null;
		invalidateLayout();
	}

	public int getNumChildren () {
		return children.size();
	}

	public Widget getChild (int index) {
		return children.get(index);
	}

	public Widget getParent () {
		return parent;
	}

	GUI getGUI () {
		Widget widget = this;
		while (widget.parent != null)
			widget = widget.parent;
		return widget instanceof GUI ? (GUI)widget : null;
	}

	public void setPosition (int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX () {
		return x;
	}

	public int getY () {
		return y;
	}

	public void setSize (int width, int height) {
		if (width == this.width && height == this.height) return;
		this.width = width;
		this.height = height;
		layoutInvalid = true;
	}

	public int getWidth () {
		return width;
	}

	public int getHeight () {
		return height;
	}

	public void setMinSize (int width, int height) {
		minWidth = width;
		minHeight = height;
		invalidateLayout();
	}

	/**
	 * 0 means no maximum.
	 */
	public void setMaxSize (int width, int height) {
		maxWidth = width;
		maxHeight = height;
		invalidateLayout();
	}

	public int getPreferredInnerWidth () {
		String text = text();
		return text == null ? 0 : GUI.textWidth(text);
	}

	public int getPreferredInnerHeight () {
		String text = text();
		return text == null ? 0 : GUI.textHeight(text);
	}

	public int getPreferredWidth () {
		return clamp(getPreferredInnerWidth() + borderLeft + borderRight, minWidth, maxWidth);
	}

	public int getPreferredHeight () {
		return clamp(getPreferredInnerHeight() + borderTop + borderBottom, minHeight, maxHeight);
	}

	static private int clamp (int size, int min, int max) {
		return Math.max(max > 0 ? Math.min(size, max) : size, min);
	}

	public void adjustSize () {
		setSize(getPreferredWidth(), getPreferredHeight());
	}

	/**
	 * This widget and its parents are laid out again on the next GUI update.
	 */
	public void invalidateLayout () {
		for (Widget widget = this; widget != null; widget = widget.parent)
			widget.layoutInvalid = true;
	}

	protected void layout () {
	}

	public void setTheme (String theme) {
		this.theme = theme;
	}

	protected void applyTheme (ThemeInfo themeInfo) {
	}

	public void setBorderSize (int top, int left, int bottom, int right) {
		borderTop = top;
		borderLeft = left;
		borderBottom = bottom;
		borderRight = right;
		invalidateLayout();
	}

	public AnimationState getAnimationState () {
		return animationState;
	}

	public void requestKeyboardFocus () {
		GUI gui = getGUI();
		if (gui != null) gui.focus = this;
	}

	protected boolean handleMouseEvent (Event evt) {
		return false;
	}

	boolean handleKey (int key, char c) {
		return false;
	}

	public void setMouseCursor (Object cursor) {
		mouseCursor = cursor;
	}

	String text () {
		return null;
	}

	/**
	 * The topmost child under the point, or null.
	 */
	Widget childAt (int x, int y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget child = children.get(i);
			if (x >= child.x && y >= child.y && x < child.x + child.width && y < child.y + child.height) return child;
		}
		return null;
	}

	/**
	 * Called as this widget joins the GUI tree.
	 */
	void joined () {
		applyTheme(THEME);
		layoutInvalid = true;
		for (Widget child : children)
			child.joined();
	}

	/**
	 * Parents are laid out before their children, as a layout resizes the children.
	 */
	void validate () {
		if (layoutInvalid) {
			layoutInvalid = false;
			layout();
		}
		for (int i = 0; i < children.size(); i++)
			children.get(i).validate();
	}

	void draw (GUI gui, Graphics g) {
		g.translate(x, y);
		paint(gui, g);
		for (Widget child : children)
			child.draw(gui, g);
		g.translate(-x, -y);
	}

	/**
	 * Any active animation state makes the widget glow yellow.
	 */
	void paint (GUI gui, Graphics g) {
		boolean glow = animationState.any();
		if (framed) {
			g.setColor(glow ? Color.yellow : gui.focus == this ? Color.white : Color.gray);
			g.drawRect(0, 0, width - 1, height - 1);
		}
		String text = text();
		if (text == null) return;
		g.setColor(glow ? Color.yellow : Color.white);
		GUI.drawText(g, text, borderLeft, borderTop);
	}
}
