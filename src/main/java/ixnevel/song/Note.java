/*
 * Holds one sung note: its position, pitch value, kind and whether it joins the next note. It also
 * keeps hit and miss tallies that decide whether the note counts as hit. The copy constructor
 * copies the note's data but starts the tallies at zero, and reset clears them so the same note
 * can be scored again.
 */
package ixnevel.song;

public class Note {
	private long position;
	private float value;
	private Type type = Type.regular;
	private boolean isConnectedToNext;

	private int hits;
	private int misses;

	public Note () {
	}

	public Note (Note note) {
		this.position = note.position;
		this.value = note.value;
		this.type = note.type;
		this.isConnectedToNext = note.isConnectedToNext;
	}

	public long getPosition () {
		return position;
	}

	public void setPosition (long position) {
		this.position = position;
	}

	public float getValue () {
		return value;
	}

	public void setValue (float value) {
		this.value = value;
	}

	public Type getType () {
		return type;
	}

	public void setType (Type type) {
		this.type = type;
	}

	public boolean isConnectedToNext () {
		return isConnectedToNext;
	}

	public void setConnectedToNext (boolean isConnectedToNext) {
		this.isConnectedToNext = isConnectedToNext;
	}

	public void hit () {
		hits++;
	}

	public void miss () {
		misses++;
	}

	/**
	 * A tie counts as a miss, so two hits and two misses give false.
	 */
	public boolean isHit () {
		return hits > misses;
	}

	public void reset () {
		hits = 0;
		misses = 0;
	}

	public String toString () {
		return "[" + position + " " + value + "]";
	}

	public enum Type {
		regular, gold, freestyle
	}
}
