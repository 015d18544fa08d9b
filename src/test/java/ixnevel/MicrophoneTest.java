/*
 * Writes four WAV files: two loud tones, silence and a very quiet tone. It lists them in the
 * stub.microphones property and checks that the microphones Microphone.getAll lists for them read
 * and analyse to the expected MIDI notes. Each file is two seconds of 16-bit mono audio at 44.1
 * kHz. Each microphone is then polled for about a second and must give at least one non-null read.
 */
package ixnevel;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

/**
 * Microphones from the stub mixer provider, read and analysed as PlayerSetupScreen does.
 */
public class MicrophoneTest {
	static private final String[] names = {"tone440.wav", "tone261.wav", "silence.wav", "quiet440.wav"};
	/**
	 * 440 Hz is A4, MIDI 69, and 261.6 Hz is middle C, MIDI 60; a frequency of 0 with amplitude 0
	 * gives all-zero samples.
	 */
	static private final float[] frequencies = {440, 261.6f, 0, 440};
	static private final float[] amplitudes = {0.5f, 0.5f, 0, 0.0005f};
	/**
	 * The quiet tone expects -1, like silence, so its peak of about 16 out of 32767 must count as
	 * no note.
	 */
	static private final int[] notes = {69, 60, -1, -1};

	@Test
	public void hearsNotesAndSilence () throws Exception {
		File folder = Files.createTempDirectory("microphones").toFile();
		String paths = "";
		for (int i = 0; i < names.length; i++) {
			File file = new File(folder, names[i]);
			write(file, frequencies[i], amplitudes[i]);
			paths += (i > 0 ? "," : "") + file.getPath();
		}
		// Before the first getAll, which keeps its list.
		System.setProperty("stub.microphones", paths);

		List<Microphone> microphones = new ArrayList();
		for (Microphone microphone : Microphone.getAll())
			if (microphone.toString().startsWith("Stub microphone")) microphones.add(microphone);
		assertEquals(names.length, microphones.size());
		for (int i = 0; i < names.length; i++) {
			Microphone microphone = microphones.get(i);
			assertEquals("Stub microphone " + (i + 1) + " (" + names[i] + ")", microphone.toString());
			assertSame(microphone, Microphone.get(new MicrophoneDescriptor(microphone.toString())));
			microphone.open();
			// A second open on an already open microphone must not fail.
			microphone.open();
			// A read that blocked until enough samples arrived would return them.
			assertNull(microphone.read());
		}

		PitchDetector pitchDetector = new PitchDetector();
		int[] reads = new int[names.length];
		long start = System.nanoTime();
		// Polls for one second, sleeping 16 ms between rounds, and analyses every non-null read
		// with that microphone's threshold.
		while (System.nanoTime() - start < 1000000000) {
			Thread.sleep(16);
			for (int i = 0; i < names.length; i++) {
				Microphone microphone = microphones.get(i);
				float[] read = microphone.read();
				if (read == null) continue;
				reads[i]++;
				pitchDetector.setThreshold(microphone.getDescriptor().getThreshold());
				pitchDetector.analyze(read);
				assertEquals(names[i], notes[i], pitchDetector.getNote());
			}
		}
		for (int i = 0; i < names.length; i++) {
			microphones.get(i).close();
			assertTrue(names[i], reads[i] > 0);
		}
	}

	static private void write (File file, float frequency, float amplitude) throws Exception {
		int count = 2 * 44100;
		byte[] bytes = new byte[count * 2];
		for (int i = 0; i < count; i++) {
			// Each sample is stored little-endian, low byte first; for example, amplitude 0.5
			// peaks at round(0.5 × 32767) = 16384.
			int sample = (int)Math.round(amplitude * 32767 * Math.sin(2 * Math.PI * frequency * i / 44100));
			bytes[i * 2] = (byte)sample;
			bytes[i * 2 + 1] = (byte)(sample >> 8);
		}
		AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
		AudioInputStream stream = new AudioInputStream(new ByteArrayInputStream(bytes), format, count);
		AudioSystem.write(stream, AudioFileFormat.Type.WAVE, file);
		file.deleteOnExit();
	}
}
