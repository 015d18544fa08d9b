/*
 * Checks that TrialScreen.createSong returns the built-in song with its cover and a Lead note file
 * of 163 notes. It also checks that each of four other note file routes throws
 * UnsupportedOperationException with the trial message.
 */
package ixnevel.game;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import ixnevel.song.NoteFile;
import ixnevel.song.NoteFileDescriptor;
import ixnevel.song.Song;
import ixnevel.song.UltraStarNoteFile;

/**
 * The trial hands out its built-in song and refuses every other note file.
 */
public class TrialTest {
	@Test
	public void onlyTheTrialSongLoads () throws Exception {
		Song song = TrialScreen.createSong();
		assertEquals("MoOt - Dancing Nowhere", song.getName());
		assertTrue(song.getImage("cover").getLocation().endsWith("cover.png"));
		NoteFileDescriptor descriptor = song.getNoteFileDescriptors().get(0);
		assertEquals("Lead", descriptor.getLyricsName());
		NoteFile noteFile = descriptor.getNoteFile();
		assertEquals("MoOt - Dancing Nowhere", noteFile.getNoteFileName());
		assertEquals(163, noteFile.getNotes().size());

		NoteFileDescriptor other = new NoteFileDescriptor();
		other.setLocation("Artist - Title.notes");
		File file = new File("Artist - Title.txt");
		// fail() runs only if an action returns normally; an exception of another type escapes the
		// catch and errors the test.
		Action[] refused = {() -> other.getNoteFile(), () -> new NoteFile().load(file), () -> noteFile.save(file),
			() -> new UltraStarNoteFile().load(file)};
		for (Action action : refused) {
			try {
				action.run();
				fail();
			} catch (UnsupportedOperationException ex) {
				assertEquals("The IxneVel trial version does not support this action.", ex.getMessage());
			}
		}
	}

	/**
	 * Like Runnable, but run may throw checked exceptions, so the lambdas can call methods that
	 * throw.
	 */
	interface Action {
		void run () throws Exception;
	}
}
