/*
 * Tests the stats store that keeps scores per song file. Each test points user.home at a fresh
 * temporary folder. newRun uses reflection to null the static noteFileToStats cache, so the next
 * NoteFileStats.get reloads the stats file as a restarted program would. The checks are: running
 * main twice keeps one entry; saved high scores and player stats read back with song and player
 * names matched ignoring case; and a stats file that is not YAML gives empty stats.
 */
package ixnevel.song;

import static ixnevel.singarea.Difficulty.*;
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ixnevel.IxneVel;

public class NoteFileStatsTest {
	@Rule public TemporaryFolder home = new TemporaryFolder();
	private String oldHome;

	@Before public void setUp () throws Exception {
		// setProperty returns the previous value, which tearDown restores. newRun then drops any
		// cache loaded before the switch, so the first get reads the stats file in the temporary
		// folder.
		oldHome = System.setProperty("user.home", home.getRoot().getPath());
		newRun();
	}

	@After public void tearDown () throws Exception {
		System.setProperty("user.home", oldHome);
		// Clearing the cache again keeps this test's stats from carrying into the next test under
		// the restored home.
		newRun();
	}

	/**
	 * Returns the cached map, then clears it so the next get loads the file as a new run would.
	 */
	static private Map<String, NoteFileStats> newRun () throws Exception {
		// Nulling the field, rather than emptying the map, makes the next get reload from the
		// file. The map returned is the one this run built, so a test can check its keys.
		Field field = NoteFileStats.class.getDeclaredField("noteFileToStats");
		field.setAccessible(true);
		Map<String, NoteFileStats> cached = (Map)field.get(null);
		field.set(null, null);
		return cached;
	}

	@Test public void mainTwiceKeepsOneEntry () throws Exception {
		NoteFileStats.main(new String[0]);
		newRun();
		NoteFileStats.main(new String[0]);
		String text = new String(Files.readAllBytes(new File(IxneVel.getUserFile("stats")).toPath()), "UTF-8");
		// Splitting on lines that begin with "wtf:" gives two pieces when the key appears once. So
		// the second main must replace the entry, not add another. The file text doubles as the
		// failure message.
		assertEquals(text, 2, text.split("(?m)^wtf:").length);
		newRun();
		NoteFileStats.get("other");
		// The two keys show that the entry written by main was loaded back from the file beside
		// the new one.
		assertEquals(new HashSet(Arrays.asList("wtf", "other")), newRun().keySet());
	}

	@Test public void savedStatsReadBack () throws Exception {
		NoteFileStats stats = NoteFileStats.get("Song.txt");
		stats.getHighScore(easy).name = "bob smith";
		stats.getHighScore(easy).score = 1200;
		// Looked up but never set, as for a singer who scored nothing.
		stats.getHighScore(medium);
		stats.getHighScore(hard).name = "alice";
		stats.getHighScore(hard).score = 905.5f;
		stats.getPlayerStats("Bob", easy).bestScore = 1200;
		stats.getPlayerStats("Bob", easy).playCount = 3;
		stats.getPlayerStats("alice", hard).bestScore = 905.5f;
		stats.getPlayerStats("alice", hard).playCount = 1;
		NoteFileStats.save();
		newRun();

		stats = NoteFileStats.get("song.TXT");
		// Three counts medium, which was only looked up: the lookup itself created an entry, and
		// the save kept it.
		assertEquals(3, stats.getHighScores().size());
		assertEquals("bob smith", stats.getHighScore(easy).name);
		assertNull(stats.getHighScore(medium).name);
		assertEquals(0, stats.getHighScore(medium).score, 0);
		assertEquals(1200, stats.getHighScore(easy).score, 0);
		assertEquals("alice", stats.getHighScore(hard).name);
		assertEquals(905.5f, stats.getHighScore(hard).score, 0);
		assertEquals(2, stats.getPlayers().size());
		assertEquals(1200, stats.getPlayerStats("bob", easy).bestScore, 0);
		assertEquals(3, stats.getPlayerStats("bob", easy).playCount);
		assertEquals(905.5f, stats.getPlayerStats("alice", hard).bestScore, 0);
		assertEquals(1, stats.getPlayerStats("alice", hard).playCount);
		// 3 is Bob's easy play count alone, since he played no other difficulty.
		assertEquals(3, stats.getTotalPlayCount("BOB"));
		// Still 2: the lookups above did not create players.
		assertEquals(2, stats.getPlayers().size());
	}

	@Test public void notYamlGivesEmptyStats () throws Exception {
		Files.write(new File(IxneVel.getUserFile("stats")).toPath(), "}{ this: is: not yaml ][\n".getBytes("UTF-8"));
		NoteFileStats stats = NoteFileStats.get("song.txt");
		assertTrue(stats.getPlayers().isEmpty());
		assertTrue(stats.getHighScores().isEmpty());
		// The failed parse still leaves one entry in the cache, the stats made for this get.
		assertEquals(1, newRun().size());
	}
}
