/*
 * Runs the game in a Slick window and swaps its screens. main starts an 800x600 Container, and
 * init loads the config, builds the TWL GUI and asks for the first screen. setScreen only records
 * a request; update carries it out by running the leave transition to its end, swapping the new
 * screen's root widget in with changeScreen, then running the enter transition. render wraps the
 * screen and the GUI in the active transition's pre and post render. Key presses reach the GUI
 * before the screen.
 */
package ixnevel;

import de.matthiasmann.twl.GUI;
import de.matthiasmann.twl.Widget;

import java.io.File;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.state.transition.Transition;

import ixnevel.game.Screen;
import ixnevel.game.TrialScreen;

public class IxneVel extends BasicGame {
	public Config config;
	public Container container;
	public GUI gui;
	/**
	 * Parent of the current screen's root; changeScreen removes the old root and adds the new one.
	 */
	private final Widget desktop = new Widget();
	/**
	 * nextScreen stays set from setScreen until changeScreen swaps it in.
	 */
	private Screen screen, nextScreen;
	private Transition leaveTransition, enterTransition;

	public IxneVel () {
		super("IxneVel");
	}

	public void init (GameContainer container) throws SlickException {
		// main starts the game in a Container, so the cast holds on that path.
		this.container = (Container)container;
		config = Config.load();
		gui = new GUI(desktop, container.getDefaultFont());
		gui.setSize(container.getWidth(), container.getHeight());
		// With no transitions, the first update swaps this screen in at once.
		setScreen(new TrialScreen(), null, null);
	}

	/**
	 * The current screen plays the leave transition, then the new screen is shown and plays the
	 * enter transition. Either transition may be null.
	 */
	public void setScreen (Screen screen, Transition leaveTransition, Transition enterTransition) {
		// A second call before update handles the first replaces the pending screen and both
		// transitions.
		nextScreen = screen;
		this.leaveTransition = leaveTransition;
		this.enterTransition = enterTransition;
		// The leaving screen is marked at once; it is only removed after its leave transition
		// ends.
		if (this.screen != null) this.screen.transitioning = true;
	}

	private void changeScreen () throws SlickException {
		if (screen != null) {
			screen.exit();
			desktop.removeChild(screen.root);
		}
		screen = nextScreen;
		nextScreen = null;
		// The new root fills the whole GUI area.
		screen.root.setSize(gui.getWidth(), gui.getHeight());
		desktop.add(screen.root);
		// Stays marked while an enter transition runs; update clears the flag when it completes.
		screen.transitioning = enterTransition != null;
		screen.show(this);
	}

	public void update (GameContainer container, int delta) throws SlickException {
		// With no leave transition the swap happens in this same call, and any enter transition
		// starts being updated below.
		if (nextScreen != null && leaveTransition == null) changeScreen();
		// Only one transition advances per frame, the leave transition before the enter one.
		Transition transition = leaveTransition != null ? leaveTransition : enterTransition;
		if (transition != null) {
			// IxneVel is a BasicGame rather than a StateBasedGame, so null is passed for the game.
			transition.update(null, container, delta);
			if (transition.isComplete()) {
				if (transition == leaveTransition) {
					leaveTransition = null;
					// After this swap leaveTransition is null, so the next update advances the
					// enter transition.
					changeScreen();
				} else {
					enterTransition = null;
					screen.transitioning = false;
				}
			}
		}
		gui.update();
	}

	public void render (GameContainer container, Graphics g) throws SlickException {
		// Nothing is drawn until the first update has swapped a screen in.
		if (screen == null) return;
		Transition transition = leaveTransition != null ? leaveTransition : enterTransition;
		// The transition wraps both the screen and the GUI, so the whole frame is zoomed or faded.
		if (transition != null) transition.preRender(null, container, g);
		screen.render();
		gui.draw(g);
		if (transition != null) transition.postRender(null, container, g);
	}

	/**
	 * Keys go to the widgets first; a key they do not use goes to the screen.
	 */
	public void keyPressed (int key, char c) {
		if (gui.handleKey(key, c, true) || screen == null) return;
		screen.keyPressed(key, c);
	}

	public void mousePressed (int button, int x, int y) {
		gui.handleMouse(x, y, button, true);
	}

	/**
	 * A file in the user's IxneVel folder, which is created when missing.
	 */
	static public String getUserFile (String name) {
		File folder = new File(System.getProperty("user.home"), "IxneVel");
		// The mkdirs result is not checked; when the folder already exists it does nothing.
		folder.mkdirs();
		return new File(folder, name).getPath();
	}

	/**
	 * The glyphs are added and loaded by the caller.
	 */
	static public UnicodeFont loadLyricsFont (String font, int size, boolean bold, boolean italic) {
		// The flags are OR'd into one AWT style; both true gives BOLD | ITALIC, both false gives
		// PLAIN.
		int style = (bold ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0);
		UnicodeFont unicodeFont = new UnicodeFont(new java.awt.Font(font, style, size));
		unicodeFont.getEffects().add(new ColorEffect(java.awt.Color.white));
		return unicodeFont;
	}

	static public void main (String[] args) throws SlickException {
		Container container = new Container(new IxneVel());
		container.setDisplayMode(800, 600, false);
		// Keeps rendering while the window does not have focus.
		container.setAlwaysRender(true);
		container.setShowFPS(false);
		container.start();
	}

	static public class Container extends AppGameContainer {
		public Container (IxneVel game) throws SlickException {
			super(game);
		}

		/**
		 * Leaves the time spent so far out of the next frame's delta.
		 */
		public void resetDelta () {
			// lastFrame is the AppGameContainer field that the next delta is measured from, so
			// setting it to now makes time already spent, such as a slow load, count as zero.
			lastFrame = getTime();
		}
	}
}
