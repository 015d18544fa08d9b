package ixnevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

/**
 * A capture device: one per javax.sound.sampled mixer that offers a TargetDataLine, named after the
 * mixer. Once opened, read hands over what was heard since the last read without blocking.
 */
public class Microphone {
	/** Samples per second of every opened microphone. PitchDetector assumes this rate. */
	static public final float sampleRate = 44100;
	/** Fewer samples than this are kept for the next read, as too short to analyse. */
	static public final int minSamples = 2048;
	static private final AudioFormat format = new AudioFormat(sampleRate, 16, 1, true, false);
	static private List<Microphone> microphones;

	private final Mixer mixer;
	private final MicrophoneDescriptor descriptor;
	private TargetDataLine line;
	private byte[] buffer = new byte[minSamples * 2];
	private int bufferLength;

	private Microphone (Mixer mixer) {
		this.mixer = mixer;
		descriptor = new MicrophoneDescriptor(mixer.getMixerInfo().getName());
	}

	/**
	 * Made on the first call and kept, so devices connected later are not seen until a restart.
	 */
	static public synchronized List<Microphone> getAll () {
		if (microphones == null) {
			List<Microphone> list = new ArrayList();
			Line.Info captureInfo = new Line.Info(TargetDataLine.class);
			for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo()) {
				try {
					Mixer mixer = AudioSystem.getMixer(mixerInfo);
					if (!mixer.isLineSupported(captureInfo)) continue;
					list.add(new Microphone(mixer));
				} catch (Exception ignored) {
				}
			}
			microphones = Collections.unmodifiableList(list);
		}
		return microphones;
	}

	/**
	 * @return The microphone with that descriptor's name, or null.
	 */
	static public Microphone get (MicrophoneDescriptor descriptor) {
		for (Microphone microphone : getAll())
			if (microphone.descriptor.equals(descriptor)) return microphone;
		return null;
	}

	/**
	 * Opens and starts a mono 16 bit capture line. Does nothing when already open.
	 */
	public void open () throws LineUnavailableException {
		if (line != null) return;
		try {
			TargetDataLine line = (TargetDataLine)mixer.getLine(new DataLine.Info(TargetDataLine.class, format));
			line.open(format);
			line.start();
			this.line = line;
			bufferLength = 0;
		} catch (IllegalArgumentException ex) {
			throw (LineUnavailableException)new LineUnavailableException("Unsupported format: " + format).initCause(ex);
		}
	}

	/**
	 * Never blocks: takes only what the line has available.
	 * @return The samples since the last read, from -1 to 1, or null when fewer than minSamples have
	 *         arrived (they are kept for the next read) or the microphone is not open.
	 */
	public float[] read () {
		if (line == null) return null;
		int available = line.available() / 2 * 2;
		if (available > 0) {
			if (bufferLength + available > buffer.length) buffer = Arrays.copyOf(buffer, bufferLength + available);
			bufferLength += Math.max(0, line.read(buffer, bufferLength, available));
		}
		if (bufferLength < minSamples * 2) return null;
		float[] samples = new float[bufferLength / 2];
		for (int i = 0, b = 0; i < samples.length; i++, b += 2)
			samples[i] = (short)((buffer[b] & 0xff) | (buffer[b + 1] << 8)) / 32768f;
		bufferLength = 0;
		return samples;
	}

	public void close () {
		if (line == null) return;
		line.stop();
		line.close();
		line = null;
		bufferLength = 0;
	}

	public MicrophoneDescriptor getDescriptor () {
		return descriptor;
	}

	public String toString () {
		return descriptor.getName();
	}
}
