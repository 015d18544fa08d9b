/*
 * Lets players choose a name, difficulty and microphone before a song, plus a lyrics file and a
 * sing bar where there is a choice, then hands the result to the play screen. Each Row adds its
 * widgets to the shared row table and registers itself in rows. The row callbacks keep rows
 * consistent: microphones stay distinct, and rows on the same bar share a note file. While the
 * screen shows, render opens each selected microphone once and lights the row's microphone combo
 * when pitch is heard. Start and Song Menu both save the rows as the configured players.
 */
package ixnevel.game;

import de.matthiasmann.twl.Button;
import de.matthiasmann.twl.ComboBox;
import de.matthiasmann.twl.EditField;
import de.matthiasmann.twl.Label;
import de.matthiasmann.twl.ThemeInfo;
import de.matthiasmann.twl.Widget;
import de.matthiasmann.twl.model.SimpleChangableListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sound.sampled.LineUnavailableException;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.util.Log;

import ixnevel.Config;
import ixnevel.Microphone;
import ixnevel.MicrophoneDescriptor;
import ixnevel.PitchDetector;
import ixnevel.Player;
import ixnevel.IxneVel;
import ixnevel.IxneVelException;
import ixnevel.game.transition.EnlargeTransition;
import ixnevel.game.transition.FadeInTransition;
import ixnevel.game.ui.Alert;
import ixnevel.game.ui.TableLayout;
import ixnevel.singarea.Difficulty;
import ixnevel.singarea.SingArea;
import ixnevel.song.NoteFileDescriptor;

public class PlayerSetupScreen extends Screen {
	private final PlayScreen playScreen;
	/**
	 * One entry per visible player row, in the order added; a Row appends itself at the end of its
	 * constructor, so code inside that constructor sees only the other rows.
	 */
	private final List<Row> rows = new ArrayList();
	private final PitchDetector pitchDetector = new PitchDetector();

	/**
	 * Number of sing bars that fit on screen, set in init; the bar combo offers 1 to this number
	 * and is shown only when it exceeds 1.
	 */
	private int maxBars;
	/**
	 * Microphones opened by render for the level display, so each is opened only once and exit can
	 * close them; Start removes the ones it keeps open for play.
	 */
	private Set<MicrophoneDescriptor> openMicrophoneDescriptors = new HashSet();

	// UI stuff.
	private SimpleChangableListModel difficultyModel;
	private SimpleChangableListModel microphoneModel;
	private SimpleChangableListModel noteFileModel;
	private SimpleChangableListModel barModel;

	private TableLayout rowLayout;
	private Button addPlayerButton;
	private Button startButton;
	private Button songMenuButton;

	public PlayerSetupScreen (PlayScreen playScreen) {
		this.playScreen = playScreen;
	}

	public void init () throws SlickException {
		// Each bar takes its height plus 35 pixels after 35 pixels are held back, so a height of
		// 600 with 100-pixel bars gives floor(565 / 135) = 4. This must run before the models and
		// widgets, which size the bar list and the columns from it.
		maxBars = (int)Math.floor((float)(height - 35) / (game.config.singBarHeight + 35));

		initializeModels();
		initializeWidgets();
		initializeEvents();

		// Saved players are restored one row each, but never more rows than there are microphones;
		// with nothing saved, a single default row is made.
		if (!game.config.players.isEmpty()) {
			for (Player player : game.config.players) {
				if (rows.size() >= Microphone.getAll().size()) break;
				new Row(player);
			}
		} else {
			new Row();
		}
	}

	public void enter () {
		startButton.requestKeyboardFocus();
	}

	public void exit () {
		// Close failures are ignored so one broken microphone does not stop the rest being closed.
		for (MicrophoneDescriptor microphoneDescriptor : openMicrophoneDescriptors) {
			try {
				Microphone.get(microphoneDescriptor).close();
			} catch (Throwable ignored) {
			}
		}
	}

	public void render () throws SlickException {
		clear();
		if (transitioning) return;

		for (Row row : rows) {
			// Errors from one row's microphone are swallowed so the remaining rows are still
			// polled.
			try {
				// The combo index is also an index into Microphone.getAll(), because the
				// microphone model is filled in that order.
				Microphone microphone = Microphone.getAll().get(row.microphoneCombo.getSelected());
				if (!openMicrophoneDescriptors.contains(microphone.getDescriptor())) {
					openMicrophoneDescriptors.add(microphone.getDescriptor());
					microphone.open();
					// Frame timing is reset after opening so the time spent in open is not counted
					// in the next frame's delta.
					container.resetDelta();
				}
				float[] samples = microphone.read();
				if (samples != null) {
					// Each microphone has its own threshold, so it is set on the shared detector
					// before every analysis.
					pitchDetector.setThreshold(microphone.getDescriptor().getThreshold());
					pitchDetector.analyze(samples);
					// The row's colour state is on while a note is heard (getNote is not -1) and
					// off otherwise, which gives a live input meter.
					row.microphoneCombo.getAnimationState().setAnimationState(Player.colorToState(row.color),
						pitchDetector.getNote() != -1);
				}
			} catch (Throwable ignored) {
			}
		}
	}

	private void initializeModels () {
		difficultyModel = new SimpleChangableListModel(Difficulty.values());
		microphoneModel = new SimpleChangableListModel();
		for (Microphone microphone : Microphone.getAll())
			microphoneModel.addElement(microphone.getDescriptor());
		noteFileModel = new SimpleChangableListModel(playScreen.song.getNoteFileDescriptors());
		barModel = new SimpleChangableListModel();
		// Bars are listed as 1-based numbers while players store the 0-based combo index; with
		// maxBars under 1 the list is empty.
		for (int i = 1; i <= maxBars; i++)
			barModel.addElement(i);
	}

	private void initializeEvents () {
		addPlayerButton.addCallback(new Runnable() {
			public void run () {
				// Each player needs a microphone of their own, so rows can never outnumber
				// microphones.
				if (rows.size() >= Microphone.getAll().size()) {
					Alert.ok(root, "Sorry, there are not enough microphones to add more players."
						+ " Please connect another microphone and restart IxneVel.");
					return;
				}
				// The new row picks its own free name, microphone and colour; the name is selected
				// so typing replaces it.
				Row row = new Row();
				row.nameEdit.requestKeyboardFocus();
				row.nameEdit.selectAll();
				row.nameEdit.adjustSize();
			}
		});

		startButton.addCallback(new Runnable() {
			public void run () {
				UnicodeFont font = IxneVel.loadLyricsFont(game.config.singBarFont, game.config.singBarFontSize,
					game.config.singBarBold, game.config.singBarItalic);
				List<Player> players = new ArrayList();
				Map<Integer, SingArea> barToSingAreaMap = new HashMap();
				for (Row row : rows) {
					Player player = row.getPlayer();

					Microphone microphone = Microphone.get(player.getMicrophone());
					// Dropping the descriptor keeps exit from closing a microphone the play screen
					// is about to use.
					openMicrophoneDescriptors.remove(microphone.getDescriptor());
					try {
						microphone.open();
					} catch (LineUnavailableException ex) {
						Log.error("Unable to open microphone: " + microphone, ex);
						Alert.error(root, "Sorry, an error occurred opening the microphone:<br/>" + player.getMicrophone());
						// Returning here leaves the config unsaved and play not started.
						return;
					}

					// Rows on the same bar share one SingArea, built when the first of them is
					// reached and loaded with that row's note file.
					SingArea singArea = barToSingAreaMap.get(player.getBar());
					if (singArea == null) {
						singArea = new SingArea();
						try {
							singArea.setNoteFile(row.getNoteFileDescriptor().getNoteFile());
						} catch (IOException ex) {
							Alert.error(root, "Sorry, an error occurred opening the note file.", new Runnable() {
								public void run () {
									gotoSongMenu();
								}
							});
							// As for the microphone, the config is left unsaved and play does not start.
							return;
						}
						font.addGlyphs(singArea.getNoteFile().getText());
						singArea.setFont(font);
						// Speed is a percentage of 300 pixels per second, so a setting of 150
						// gives 450.
						singArea.setPixelsPerSecond(300 * game.config.singBarSpeed / 100f);
						barToSingAreaMap.put(player.getBar(), singArea);
						playScreen.addSingArea(singArea);
					}
					singArea.addPlayer(player, row.color);

					players.add(player);
				}
				// Players are saved only after every row has got a microphone and a note file.
				game.config.players = players;
				Config.save();

				try {
					// Glyphs from every note file's text are gathered above, then loaded here in
					// one pass.
					font.loadGlyphs();
				} catch (SlickException ex) {
					throw new IxneVelException("Unable to load the lyrics font.", ex);
				}

				game.setScreen(playScreen, new EnlargeTransition(2000, 10), new FadeInTransition(2000));
			}
		});

		songMenuButton.addCallback(new Runnable() {
			public void run () {
				List<Player> players = new ArrayList();
				for (Row row : rows)
					players.add(row.getPlayer());
				game.config.players = players;
				Config.save();

				gotoSongMenu();
			}
		});
	}

	private void gotoSongMenu () {
		game.setScreen(new TrialScreen(), new EnlargeTransition(2000, 10), new FadeInTransition(2000));
	}

	private void initializeWidgets () {
		root.setTableConstraints("columns=1 padding=10");

		root.add(songMenuButton = new Button("Song Menu"), "align=right");

		TableLayout tableLayout = new TableLayout();
		root.add(tableLayout, "expand=xy");

		rowLayout = new TableLayout("", "spacing=15,5 align=left fill=x");
		// Four fixed columns (delete, name, difficulty, microphone), plus one for lyrics when the
		// song has several note files and one for bar when more than one bar fits; 3 bars and 1
		// note file give 5. This must match what Row.initializeWidgets adds, or cells shift into
		// the wrong columns.
		rowLayout.setColumns(4 + (maxBars > 1 ? 1 : 0) + (playScreen.song.getNoteFileDescriptors().size() > 1 ? 1 : 0));
		tableLayout.add(rowLayout);

		// Empty header cell above the delete buttons.
		rowLayout.add(new Widget());
		rowLayout.add(new ColumnLabel("Player"));
		rowLayout.add(new ColumnLabel("Difficulty"));
		rowLayout.add(new ColumnLabel("Microphone"));
		// Header order matches the row's widget order: lyrics before bar.
		if (playScreen.song.getNoteFileDescriptors().size() > 1) rowLayout.add(new ColumnLabel("Lyrics"));
		if (maxBars > 1) rowLayout.add(new ColumnLabel("Bar"));

		TableLayout buttonLayout = new TableLayout("columns=2 padding=20,0,0,0", "spacing=10");
		tableLayout.add(buttonLayout);
		buttonLayout.add(addPlayerButton = new Button("Add Player"));
		buttonLayout.add(startButton = new Button("Start"));
		tableLayout.add(new Label("Tip: If using a built-in laptop microphone, try using headphones to\n"
			+ "hear the music. Otherwise the music may interfere with your singing.\n"
			+ "This is not an issue with normal microphones."), "padding=40,0,0,0");
	}

	private class Row {
		private Button deleteButton;
		/**
		 * nameEdit and microphoneCombo are read by the outer screen; color is the row's player
		 * colour, chosen once in the constructor.
		 */
		EditField nameEdit;
		private ComboBox difficultyCombo, noteFileCombo, barCombo;
		ComboBox microphoneCombo;
		Color color;

		public Row (Player player) {
			// The default constructor builds and registers the row, then the saved values replace
			// its defaults. The stored bar is a 0-based index, so bar 2 is looked up as element 3,
			// which sits at index 2; a bar beyond maxBars is not found and the default stays.
			this();
			nameEdit.setText(player.getName());
			difficultyCombo.setSelected(difficultyModel.findElement(player.getDifficulty()));
			microphoneCombo.setSelected(microphoneModel.findElement(player.getMicrophone()));
			int bar = barModel.findElement(player.getBar() + 1);
			if (bar != -1) barCombo.setSelected(bar);
		}

		public Row () {
			initializeWidgets();
			initializeEvents();

			// Every candidate name not yet taken is applied in turn, so the last free one is kept.
			for (int i = 0, n = rows.size(); i <= n; i++) {
				// Candidate 0 is Player{n+1}, then Player1 to Player{n}. With rows Player1 and
				// Player3, the candidates are Player3, Player1 and Player2, and only Player2 is
				// free, so it is used. Names compare without regard to case.
				String name = "Player" + (i == 0 ? rows.size() + 1 : i);
				boolean found = false;
				for (Row otherRow : rows) {
					if (otherRow.nameEdit.getText().equalsIgnoreCase(name)) {
						found = true;
						break;
					}
				}
				if (!found) {
					nameEdit.setText(name);
				}
			}

			difficultyCombo.setSelected(0);
			microphoneCombo.setSelected(getUnusedMicrophoneIndex());
			noteFileCombo.setSelected(0);
			barCombo.setSelected(0);

			// The colour used by the fewest existing rows wins, and a tie goes to the earliest in
			// Player.colors because the comparison is strict; the first row gets the first colour.
			int minCount = Integer.MAX_VALUE;
			for (Color color : Player.colors) {
				int count = 0;
				for (Row row : rows) {
					if (row.color.equals(color)) count++;
				}
				if (count < minCount) {
					minCount = count;
					this.color = color;
				}
			}

			nameEdit.getAnimationState().setAnimationState(Player.colorToState(color), true);

			// Added last so the name, microphone and colour searches above ignore this row.
			rows.add(this);
		}

		/**
		 * Builds a fresh Player each call; bar is the 0-based combo index, which Start uses as the
		 * SingArea key.
		 */
		public Player getPlayer () {
			Player player = new Player();
			player.setName(nameEdit.getText());
			player.setDifficulty((Difficulty)difficultyModel.getEntry(difficultyCombo.getSelected()));
			player.setMicrophone((MicrophoneDescriptor)microphoneModel.getEntry(microphoneCombo.getSelected()));
			player.setBar(barCombo.getSelected());
			return player;
		}

		public NoteFileDescriptor getNoteFileDescriptor () {
			return (NoteFileDescriptor)noteFileModel.getEntry(noteFileCombo.getSelected());
		}

		private void initializeEvents () {
			deleteButton.addCallback(new Runnable() {
				public void run () {
					rowLayout.removeChild(deleteButton);
					rowLayout.removeChild(nameEdit);
					rowLayout.removeChild(difficultyCombo);
					rowLayout.removeChild(microphoneCombo);
					rowLayout.removeChild(noteFileCombo);
					rowLayout.removeChild(barCombo);
					rows.remove(Row.this);
					// At least one row always remains.
					if (rows.isEmpty()) new Row();
					rowLayout.invalidateLayout();
				}
			});

			// Choosing a microphone that another row holds moves that row to another index. The
			// search skips this row but counts the clashing row, so it is not handed the same
			// index back unless the search falls back to 0.
			microphoneCombo.addCallback(new Runnable() {
				public void run () {
					int index = microphoneCombo.getSelected();
					for (Row row : rows) {
						if (row == Row.this) continue;
						if (row.microphoneCombo.getSelected() == index) row.microphoneCombo.setSelected(getUnusedMicrophoneIndex());
					}
				}
			});

			// Rows on one bar share one SingArea and so one note file, so a new choice is copied
			// to every other row on this row's bar.
			noteFileCombo.addCallback(new Runnable() {
				public void run () {
					int index = barCombo.getSelected();
					int noteFileIndex = noteFileCombo.getSelected();
					for (Row row : rows) {
						if (row == Row.this) continue;
						if (row.barCombo.getSelected() == index) row.noteFileCombo.setSelected(noteFileIndex);
					}
				}
			});

			// Moving onto a bar another row already uses adopts that row's note file, taking the
			// first such row found.
			barCombo.addCallback(new Runnable() {
				public void run () {
					int index = barCombo.getSelected();
					for (Row row : rows) {
						if (row == Row.this) continue;
						if (row.barCombo.getSelected() == index) {
							noteFileCombo.setSelected(row.noteFileCombo.getSelected());
							break;
						}
					}
				}
			});
		}

		private void initializeWidgets () {
			rowLayout.add(deleteButton = new Button("X"));

			rowLayout.add(nameEdit = new EditField(), "width=175");

			rowLayout.add(difficultyCombo = new ComboBox(difficultyModel));
			difficultyCombo.setComputeWidthFromModel(true);

			rowLayout.add(microphoneCombo = new ComboBox(microphoneModel));
			microphoneCombo.setComputeWidthFromModel(true);

			// Both combos are always created so getPlayer and getNoteFileDescriptor can read them;
			// when hidden they stay at index 0.
			noteFileCombo = new ComboBox(noteFileModel);
			noteFileCombo.setComputeWidthFromModel(true);
			if (playScreen.song.getNoteFileDescriptors().size() > 1) rowLayout.add(noteFileCombo);

			barCombo = new ComboBox(barModel);
			barCombo.setComputeWidthFromModel(true);
			if (maxBars > 1) rowLayout.add(barCombo);
		}

		/**
		 * Returns the lowest index no other row has selected, or 0 when that index is past the
		 * last microphone. With 2 microphones and other rows on 0 and 1, it tries 2 and returns 0.
		 * The loop ends because there are finitely many rows.
		 */
		private int getUnusedMicrophoneIndex () {
			for (int i = 0; true; i++) {
				boolean inUse = false;
				for (Row row : rows) {
					if (row == Row.this) continue;
					if (row.microphoneCombo.getSelected() == i) {
						inUse = true;
						break;
					}
				}
				if (!inUse) {
					if (i >= microphoneModel.getNumEntries()) return 0;
					return i;
				}
			}
		}
	}

	private class ColumnLabel extends Label {
		public ColumnLabel (String text) {
			super(text);
			setTheme("label");
		}

		/**
		 * The 8-pixel side borders are set after super.applyTheme so the theme's border does not
		 * replace them.
		 */
		protected void applyTheme (ThemeInfo themeInfo) {
			super.applyTheme(themeInfo);
			setBorderSize(0, 8, 0, 8);
		}
	}
}
