package ixnevel;

/**
 * Finds the note in a block of microphone samples with the YIN method: the lag at which the signal
 * best repeats itself is its period. A block quieter than the threshold, or with no lag that repeats
 * clearly enough, has no note.
 */
public class PitchDetector {
	static private final float minFrequency = 60, maxFrequency = 1100;
	/** Only the newest samples of a longer block are analysed. */
	static private final int maxSamples = 4096;
	/**
	 * Normalised differences, where 0 is a perfect repeat: above maxDifference there is no pitch, and
	 * the first dip under clarity, or within closeness of the lowest dip, gives the period.
	 */
	static private final float maxDifference = 0.4f, clarity = 0.2f, closeness = 0.1f;

	private final float sampleRate = Microphone.sampleRate;
	private float threshold;
	private int note = -1;
	private float[] difference = new float[0];

	/**
	 * @param threshold The RMS level, from 0 to 1, below which a block is taken as silent.
	 */
	public void setThreshold (float threshold) {
		this.threshold = threshold;
	}

	public void analyze (float[] samples) {
		note = -1;
		int count = Math.min(samples.length, maxSamples), start = samples.length - count;
		if (count == 0) return;

		// The level leaves out any constant offset.
		double mean = 0, power = 0;
		for (int i = start; i < samples.length; i++)
			mean += samples[i];
		mean /= count;
		for (int i = start; i < samples.length; i++)
			power += (samples[i] - mean) * (samples[i] - mean);
		if (Math.sqrt(power / count) < threshold) return;

		int minLag = (int)(sampleRate / maxFrequency), maxLag = Math.min((int)(sampleRate / minFrequency) + 1, count / 2);
		if (maxLag <= minLag + 1) return;
		int window = count - maxLag;
		if (difference.length <= maxLag) difference = new float[maxLag + 1];

		// Difference of the block with itself shifted by each lag, divided by the mean difference of
		// the shorter lags, so the value is near 0 for a repeat and near 1 or more otherwise.
		double total = 0;
		for (int lag = 1; lag <= maxLag; lag++) {
			double sum = 0;
			for (int i = start, n = start + window; i < n; i++) {
				double delta = samples[i] - samples[i + lag];
				sum += delta * delta;
			}
			total += sum;
			difference[lag] = total == 0 ? 1 : (float)(sum * lag / total);
		}

		// No lag repeating clearly enough means no pitch.
		float lowest = Float.MAX_VALUE;
		for (int lag = minLag; lag <= maxLag; lag++)
			lowest = Math.min(lowest, difference[lag]);
		if (lowest >= maxDifference) return;

		// The first dip near the lowest is the period: later dips at multiples of it would give
		// lower octaves. A clear enough dip is taken even when a later one is a little lower. The
		// dip's bottom is the lowest lag of its whole stretch under the cutoff, as noise can make
		// small dips on its sides.
		float cutoff = Math.max(clarity, lowest + closeness);
		int first = minLag;
		while (difference[first] >= cutoff)
			first++;
		int lag = first;
		for (int i = first; i <= maxLag && difference[i] < cutoff; i++)
			if (difference[i] < difference[lag]) lag = i;

		// A parabola through the dip and its neighbours finds the period between samples.
		float period = lag;
		if (lag < maxLag) {
			float before = difference[lag - 1], at = difference[lag], after = difference[lag + 1];
			float curve = before - 2 * at + after;
			if (curve > 0) period += (before - after) / (2 * curve);
		}
		float frequency = sampleRate / period;
		if (frequency < minFrequency || frequency > maxFrequency) return;
		note = Math.round(69 + 12 * (float)(Math.log(frequency / 440) / Math.log(2)));
	}

	/**
	 * @return The MIDI note of the last analysed block (69 is A at 440 Hz), or -1 when it was below
	 *         the threshold or had no clear pitch.
	 */
	public int getNote () {
		return note;
	}
}
