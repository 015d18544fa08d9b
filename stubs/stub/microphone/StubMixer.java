// Stand-in for a microphone device, which these machines lack. A capture mixer named
// "Stub microphone N (file.wav)" whose TargetDataLine plays back that WAV file, or silence.

package stub.microphone;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

public class StubMixer implements Mixer {
	static private final int any = AudioSystem.NOT_SPECIFIED;

	/** Null for a silent microphone. */
	final File file;
	private final Mixer.Info mixerInfo;
	private final DataLine.Info lineInfo;

	StubMixer (int number, File file) {
		this.file = file;
		mixerInfo = new Info("Stub microphone " + number + " (" + (file == null ? "silent" : file.getName()) + ")");
		// Signed 16 bit PCM, mono or stereo, either byte order, at any rate.
		AudioFormat[] formats = new AudioFormat[4];
		for (int i = 0; i < 4; i++)
			formats[i] = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, any, 16, 1 + i / 2, 2 + i / 2 * 2, any, i % 2 == 1);
		lineInfo = new DataLine.Info(TargetDataLine.class, formats, any, any);
	}

	public Mixer.Info getMixerInfo () {
		return mixerInfo;
	}

	public Line.Info[] getSourceLineInfo () {
		return new Line.Info[0];
	}

	public Line.Info[] getTargetLineInfo () {
		return new Line.Info[] {lineInfo};
	}

	public Line.Info[] getSourceLineInfo (Line.Info info) {
		return new Line.Info[0];
	}

	public Line.Info[] getTargetLineInfo (Line.Info info) {
		return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0];
	}

	public boolean isLineSupported (Line.Info info) {
		return info.matches(lineInfo);
	}

	public Line getLine (Line.Info info) {
		if (!isLineSupported(info)) throw new IllegalArgumentException("Unsupported line: " + info);
		return new StubTargetDataLine(this, lineInfo);
	}

	public int getMaxLines (Line.Info info) {
		return isLineSupported(info) ? any : 0;
	}

	public Line[] getSourceLines () {
		return new Line[0];
	}

	public Line[] getTargetLines () {
		// Lines handed out by getLine are not tracked, so this is empty even while some are open,
		// unlike a Java Sound mixer, which lists its open target lines.
		return new Line[0];
	}

	public void synchronize (Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("Synchronization is not supported.");
	}

	public void unsynchronize (Line[] lines) {
	}

	public boolean isSynchronizationSupported (Line[] lines, boolean maintainSync) {
		return false;
	}

	public Line.Info getLineInfo () {
		return new Line.Info(Mixer.class);
	}

	public void open () {
	}

	public void close () {
	}

	/**
	 * Always true, and open and close do nothing, whereas a Java Sound mixer reports false until
	 * it is opened.
	 */
	public boolean isOpen () {
		return true;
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
	 * Listeners are dropped, so no LineEvent ever reaches them.
	 */
	public void addLineListener (LineListener listener) {
	}

	public void removeLineListener (LineListener listener) {
	}

	static private class Info extends Mixer.Info {
		Info (String name) {
			super(name, "IxneVel stubs", "Stand-in microphone that plays back a WAV file", "1.0");
		}
	}
}
