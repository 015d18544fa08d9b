/*
 * Holds a song's notes, its lyrics text and the ordered set of word marker positions, and pairs
 * each marker with a lyric word. After the text or the markers change, updateWords must be called
 * to rebuild the marker-to-word map that getWords returns, because nothing else rebuilds it.
 * getLyrics returns the same text as getText.
 */
package ixnevel.song;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class NoteFile {
	static private final int version = 13;

	private String name;
	private String noteFileName;
	/**
	 * Callers fill and read this list directly through getNotes, and the field is final, so it is
	 * never replaced.
	 */
	private final List<Note> notes = new ArrayList(512);
	private String text = "";
	private TreeSet<Long> wordMarkers = new TreeSet();
	private final TreeMap<Long, String> words = new TreeMap();
	private float noteShift;

	private File file;

	public List<Note> getNotes () {
		return notes;
	}

	public TreeSet<Long> getWordMarkers () {
		return wordMarkers;
	}

	public void setWordMarkers (TreeSet<Long> wordMarkers) {
		this.wordMarkers = wordMarkers;
	}

	public String getText () {
		return text;
	}

	public void setText (String text) {
		if (text == null) throw new IllegalArgumentException("text cannot be null.");
		this.text = text;
	}

	public void updateWords () {
		words.clear();

		// Map each word marker, in order, to the matching word of the text.
		String string = text.replace("\r\n", "\n").replace('\r', '\n').replace('\n', ' ');
		// Trimmed first, so a leading space does not make an empty first token.
		String[] tokens = string.trim().split(" +");
		int i = 0;
		// Markers come from the TreeSet in ascending order, so the first marker gets the first
		// token. Extra markers get an empty word, and extra tokens are dropped. Example: text
		// "la_la da" with three markers maps them to "la la", "da" and "".
		for (long wordMarker : wordMarkers) {
			String word = "";
			if (i < tokens.length) word = tokens[i];
			i++;
			words.put(wordMarker, word.replace('_', ' '));
		}
	}

	public TreeMap<Long, String> getWords () {
		return words;
	}

	public void load (File file) throws IOException {
		throw new UnsupportedOperationException("The IxneVel trial version does not support this action.");
	}

	public void save () throws IOException {
		// The no-argument save works only once file has been set, and otherwise fails before
		// writing anything.
		if (file == null) throw new IllegalStateException("Note file was not loaded from a file.");
		save(file);
	}

	public void save (File file) throws IOException {
		throw new UnsupportedOperationException("The IxneVel trial version does not support this action.");
	}

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public String getNoteFileName () {
		return noteFileName;
	}

	public void setNoteFileName (String noteFileName) {
		this.noteFileName = noteFileName;
	}

	public float getNoteShift () {
		return noteShift;
	}

	public void setNoteShift (float noteShift) {
		this.noteShift = noteShift;
	}

	public String getLyrics () {
		return text;
	}
}
