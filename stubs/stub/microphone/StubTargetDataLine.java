// Stand-in for a microphone device, which these machines lack. Delivers its mixer's WAV file,
// converted to the format asked for, at real-time pace from start(), then silence. Like a real
// line, bytes not read within one buffer's length are dropped.

package stub.microphone;

import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class StubTargetDataLine implements TargetDataLine {
	static private final AudioFormat defaultFormat = new AudioFormat(44100, 16, 1, true, false);

	private final StubMixer mixer;
	private final DataLine.Info info;
	/** Null while closed. */
	private AudioFormat format;
	/** Null when silent or past the end of the file. */
	private AudioInputStream stream;
	private int bufferSize;
	private boolean running;
	private long startNanos;
	/** Bytes captured before the last start, and bytes read or dropped since opening. */
	private long capturedBeforeStart, delivered;

	StubTargetDataLine (StubMixer mixer, DataLine.Info info) {
		this.mixer = mixer;
		this.info = info;
	}

	public synchronized void open (AudioFormat format, int bufferSize) throws LineUnavailableException {
		if (this.format != null) return;
		if (format.getSampleRate() == AudioSystem.NOT_SPECIFIED)
			format = new AudioFormat(44100, format.getSampleSizeInBits(), format.getChannels(), true, format.isBigEndian());
		if (!info.isFormatSupported(format)) throw new IllegalArgumentException("Unsupported format: " + format);
		if (mixer.file != null) {
			try {
				AudioInputStream input = AudioSystem.getAudioInputStream(mixer.file);
				stream = input.getFormat().matches(format) ? input : AudioSystem.getAudioInputStream(format, input);
			} catch (UnsupportedAudioFileException | IOException | IllegalArgumentException ex) {
				throw (LineUnavailableException)new LineUnavailableException("Unable to read " + mixer.file + ": " + ex)
					.initCause(ex);
			}
		}
		int frameSize = format.getFrameSize();
		if (bufferSize <= 0) bufferSize = (int)format.getFrameRate() / 2 * frameSize;
		this.bufferSize = Math.max(frameSize, bufferSize / frameSize * frameSize);
		this.format = format;
		capturedBeforeStart = delivered = 0;
	}

	public void open (AudioFormat format) throws LineUnavailableException {
		open(format, AudioSystem.NOT_SPECIFIED);
	}

	public void open () throws LineUnavailableException {
		open(defaultFormat);
	}

	public synchronized void close () {
		running = false;
		format = null;
		if (stream != null) closeStream();
	}

	public synchronized boolean isOpen () {
		return format != null;
	}

	public synchronized void start () {
		if (running || format == null) return;
		running = true;
		startNanos = System.nanoTime();
	}

	public synchronized void stop () {
		if (!running) return;
		capturedBeforeStart = captured();
		running = false;
	}

	/** Bytes captured since opening: elapsed running time x frame rate x frame size. */
	private long captured () {
		if (!running) return capturedBeforeStart;
		long frames = (long)((System.nanoTime() - startNanos) / 1e9 * format.getFrameRate());
		return capturedBeforeStart + frames * format.getFrameSize();
	}

	public synchronized int available () {
		if (format == null) return 0;
		long pending = captured() - delivered;
		if (pending > bufferSize) {
			skip(pending - bufferSize);
			pending = bufferSize;
		}
		return (int)pending;
	}

	/** Never blocks: reads up to what is available. */
	public synchronized int read (byte[] bytes, int offset, int length) {
		int frameSize = getFormat().getFrameSize();
		// A length that is not a whole number of frames is rounded down here, whereas Java Sound's
		// TargetDataLine.read throws IllegalArgumentException.
		int count = Math.min(length, available()) / frameSize * frameSize;
		fill(bytes, offset, count);
		delivered += count;
		return count;
	}

	private void skip (long count) {
		byte[] bytes = new byte[(int)Math.min(count, 65536)];
		for (long left = count; left > 0; left -= bytes.length)
			fill(bytes, 0, (int)Math.min(left, bytes.length));
		delivered += count;
	}

	/** Takes the next bytes of the file, and zeros once it has ended. */
	private void fill (byte[] bytes, int offset, int length) {
		while (length > 0 && stream != null) {
			int count = -1;
			try {
				count = stream.read(bytes, offset, length);
			} catch (IOException ignored) {
			}
			if (count <= 0) {
				closeStream();
				break;
			}
			offset += count;
			length -= count;
		}
		Arrays.fill(bytes, offset, offset + length, (byte)0);
	}

	private void closeStream () {
		try {
			stream.close();
		} catch (IOException ignored) {
		}
		this.stream = null;
	}

	public synchronized void flush () {
		skip(available());
	}

	/**
	 * Returns at once, whereas a Java Sound data line's drain blocks until its internal buffer has
	 * been emptied.
	 */
	public void drain () {
	}

	public synchronized boolean isRunning () {
		return running;
	}

	public synchronized boolean isActive () {
		return running;
	}

	public synchronized AudioFormat getFormat () {
		return format == null ? defaultFormat : format;
	}

	public int getBufferSize () {
		return bufferSize;
	}

	public int getFramePosition () {
		return (int)getLongFramePosition();
	}

	public synchronized long getLongFramePosition () {
		return format == null ? 0 : captured() / format.getFrameSize();
	}

	public long getMicrosecondPosition () {
		return (long)(getLongFramePosition() * 1e6 / getFormat().getFrameRate());
	}

	public float getLevel () {
		return AudioSystem.NOT_SPECIFIED;
	}

	public Line.Info getLineInfo () {
		return info;
	}

	public Control[] getControls () {
		return new Control[0];
	}

	public boolean isControlSupported (Control.Type control) {
		return false;
	}

	public Control getControl (Control.Type control) {
		throw new IllegalArgumentException("Unsupported control: " + control);
	}

	/**
	 * Listeners are dropped, so open, close, start and stop send no LineEvent, unlike Java Sound
	 * lines.
	 */
	public void addLineListener (LineListener listener) {
	}

	public void removeLineListener (LineListener listener) {
	}
}
