/*
 * Groups the note file descriptors and images found for one song location. The descriptor list is
 * re-sorted each time it is read, so Lead parts come ahead of other parts and the rest follow by
 * lyrics name. Image lookup prefers an image whose name ends with a wanted suffix and otherwise
 * falls back to a random one.
 */
package ixnevel.song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class Song {
	private String location;
	private List<NoteFileDescriptor> noteFileDescriptors = new ArrayList();
	private List<SongImage> images = new ArrayList();
	private boolean stream;

	public void setStream (boolean stream) {
		this.stream = stream;
	}

	public boolean isStream () {
		return stream;
	}

	public void setLocation (String location) {
		this.location = location;
	}

	public String getLocation () {
		return location;
	}

	public List<NoteFileDescriptor> getNoteFileDescriptors () {
		Collections.sort(noteFileDescriptors, new Comparator<NoteFileDescriptor>() {
			public int compare (NoteFileDescriptor d1, NoteFileDescriptor d2) {
				// A Lead part is placed ahead of any other part, and other parts compare
				// alphabetically by lyrics name.
				if (d1.getLyricsName().equals("Lead")) return -1;
				if (d2.getLyricsName().equals("Lead")) return 1;
				return d1.getLyricsName().compareTo(d2.getLyricsName());
			}
		});
		return noteFileDescriptors;
	}

	public List<SongImage> getImages () {
		return images;
	}

	public SongImage getImage (String preferredName) {
		if (preferredName == null) throw new IllegalArgumentException("preferredName cannot be null.");
		for (SongImage image : images) {
			String name = image.getLocation();
			// The extension is stripped before matching, so preferredName "cover" matches "x/Song
			// cover.jpg".
			int dotIndex = name.lastIndexOf('.');
			if (dotIndex != -1) name = name.substring(0, dotIndex);
			if (name.endsWith(preferredName)) return image;
		}
		return getRandomImage();
	}

	public SongImage getRandomImage () {
		// Returns null when there are no images, so getImage can also return null.
		if (images.isEmpty()) return null;
		if (images.size() == 1) return images.get(0);
		return images.get(new Random().nextInt(images.size()));
	}

	public String getName () {
		// Takes the last path segment without its extension. Example: "songs\Artist - Song.mp3"
		// gives "Artist - Song".
		String name = location.replace('\\', '/');
		int lastSlash = name.lastIndexOf('/');
		if (lastSlash != -1) name = name.substring(lastSlash + 1);
		int dot = name.lastIndexOf('.');
		if (dot != -1) name = name.substring(0, dot);
		return name;
	}

	public String toString () {
		return getName();
	}
}
