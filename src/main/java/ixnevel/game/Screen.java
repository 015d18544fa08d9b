package ixnevel.game;

import de.matthiasmann.twl.GUI;

import org.newdawn.slick.SlickException;

import ixnevel.IxneVel;
import ixnevel.game.ui.TableLayout;

/**
 * A screen of the game: its widgets sit in root, and it draws itself each frame.
 */
public abstract class Screen {
	protected IxneVel game;
	protected IxneVel.Container container;
	protected GUI gui;
	public final TableLayout root = new TableLayout();
	protected int height;
	/**
	 * True while a transition leaves or enters this screen.
	 */
	public boolean transitioning;
	private boolean initialized;

	/**
	 * Called by the game each time the screen is shown. Init runs the first time only.
	 */
	public void show (IxneVel game) throws SlickException {
		this.game = game;
		container = game.container;
		gui = game.gui;
		height = gui.getHeight();
		if (!initialized) {
			init();
			initialized = true;
		}
		enter();
	}

	public void init () throws SlickException {
	}

	public void enter () {
	}

	public void exit () {
	}

	public void render () throws SlickException {
		clear();
	}

	public void keyPressed (int key, char c) {
	}

	protected void clear () {
		container.getGraphics().clear();
	}
}
