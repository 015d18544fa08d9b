/*
 * Drives the whole game end to end. start launches IxneVel in an 800x600 window on a daemon
 * thread, with user.home pointed at a temporary folder and stub.microphones at a 261.63 Hz tone
 * file. The tests run in name order, test1 to test6, and each one picks up on the screen the
 * previous one left. Every action on the game goes through onGame, which queues the work for
 * TestGame.update so that it runs on the game's thread. waitForScreen polls until the wanted
 * screen is current and has finished transitioning.
 */
package ixnevel.game;

import static org.junit.Assert.*;

import de.matthiasmann.twl.Button;
import de.matthiasmann.twl.ComboBox;
import de.matthiasmann.twl.EditField;
import de.matthiasmann.twl.Widget;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

import ixnevel.IxneVel;

/**
 * Runs the game in a window (under Xvfb in CI) with one stand-in microphone that hears a steady C,
 * and goes through its screens as a player would.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	static private final TestGame game = new TestGame();
	static private File home;

	static class TestGame extends IxneVel {
		/**
		 * The queue is concurrent because the test thread fills it and the game thread drains it.
		 */
		final ConcurrentLinkedQueue<Runnable> actions = new ConcurrentLinkedQueue();

		public void update (GameContainer container, int delta) throws SlickException {
			super.update(container, delta);
			// Runs the queued actions after the game's own update, so each one sees the game
			// between frames.
			for (Runnable action; (action = actions.poll()) != null;)
				action.run();
		}
	}

	@BeforeClass
	static public void start () throws Exception {
		home = Files.createTempDirectory("ixnevel").toFile();
		System.setProperty("user.home", home.getPath());
		File tone = new File(home, "c4.wav");
		// 44100 × 2 × 200 bytes holds 200 seconds of 2-byte mono samples.
		byte[] bytes = new byte[44100 * 2 * 200];
		for (int i = 0; i < bytes.length / 2; i++) {
			// 261.63 Hz is middle C, MIDI 60, at about a third of full scale (10000 of 32767).
			short sample = (short)(10000 * Math.sin(2 * Math.PI * 261.63 * i / 44100));
			bytes[i * 2] = (byte)sample;
			bytes[i * 2 + 1] = (byte)(sample >> 8);
		}
		AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(bytes), format, bytes.length / 2), AudioFileFormat.Type.WAVE, tone);
		System.setProperty("stub.microphones", tone.getPath());

		Thread thread = new Thread(new Runnable() {
			public void run () {
				try {
					IxneVel.Container container = new IxneVel.Container(game);
					// Keeps the container from forcing the JVM to exit when the game stops, which
					// would end the test run.
					container.setForceExit(false);
					container.setDisplayMode(800, 600, false);
					container.setAlwaysRender(true);
					container.start();
				} catch (SlickException ex) {
					ex.printStackTrace();
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	static private <T> T onGame (Callable<T> callable) throws Exception {
		FutureTask<T> task = new FutureTask(callable);
		game.actions.add(task);
		// Blocks for at most 30 seconds until the game thread has run the task, then returns its
		// result or rethrows its failure wrapped in ExecutionException.
		return task.get(30, TimeUnit.SECONDS);
	}

	static private void click (final Object button) throws Exception {
		// Fires the button's action callback directly, so no mouse position or layout is needed.
		onGame(new Callable() {
			public Object call () {
				((Button)button).getModel().fireActionCallback();
				return null;
			}
		});
	}

	static private void key (final int key, final char c) throws Exception {
		onGame(new Callable() {
			public Object call () {
				game.keyPressed(key, c);
				return null;
			}
		});
	}

	/**
	 * Reads a private field by reflection, walking from the object's class up through its
	 * superclasses so that inherited fields are found too.
	 */
	static private Object get (Object object, String name) throws Exception {
		for (Class type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException ignored) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	static private void setClock (final PlayScreen playScreen, final long clock) throws Exception {
		onGame(new Callable() {
			public Object call () throws Exception {
				// Writes PlayScreen's private clock on the game thread, which lets test5 jump
				// through the song.
				Field field = PlayScreen.class.getDeclaredField("clock");
				field.setAccessible(true);
				field.setLong(playScreen, clock);
				return null;
			}
		});
	}

	static private <T extends Screen> T waitForScreen (Class<T> type) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			// Skips polling while gui is still null.
			if (game.gui == null) continue;
			Screen screen = onGame(new Callable<Screen>() {
				public Screen call () throws Exception {
					return (Screen)get(game, "screen");
				}
			});
			// A screen that is still transitioning does not count, so tests act only once it has
			// fully arrived.
			if (type.isInstance(screen) && !screen.transitioning) return (T)screen;
		}
		throw new AssertionError("The screen did not change to " + type.getSimpleName());
	}

	static private String userFile (String name) throws Exception {
		// User files are read from the IxneVel folder under the temporary home set in start.
		return new String(Files.readAllBytes(new File(home, "IxneVel/" + name).toPath()));
	}

	@Test
	public void test1StartsOnTheTrialScreen () throws Exception {
		waitForScreen(TrialScreen.class);
		assertEquals("IxneVel", Display.getTitle());
	}

	@Test
	public void test2TrialScreenShowsTheCoverAndSings () throws Exception {
		TrialScreen trialScreen = waitForScreen(TrialScreen.class);
		// Waits up to ten seconds for the cover field to become non-null.
		for (long end = System.currentTimeMillis() + 10000; get(trialScreen, "cover") == null; Thread.sleep(100))
			assertTrue("The cover was not shown.", System.currentTimeMillis() < end);
		click(get(trialScreen, "singButton"));
		waitForScreen(PlayerSetupScreen.class);
	}

	@Test
	public void test3PlayerSetupEditsAndSavesRows () throws Exception {
		PlayerSetupScreen setup = waitForScreen(PlayerSetupScreen.class);
		// The assertions below reuse this list, so they rely on the clicks changing this same list
		// object.
		List rows = (List)get(setup, "rows");
		assertEquals(1, rows.size());
		final Object row = rows.get(0);
		assertEquals("Player1", ((EditField)get(row, "nameEdit")).getText());
		// The combo glows while its microphone hears the tone.
		ComboBox microphoneCombo = (ComboBox)get(row, "microphoneCombo");
		for (long end = System.currentTimeMillis() + 10000; !microphoneCombo.getAnimationState().getAnimationState("color0"); Thread.sleep(100))
			assertTrue("The microphone did not glow.", System.currentTimeMillis() < end);

		// One microphone: no second player, an alert instead, which OK closes.
		click(get(setup, "addPlayerButton"));
		assertEquals(1, rows.size());
		assertEquals(2, game.gui.getNumChildren());
		Widget alert = game.gui.getChild(1);
		// Descends through the last child of each widget until it reaches a Button, taken to be
		// the alert's OK.
		while (!(alert instanceof Button))
			alert = alert.getChild(alert.getNumChildren() - 1);
		click(alert);
		assertEquals(1, game.gui.getNumChildren());

		// Deleting the last row leaves a fresh one.
		click(get(row, "deleteButton"));
		assertEquals(1, rows.size());
		assertNotSame(row, rows.get(0));
		((EditField)get(rows.get(0), "nameEdit")).setText("Ann");
		((ComboBox)get(rows.get(0), "barCombo")).setSelected(1);

		// Leaving for the song menu must save the config, which must then hold the edited name.
		click(get(setup, "songMenuButton"));
		waitForScreen(TrialScreen.class);
		assertTrue(userFile("config").contains("name: Ann"));
	}

	@Test
	public void test4StartSingingOpensThePlayScreen () throws Exception {
		click(get(waitForScreen(TrialScreen.class), "singButton"));
		PlayerSetupScreen setup = waitForScreen(PlayerSetupScreen.class);
		// The stored player comes back.
		Object row = ((List)get(setup, "rows")).get(0);
		assertEquals("Ann", ((EditField)get(row, "nameEdit")).getText());
		assertEquals(1, ((ComboBox)get(row, "barCombo")).getSelected());
		click(get(setup, "startButton"));
		PlayScreen playScreen = waitForScreen(PlayScreen.class);
		assertEquals(1, ((List)get(playScreen, "singAreas")).size());
		assertEquals("Ann", playScreen.getSingers().get(0).player.getName());
	}

	@Test
	public void test5PlayEndsOnTheScoreScreen () throws Exception {
		PlayScreen playScreen = waitForScreen(PlayScreen.class);
		// Skips to just before the first note, sings for a while, then skips to the song's end.
		setClock(playScreen, 22000000);
		// Six real seconds of the steady C against the notes from 22 s onward should hit at least
		// one note.
		Thread.sleep(6000);
		// Jumps to one second before endClock, so the play reaches its end by itself and gotToEnd
		// is set.
		setClock(playScreen, (Long)get(playScreen, "endClock") - 1000000);
		ScoreScreen scoreScreen = waitForScreen(ScoreScreen.class);
		assertTrue((Boolean)get(scoreScreen, "gotToEnd"));
		assertTrue(playScreen.getSingers().get(0).score.getHitPercentage() > 0);
	}

	@Test
	public void test6ContinueSavesTheStats () throws Exception {
		waitForScreen(ScoreScreen.class);
		// Enter continues from the score screen; the saved stats hold the player name in lower
		// case.
		key(Input.KEY_ENTER, '\n');
		waitForScreen(TrialScreen.class);
		String stats = userFile("stats");
		assertTrue(stats, stats.contains("name: ann") && stats.contains("playCount: 1"));

		// Escape ends a play early, and then nothing is saved.
		click(get(waitForScreen(TrialScreen.class), "singButton"));
		click(get(waitForScreen(PlayerSetupScreen.class), "startButton"));
		waitForScreen(PlayScreen.class);
		key(Input.KEY_ESCAPE, (char)27);
		assertFalse((Boolean)get(waitForScreen(ScoreScreen.class), "gotToEnd"));
		// Space also leaves the score screen.
		key(Input.KEY_SPACE, ' ');
		waitForScreen(TrialScreen.class);
		// Compares the whole contents, so any rewrite of the stats file fails the test.
		assertEquals(stats, userFile("stats"));
	}
}
