/*
 * Checks that Config brings players and sing bar settings back from its saved file, and falls back
 * to defaults when that file cannot be parsed. Each test points user.home at a fresh temporary
 * folder, so the config file is read and written there. The old user.home value is restored
 * afterwards.
 */
package ixnevel;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixnevel.singarea.Difficulty;

public class ConfigTest {
	@Rule public TemporaryFolder home = new TemporaryFolder();
	private String oldHome;

	@Before public void setUp () {
		// setProperty returns the previous value, which is kept so tearDown can restore it.
		oldHome = System.setProperty("user.home", home.getRoot().getPath());
	}

	@After public void tearDown () {
		System.setProperty("user.home", oldHome);
	}

	static private Player player (String name, Difficulty difficulty, String microphone, float threshold, int bar) {
		Player player = new Player();
		player.setName(name);
		player.setDifficulty(difficulty);
		player.setMicrophone(new MicrophoneDescriptor(microphone));
		player.getMicrophone().setThreshold(threshold);
		player.setBar(bar);
		return player;
	}

	@Test public void savedPlayersComeBack () {
		Config config = Config.load();
		config.players.add(player("Bob", Difficulty.hard, "Mic A", 0.05f, 1));
		config.players.add(player("Alice", Difficulty.easy, "Mic B", 0.02f, 0));
		config.singBarSpeed = 80;
		Config.save();

		// Reloads from what save wrote, and the players must come back in the order they were
		// added.
		config = Config.load();
		assertEquals(2, config.players.size());
		for (int i = 0; i < 2; i++) {
			Player player = config.players.get(i);
			assertEquals(i == 0 ? "Bob" : "Alice", player.getName());
			assertEquals(i == 0 ? Difficulty.hard : Difficulty.easy, player.getDifficulty());
			assertEquals(new MicrophoneDescriptor(i == 0 ? "Mic A" : "Mic B"), player.getMicrophone());
			assertEquals(i == 0 ? 0.05f : 0.02f, player.getMicrophone().getThreshold(), 0);
			assertEquals(1 - i, player.getBar());
		}
		assertEquals(80, config.singBarSpeed);
	}

	@Test public void garbledFileGivesDefaults () throws Exception {
		// Unparseable contents must not make load throw; the defaults include 100 for both sing
		// bar height and speed.
		Files.write(new File(IxneVel.getUserFile("config")).toPath(), "players: [ {{ garbled\n\t::".getBytes("UTF-8"));
		Config config = Config.load();
		assertTrue(config.players.isEmpty());
		assertEquals(100, config.singBarHeight);
		assertEquals(100, config.singBarSpeed);
	}
}
