package ixnevel.game;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import ixnevel.Microphone;
import ixnevel.game.transition.EnlargeTransition;
import ixnevel.game.transition.FadeInTransition;
import ixnevel.singarea.SingArea;
import ixnevel.singarea.Singer;
import ixnevel.song.Note;
import ixnevel.song.Song;

/**
 * Plays the song while the sing areas scroll and judge, then shows the scores.
 */
public class PlayScreen extends Screen {
	/**
	 * Room below each bar for its lyrics line.
	 */
	static private final int barGap = 35;

	public Song song;
	private final List<SingArea> singAreas = new ArrayList();
	private Music music;
	/**
	 * Song clock in µs, counted from frame time so it runs without a sound device.
	 */
	private long clock, lastTime, endClock;
	private boolean leaving;

	public PlayScreen (Song song) {
		this.song = song;
	}

	public void addSingArea (SingArea singArea) {
		singAreas.add(singArea);
	}

	public List<Singer> getSingers () {
		List<Singer> singers = new ArrayList();
		for (SingArea singArea : singAreas)
			singers.addAll(singArea.getSingers());
		return singers;
	}

	public void enter () {
		// The song ends 3 seconds after the last note of all note files.
		endClock = 0;
		for (SingArea singArea : singAreas) {
			List<Note> notes = singArea.getNoteFile().getNotes();
			if (!notes.isEmpty()) endClock = Math.max(endClock, notes.get(notes.size() - 1).getPosition());
		}
		endClock += 3000000;

		try {
			music = new Music(song.getLocation(), song.isStream());
			music.play();
		} catch (Throwable ex) {
			Log.error("Unable to play music: " + song.getLocation(), ex);
			music = null;
		}
		container.resetDelta();
		clock = 0;
		lastTime = container.getTime();
	}

	public void exit () {
		if (music != null) music.stop();
		for (Singer singer : getSingers()) {
			try {
				Microphone.get(singer.player.getMicrophone()).close();
			} catch (Throwable ex) {
				Log.warn("Unable to close microphone: " + singer.player.getMicrophone());
			}
		}
	}

	public void render () throws SlickException {
		clear();
		long time = container.getTime();
		clock += (time - lastTime) * 1000;
		lastTime = time;

		Graphics g = container.getGraphics();
		int barHeight = game.config.singBarHeight;
		float y = (height - singAreas.size() * (barHeight + barGap)) / 2f;
		for (SingArea singArea : singAreas) {
			// Once leaving, the bars stand still and scores stay as shown.
			if (!leaving) singArea.update(clock);
			singArea.render(g, 0, y, container.getWidth(), barHeight);
			y += barHeight + barGap;
		}

		if (clock > endClock) leave(true);
	}

	public void keyPressed (int key, char c) {
		if (key == Input.KEY_ESCAPE) leave(false);
	}

	private void leave (boolean gotToEnd) {
		if (leaving) return;
		leaving = true;
		game.setScreen(new ScoreScreen(getSingers(), gotToEnd), new EnlargeTransition(2000, 10), new FadeInTransition(2000));
	}
}
