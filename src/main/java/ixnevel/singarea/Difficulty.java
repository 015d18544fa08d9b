package ixnevel.singarea;

/**
 * Each difficulty allows a sung note to be off by up to its tolerance, in semitones.
 */
public enum Difficulty {
	easy(2), medium(1), hard(0.5f);

	public final float tolerance;

	private Difficulty (float tolerance) {
		this.tolerance = tolerance;
	}
}
