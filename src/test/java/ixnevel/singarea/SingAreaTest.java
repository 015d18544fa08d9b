package ixnevel.singarea;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import ixnevel.Player;
import ixnevel.song.Note;
import ixnevel.song.NoteFile;
import ixnevel.trial.MoOt_DancingNowhere;

public class SingAreaTest {
	@Test
	public void judgesEachSingerOnTheirOwnCopy () {
		NoteFile noteFile = MoOt_DancingNowhere.load();
		SingArea singArea = new SingArea();
		singArea.setNoteFile(noteFile);
		// Sung note = nearest MIDI note to the pitch (60 = C) plus the offset; singer 1 is silent.
		int[] offsets = {0, 0, 12, 1, 1};
		Difficulty[] difficulties = {Difficulty.hard, Difficulty.hard, Difficulty.hard, Difficulty.hard, Difficulty.easy};
		Singer[] singers = new Singer[offsets.length];
		for (int s = 0; s < singers.length; s++) {
			Player player = new Player();
			player.setDifficulty(difficulties[s]);
			singers[s] = singArea.addPlayer(player, Player.colors[s]);
		}

		// Frames every 20 ms through each note, starting exactly on its position. Singers sing every
		// note's pitch, also the last note of a run, which must never be judged.
		List<Note> notes = noteFile.getNotes();
		for (int i = 0; i < notes.size(); i++) {
			Note note = notes.get(i);
			long end = i + 1 < notes.size() ? notes.get(i + 1).getPosition() : note.getPosition() + 3000000;
			int midi = 60 + Math.round(note.getValue() + noteFile.getNoteShift());
			for (long clock = note.getPosition(); clock < end; clock += 20000) {
				for (int s = 0; s < singers.length; s++) {
					int heard = s == 1 ? -1 : midi + offsets[s];
					singArea.judge(singers[s], clock, heard);
				}
			}
		}

		assertEquals(100, singers[0].score.getHitPercentage(), 0); // On pitch.
		assertEquals(0, singers[1].score.getHitPercentage(), 0); // Silent, on the same bar.
		assertEquals(100, singers[2].score.getHitPercentage(), 0); // An octave up.
		assertEquals(0, singers[3].score.getHitPercentage(), 0); // A semitone off: hard misses...
		assertEquals(100, singers[4].score.getHitPercentage(), 0); // ...easy hits.
		assertEquals(100, singers[0].score.getHitPercentageRounded());

		// Ends of runs stay unjudged (so unhit), and the note file's own notes are untouched.
		for (int i = 0; i < notes.size(); i++) {
			assertFalse(notes.get(i).isHit());
			assertEquals(notes.get(i).isConnectedToNext() && i + 1 < notes.size(), singers[0].score.notes.get(i).isHit());
		}
	}
}
