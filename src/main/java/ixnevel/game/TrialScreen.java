/*
 * Shows one bundled song: its title, its cover and a Sing button that leads to player setup and
 * then to play. The cover is fetched on a Loader thread started in enter and handed over through a
 * volatile field. render turns the fetched data into an image on the render thread and draws it in
 * the space the layout reserves for it. exit cancels a load that has not finished.
 */
package ixnevel.game;

import de.matthiasmann.twl.Button;
import de.matthiasmann.twl.Label;
import de.matthiasmann.twl.Widget;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import ixnevel.game.transition.EnlargeTransition;
import ixnevel.game.transition.FadeInTransition;
import ixnevel.song.NoteFile;
import ixnevel.song.NoteFileDescriptor;
import ixnevel.song.Song;
import ixnevel.song.SongImage;
import ixnevel.trial.MoOt_DancingNowhere;
import ixnevel.util.Loader;

/**
 * Shows the trial version's one song and its cover.
 */
public class TrialScreen extends Screen {
	static private final int coverSize = 300;

	private final Song song = createSong();
	private final Widget coverSpace = new Widget();
	private Loader loader;
	private volatile SongImage.Data coverData;
	private Image cover;
	private Button singButton;

	static Song createSong () {
		Song song = new Song();
		song.setLocation("ixnevel/trial/MoOt - Dancing Nowhere.ogg");
		NoteFileDescriptor noteFileDescriptor = new NoteFileDescriptor() {
			// The note file comes from the bundled class, not from the location set below.
			public synchronized NoteFile getNoteFile () {
				return MoOt_DancingNowhere.load();
			}
		};
		noteFileDescriptor.setLocation("MoOt - Dancing Nowhere.notes");
		song.getNoteFileDescriptors().add(noteFileDescriptor);
		SongImage image = new SongImage();
		image.setLocation("ixnevel/trial/MoOt - Dancing Nowhere - cover.png");
		song.getImages().add(image);
		return song;
	}

	public void init () throws SlickException {
		root.setTableConstraints("columns=1 padding=40");
		root.add(new Label(song.getName()), "align=center expand=x");
		// Reserves the square where render draws the cover, since the image itself is not a
		// widget.
		coverSpace.setMinSize(coverSize, coverSize);
		root.add(coverSpace, "align=center padding=20,0,20,0");
		root.add(singButton = new Button("Sing"), "align=center");
		singButton.addCallback(new Runnable() {
			public void run () {
				game.setScreen(new PlayerSetupScreen(new PlayScreen(song)), new EnlargeTransition(2000, 10),
					new FadeInTransition(2000));
			}
		});
	}

	public void enter () {
		final SongImage image = song.getImage("cover");
		// Skips when the song has no cover or the image is already made, so showing the screen
		// again does not fetch it again.
		if (image == null || cover != null) return;
		loader = new Loader() {
			protected void load () {
				// Runs on the loader thread; the volatile field hands the result to the render
				// thread.
				coverData = image.downloadImageData(this);
			}
		};
		loader.start();
	}

	public void exit () {
		if (loader != null) loader.cancel();
	}

	public void render () throws SlickException {
		clear();
		// The image is made on the render thread, which holds the OpenGL context.
		if (cover == null && coverData != null) cover = coverData.getImage();
		// coverSpace's position is the one the table layout gave it.
		if (cover != null) cover.draw(coverSpace.getX(), coverSpace.getY(), coverSize, coverSize);
	}
}
