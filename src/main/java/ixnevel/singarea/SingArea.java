package ixnevel.singarea;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.geom.Polygon;

import ixnevel.Microphone;
import ixnevel.PitchDetector;
import ixnevel.Player;
import ixnevel.song.Note;
import ixnevel.song.NoteFile;

/**
 * One sing bar: scrolls a note file's pitch line and lyrics, and judges the singers on it.
 */
public class SingArea {
	static private final Color barColor = new Color(0, 0, 0.25f, 0.6f), lineColor = new Color(0.75f, 0.75f, 0.75f);
	static private final Color wordColor = Color.white, currentWordColor = new Color(1, 0.85f, 0.2f);
	/**
	 * A new lyrics line starts after a pause between words longer than this, in µs.
	 */
	static private final long linePause = 1900000;

	private NoteFile noteFile;
	private UnicodeFont font;
	private float pixelsPerSecond = 300;
	private final List<Singer> singers = new ArrayList();
	private PitchDetector pitchDetector;
	private int noteIndex;
	private TreeSet<Long> lineStarts;
	private long clock;
	/**
	 * The pitch drawn at the bottom: an octave centred on the mean pitch fits most notes unfolded.
	 */
	private float lowPitch;

	public void setNoteFile (NoteFile noteFile) {
		this.noteFile = noteFile;
		lineStarts = null;
		float sum = 0;
		for (Note note : noteFile.getNotes())
			sum += getPitch(note);
		lowPitch = noteFile.getNotes().isEmpty() ? 0 : sum / noteFile.getNotes().size() - 6;
	}

	public NoteFile getNoteFile () {
		return noteFile;
	}

	public void setFont (UnicodeFont font) {
		this.font = font;
		lineStarts = null;
	}

	public void setPixelsPerSecond (float pixelsPerSecond) {
		this.pixelsPerSecond = pixelsPerSecond;
	}

	/**
	 * The note file must be set first.
	 */
	public Singer addPlayer (Player player, Color color) {
		Singer singer = new Singer(player, this, color);
		singers.add(singer);
		return singer;
	}

	public List<Singer> getSingers () {
		return singers;
	}

	/**
	 * Listens to each singer's microphone and judges the frame at the song clock, in µs.
	 */
	public void update (long clock) {
		this.clock = clock;
		if (pitchDetector == null) pitchDetector = new PitchDetector();
		for (Singer singer : singers) {
			// Between reads the note heard last stands.
			int note = singer.noteArrow.note;
			Microphone microphone = Microphone.get(singer.player.getMicrophone());
			float[] samples = microphone == null ? null : microphone.read();
			if (samples != null) {
				pitchDetector.setThreshold(microphone.getDescriptor().getThreshold());
				pitchDetector.analyze(samples);
				note = pitchDetector.getNote();
			}
			judge(singer, clock, note);
		}
	}

	/**
	 * Judges one frame: heardNote is the MIDI note heard, -1 for none.
	 */
	public void judge (Singer singer, long clock, int heardNote) {
		singer.noteArrow.note = heardNote;
		int index = getJudgedNoteIndex(clock);
		if (index == -1) return;
		boolean hit = heardNote != -1
			&& getDistance(heardNote, getPitch(singer.score.notes.get(index))) <= singer.player.getDifficulty().tolerance;
		singer.score.judge(index, clock, hit);
	}

	/**
	 * The note whose span holds the clock, or -1 when the clock is outside every connected span.
	 */
	private int getJudgedNoteIndex (long clock) {
		List<Note> notes = noteFile.getNotes();
		if (notes.isEmpty()) return -1;
		if (noteIndex >= notes.size() || notes.get(noteIndex).getPosition() > clock) noteIndex = 0;
		while (noteIndex + 1 < notes.size() && notes.get(noteIndex + 1).getPosition() <= clock)
			noteIndex++;
		Note note = notes.get(noteIndex);
		if (note.getPosition() > clock || !note.isConnectedToNext() || noteIndex + 1 == notes.size()) return -1;
		return noteIndex;
	}

	private float getPitch (Note note) {
		return note.getValue() + noteFile.getNoteShift();
	}

	/**
	 * Octave-folded pitch, 0 to 12.
	 */
	static private float fold (float pitch) {
		return (pitch % 12 + 12) % 12;
	}

	/**
	 * Semitones between two pitches round the 12-semitone circle.
	 */
	static private float getDistance (float pitch1, float pitch2) {
		float distance = fold(pitch1 - pitch2);
		return Math.min(distance, 12 - distance);
	}

	/**
	 * Draws the bar in the rectangle and the current lyrics line just below it.
	 */
	public void render (Graphics g, float x, float y, float width, float height) {
		g.setColor(barColor);
		g.fillRect(x, y, width, height);
		float nowX = x + width / 4;
		List<Note> notes = noteFile.getNotes();

		// Pitch line: each connected note holds its pitch until the next note.
		g.setLineWidth(2);
		g.setColor(lineColor);
		for (int i = 0, n = notes.size() - 1; i < n; i++) {
			Note note = notes.get(i), next = notes.get(i + 1);
			if (!note.isConnectedToNext()) continue;
			float x1 = getX(note.getPosition(), nowX), x2 = getX(next.getPosition(), nowX);
			if (x2 < x || x1 > x + width) continue;
			float y1 = getY(getPitch(note), y, height), y2 = getY(getPitch(next), y, height);
			g.drawLine(Math.max(x, x1), y1, Math.min(x + width, x2), y1);
			if (x2 <= x + width && Math.abs(y2 - y1) < height / 2) g.drawLine(x2, y1, x2, y2);
		}

		// What each singer hit, in the singer's colour.
		g.setLineWidth(5);
		for (int s = 0; s < singers.size(); s++) {
			Singer singer = singers.get(s);
			g.setColor(singer.noteArrow.color);
			for (long[] stretch : singer.score.hitStretches) {
				float x1 = Math.max(x, getX(stretch[1], nowX)), x2 = Math.min(x + width, getX(stretch[2], nowX) + 1);
				if (x1 > x2) continue;
				float sy = getY(getPitch(notes.get((int)stretch[0])), y, height) + s * 3 - 1;
				g.drawLine(x1, sy, x2, sy);
			}
		}
		g.setLineWidth(1);

		g.setColor(Color.white);
		g.drawLine(nowX, y, nowX, y + height);
		for (Singer singer : singers) {
			if (singer.noteArrow.note == -1) continue;
			float ay = getY(singer.noteArrow.note, y, height);
			g.setColor(singer.noteArrow.color);
			g.fill(new Polygon(new float[] {nowX - 16, ay - 7, nowX - 2, ay, nowX - 16, ay + 7}));
		}

		if (font != null) renderLyrics(x, y + height + 2, width);
	}

	private float getX (long position, float nowX) {
		return nowX + (position - clock) * pixelsPerSecond / 1000000f;
	}

	private float getY (float pitch, float y, float height) {
		float margin = 8;
		return y + margin + (height - margin * 2) * (1 - fold(pitch - lowPitch) / 12);
	}

	private void renderLyrics (float x, float y, float width) {
		TreeMap<Long, String> words = noteFile.getWords();
		if (words.isEmpty()) return;
		if (lineStarts == null) lineStarts = getLineStarts(words, width - 20);
		// The next line shows a second before its first word.
		Long start = lineStarts.floor(clock + 1000000);
		if (start == null) start = lineStarts.first();
		Long end = lineStarts.higher(start);
		SortedMap<Long, String> line = end == null ? words.tailMap(start) : words.subMap(start, end);
		Long current = words.floorKey(clock);

		float lineWidth = 0;
		for (String word : line.values())
			lineWidth += font.getWidth(getPiece(word));
		float wordX = x + (width - lineWidth) / 2;
		for (Entry<Long, String> entry : line.entrySet()) {
			String piece = getPiece(entry.getValue());
			font.drawString(wordX, y, piece, entry.getKey().equals(current) ? currentWordColor : wordColor);
			wordX += font.getWidth(piece);
		}
	}

	/**
	 * A line ends at a long pause or before it grows wider than maxWidth.
	 */
	private TreeSet<Long> getLineStarts (TreeMap<Long, String> words, float maxWidth) {
		TreeSet<Long> starts = new TreeSet();
		long previous = Long.MIN_VALUE / 2;
		float lineWidth = 0;
		for (Entry<Long, String> entry : words.entrySet()) {
			float wordWidth = font.getWidth(getPiece(entry.getValue()));
			if (entry.getKey() - previous > linePause || lineWidth + wordWidth > maxWidth) {
				starts.add(entry.getKey());
				lineWidth = 0;
			}
			lineWidth += wordWidth;
			previous = entry.getKey();
		}
		return starts;
	}

	/**
	 * A syllable ending in "-" joins the next one.
	 */
	static private String getPiece (String word) {
		return word.endsWith("-") ? word.substring(0, word.length() - 1) : word + " ";
	}
}
