package ixnevel;

import java.util.Arrays;

import org.newdawn.slick.Color;

import ixnevel.singarea.Difficulty;

public class Player {
	/**
	 * One colour per row a setup screen can hold.
	 */
	static public Color[] colors = {new Color(0xff4040), new Color(0x40a0ff), new Color(0x40ff40), new Color(0xffff40),
		new Color(0xff40ff), new Color(0x40ffff), new Color(0xff9020), new Color(0xb080ff)};

	private String name;
	private Difficulty difficulty;
	private MicrophoneDescriptor microphone;
	private int bar;

	/**
	 * The widget animation state that shows a colour, for example "color0" for the first colour.
	 */
	static public String colorToState (Color color) {
		return "color" + Arrays.asList(colors).indexOf(color);
	}

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public Difficulty getDifficulty () {
		return difficulty;
	}

	public void setDifficulty (Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public MicrophoneDescriptor getMicrophone () {
		return microphone;
	}

	public void setMicrophone (MicrophoneDescriptor microphone) {
		this.microphone = microphone;
	}

	/**
	 * The index of the bar, 0 for the first.
	 */
	public int getBar () {
		return bar;
	}

	public void setBar (int bar) {
		this.bar = bar;
	}
}
