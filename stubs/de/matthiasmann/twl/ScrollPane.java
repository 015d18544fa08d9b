// A stand-in for TWL (de.matthiasmann.twl), which no package registry serves.
package de.matthiasmann.twl;

/**
 * Nothing scrolls here: the content is at least as big as the pane and may reach past it.
 */
public class ScrollPane extends Widget {
	public enum Fixed {
		NONE, HORIZONTAL
	}

	private final Widget content;
	private Fixed fixed = Fixed.NONE;

	public ScrollPane (Widget content) {
		this.content = content;
		add(content);
	}

	/**
	 * HORIZONTAL makes the content as wide as the pane.
	 */
	public void setFixed (Fixed fixed) {
		this.fixed = fixed;
		invalidateLayout();
	}

	public int getPreferredInnerWidth () {
		return content.getPreferredWidth();
	}

	public int getPreferredInnerHeight () {
		return content.getPreferredHeight();
	}

	protected void layout () {
		int contentWidth = fixed == Fixed.HORIZONTAL ? width : Math.max(width, content.getPreferredWidth());
		content.setSize(contentWidth, Math.max(height, content.getPreferredHeight()));
	}
}
