/*
 * Holds tempo header values and line patterns for UltraStar-format note files, and converts beats
 * to microseconds. Loading is passed on to NoteFile.load.
 */
package ixnevel.song;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public class UltraStarNoteFile extends NoteFile {
	static private final Pattern noteEntryPattern = Pattern.compile("([:*F]) +(-?\\d+) +(\\d+) +(-?\\d+)(.*)");
	static private final Pattern lineBreakPattern = Pattern.compile("- ?\\d+ (\\d+)");
	private float bpm = -1;
	private float gap = -1;
	private boolean relative;

	public void load (File file) throws IOException {
		super.load(file);
	}

	private int getOctave (Note note) {
		return Math.round(note.getValue()) / 12;
	}

	/**
	 * Header names are compared ignoring case. A comma in bpm or gap is read as a decimal point,
	 * so "300,5" parses as 300.5, and relative is true only for "yes".
	 */
	private void setHeader (String headerName, String headerValue) {
		headerName = headerName.toLowerCase();
		if (headerName.equalsIgnoreCase("bpm"))
			bpm = Float.parseFloat(headerValue.replace(',', '.'));
		else if (headerName.equalsIgnoreCase("gap"))
			gap = Float.parseFloat(headerValue.replace(',', '.'));
		else if (headerName.equalsIgnoreCase("relative")) relative = headerValue.trim().equalsIgnoreCase("yes");
	}

	/**
	 * A beat here is a quarter of a bpm beat. Example: at bpm 120, beat 8 gives 8/120/4 minutes,
	 * which is 1,000,000 microseconds.
	 */
	private long beatToMicrosecond (int beat) {
		return Math.round(beat / bpm / 4 * 60 * 1000 * 1000);
	}
}
