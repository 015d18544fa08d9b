/*
 * Describes one note file by its location and derives the song name and the lyrics part name from
 * the file name. equals and hashCode use only the location, so two descriptors for the same path
 * match in sets and maps. toString gives the lyrics part name.
 */
package ixnevel.song;

import java.io.IOException;

public class NoteFileDescriptor {
	private String location;
	private String songName;
	private String lyricsName;

	public String getLocation () {
		return location;
	}

	public void setLocation (String location) {
		String name = location.replace('\\', '/');
		int lastSlash = name.lastIndexOf('/');
		if (lastSlash != -1) name = name.substring(lastSlash + 1);
		// The last six characters are dropped as a suffix before splitting. Example: "a/Artist -
		// Song - Harmony" plus a six-character suffix gives song name "Artist - Song" and lyrics
		// name "Harmony". With no third part the lyrics name is "Lead". A name shorter than six
		// characters makes substring throw.
		name = name.substring(0, name.length() - 6);
		String[] tokens = name.split(" - ");
		if (tokens.length != 2 && tokens.length != 3)
			throw new IllegalArgumentException("Note file name must be in \"artist - song\" or \"artist - song - type\" format: " + location);
		// The fields are set only after the format check, so a rejected location leaves the
		// descriptor unchanged.
		this.location = location;
		songName = tokens[0] + " - " + tokens[1];
		if (tokens.length == 2)
			lyricsName = "Lead";
		else
			lyricsName = tokens[2];
	}

	public String getSongName () {
		return songName;
	}

	public String getLyricsName () {
		return lyricsName;
	}

	public int hashCode () {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((location == null) ? 0 : location.hashCode());
		return result;
	}

	public boolean equals (Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		NoteFileDescriptor other = (NoteFileDescriptor)obj;
		if (location == null) {
			if (other.location != null) return false;
		} else if (!location.equals(other.location)) return false;
		return true;
	}

	public String toString () {
		return lyricsName;
	}

	public synchronized NoteFile getNoteFile () throws IOException {
		throw new UnsupportedOperationException("The IxneVel trial version does not support this action.");
	}
}
