package ixnevel.game.ui;

import de.matthiasmann.twl.Button;
import de.matthiasmann.twl.Label;
import de.matthiasmann.twl.Widget;

/**
 * A message box with an OK button. It is added on top of the GUI, centred over the screen, and
 * takes the mouse and keyboard focus until OK closes it.
 */
public class Alert {
	static public void ok (Widget parent, String message) {
		show(parent, message, null);
	}

	static public void error (Widget parent, String message) {
		show(parent, message, null);
	}

	/**
	 * afterClose runs once OK has closed the box.
	 */
	static public void error (Widget parent, String message, Runnable afterClose) {
		show(parent, message, afterClose);
	}

	static private void show (Widget parent, String message, final Runnable afterClose) {
		// The GUI is the top of the widget tree.
		Widget top = parent;
		while (top.getParent() != null)
			top = top.getParent();
		final Widget gui = top;
		final TableLayout box = new TableLayout("columns=1 padding=15", "spacing=15 align=center");
		box.add(new Label(wrap(message)));
		Button okButton = new Button("OK");
		box.add(okButton);
		okButton.addCallback(new Runnable() {
			public void run () {
				gui.removeChild(box);
				if (afterClose != null) afterClose.run();
			}
		});
		gui.add(box);
		okButton.requestKeyboardFocus();
	}

	/**
	 * Breaks the lines at <br/> and before a word that would take a line to 60 characters.
	 */
	static private String wrap (String message) {
		StringBuilder text = new StringBuilder();
		int lineStart = 0;
		for (String word : message.replace("<br/>", " \n ").trim().split(" +")) {
			boolean lineBreak = word.equals("\n");
			if (lineBreak || text.length() > lineStart && text.length() - lineStart + word.length() >= 60) {
				text.append('\n');
				lineStart = text.length();
			} else if (text.length() > lineStart)
				text.append(' ');
			if (!lineBreak) text.append(word);
		}
		return text.toString();
	}
}
