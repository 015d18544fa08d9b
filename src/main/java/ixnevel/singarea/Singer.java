package ixnevel.singarea;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Color;

import ixnevel.Player;
import ixnevel.song.Note;

/**
 * One player singing on a sing area, with the player's own copy of the bar's notes.
 */
public class Singer {
	public Player player;
	public SingArea singArea;
	public Score score;
	public NoteArrow noteArrow;

	public Singer (Player player, SingArea singArea, Color color) {
		this.player = player;
		this.singArea = singArea;
		score = new Score(singArea.getNoteFile().getNotes());
		noteArrow = new NoteArrow(color);
	}

	static public class Score {
		public final List<Note> notes = new ArrayList();
		/**
		 * Stretches sung on pitch, each {note index, start µs, end µs}.
		 */
		public final List<long[]> hitStretches = new ArrayList();
		private final boolean[] judged;
		private long lastClock = -1;
		private boolean lastHit;

		public Score (List<Note> notes) {
			for (Note note : notes)
				this.notes.add(new Note(note));
			judged = new boolean[notes.size()];
		}

		void judge (int index, long clock, boolean hit) {
			Note note = notes.get(index);
			if (hit) {
				note.hit();
				long[] last = hitStretches.isEmpty() ? null : hitStretches.get(hitStretches.size() - 1);
				if (lastHit && last[0] == index)
					last[2] = clock;
				else
					hitStretches.add(new long[] {index, Math.max(lastClock, note.getPosition()), clock});
			} else
				note.miss();
			judged[index] = true;
			lastHit = hit;
			lastClock = clock;
		}

		/**
		 * Notes hit / notes judged x 100, 0 when none was judged.
		 */
		public float getHitPercentage () {
			int hit = 0, count = 0;
			for (int i = 0; i < judged.length; i++) {
				if (!judged[i]) continue;
				count++;
				if (notes.get(i).isHit()) hit++;
			}
			return count == 0 ? 0 : hit * 100f / count;
		}

		public int getHitPercentageRounded () {
			return Math.round(getHitPercentage());
		}
	}

	static public class NoteArrow {
		public Color color;
		/**
		 * The MIDI note heard, -1 for none.
		 */
		public int note = -1;

		public NoteArrow (Color color) {
			this.color = color;
		}
	}
}
