/*
 * Shows the scores after a song, one section per note file, and on Continue can fold the results
 * into the saved per-file stats. The constructor sorts the singers. init groups them by note file
 * name and builds each section, which adds a high-score table and a results table through the
 * shared table builder. The high scores, best scores and play counts shown are read before this
 * play is saved. Saving happens only in the Continue callback, and only when the song reached its
 * end and Save stats is ticked.
 */
package ixnevel.game;

import de.matthiasmann.twl.Button;
import de.matthiasmann.twl.Event;
import de.matthiasmann.twl.Label;
import de.matthiasmann.twl.ScrollPane;
import de.matthiasmann.twl.ScrollPane.Fixed;
import de.matthiasmann.twl.Table;
import de.matthiasmann.twl.TableBase.StringCellRenderer;
import de.matthiasmann.twl.ToggleButton;
import de.matthiasmann.twl.model.SimpleTableModel;
import de.matthiasmann.twl.model.TableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import ixnevel.Player;
import ixnevel.game.transition.EnlargeTransition;
import ixnevel.game.transition.FadeInTransition;
import ixnevel.game.ui.TableLayout;
import ixnevel.singarea.Difficulty;
import ixnevel.singarea.Singer;
import ixnevel.song.NoteFileStats;
import ixnevel.song.NoteFileStats.HighScore;
import ixnevel.song.NoteFileStats.PlayerStats;

public class ScoreScreen extends Screen {
	private final List<Singer> singers;
	/**
	 * True when the song played to the end; only then are the full stats shown and saved.
	 */
	private boolean gotToEnd;
	private Button continueButton;
	private ToggleButton saveStatsCheckbox;
	private TableLayout layout;

	public ScoreScreen (List<Singer> singers, boolean gotToEnd) {
		this.singers = singers;
		this.gotToEnd = gotToEnd;
		// Sorts the caller's list in place, highest hit percentage first; equal scores compare as
		// 0.
		Collections.sort(singers, new Comparator<Singer>() {
			public int compare (Singer s1, Singer s2) {
				float diff = s1.score.getHitPercentage() - s2.score.getHitPercentage();
				if (diff == 0) return 0;
				return diff > 0 ? -1 : 1;
			}
		});
	}

	public void init () throws SlickException {
		layout = new TableLayout("columns=1", "align=left spacing=0");
		layout.setTheme("widget");
		ScrollPane scrollPane = new ScrollPane(layout);
		// The pane is capped at the GUI size and held at its full width, so the content scrolls
		// only vertically.
		scrollPane.setFixed(Fixed.HORIZONTAL);
		scrollPane.setTheme("scrollpane-invisible");
		root.add(scrollPane, "fill=xy");
		scrollPane.setMaxSize(gui.getWidth(), gui.getHeight());
		scrollPane.setMinSize(gui.getWidth(), 0);

		// Keyed by note file name; since this is a HashMap, section order is not fixed. Each list
		// keeps the sorted score order.
		Map<String, List<Singer>> singersPerNoteFile = new HashMap();
		for (Singer singer : singers) {
			List<Singer> list = singersPerNoteFile.get(singer.singArea.getNoteFile().getNoteFileName());
			if (list == null) {
				list = new ArrayList();
				singersPerNoteFile.put(singer.singArea.getNoteFile().getNoteFileName(), list);
			}
			list.add(singer);
		}

		for (Entry<String, List<Singer>> entry : singersPerNoteFile.entrySet())
			addTable(entry.getKey(), entry.getValue());

		TableLayout tableLayout = new TableLayout("columns=3 padding=20,0,20,0", "spacing=10");
		tableLayout.setTheme("widget");
		// The checkbox is created and ticked even when hidden; the gotToEnd check in Continue
		// means it has no effect then.
		saveStatsCheckbox = new ToggleButton();
		saveStatsCheckbox.setTheme("checkbox");
		saveStatsCheckbox.setActive(true);
		if (gotToEnd) {
			tableLayout.add(saveStatsCheckbox);
			tableLayout.add(new Label("Save stats"), "padding=0,20,0,0");
		} else
			tableLayout.add(new Label("Song ended early."), "padding=0,20,0,0");
		tableLayout.add(continueButton = new Button("Continue"));
		layout.add(tableLayout, "fill=x");

		continueButton.addCallback(new Runnable() {
			public void run () {
				// A new high score must be strictly higher than the stored one, so a tie keeps the
				// earlier holder.
				if (gotToEnd && saveStatsCheckbox.isActive()) {
					for (Singer singer : singers) {
						NoteFileStats stats = NoteFileStats.get(singer.singArea.getNoteFile().getNoteFileName());
						NoteFileStats.HighScore highScore = stats.getHighScore(singer.player.getDifficulty());
						if (singer.score.getHitPercentage() > highScore.score) {
							highScore.score = singer.score.getHitPercentage();
							highScore.name = singer.player.getName();
						}

						// Best score and play count are kept per player name and difficulty.
						NoteFileStats.PlayerStats playerStats = stats.getPlayerStats(singer.player.getName(), singer.player.getDifficulty());
						playerStats.bestScore = Math.max(playerStats.bestScore, singer.score.getHitPercentage());
						playerStats.playCount++;
					}
					NoteFileStats.save();
				}

				game.setScreen(new TrialScreen(), new EnlargeTransition(2000, 10), new FadeInTransition(2000));
			}
		});

		continueButton.requestKeyboardFocus();
	}

	private void addTable (String noteFileName, List<Singer> singers) {
		NoteFileStats noteFileStats = NoteFileStats.get(noteFileName);

		// No top padding before the first section, and 20 pixels before later ones.
		int topMargin = layout.getNumChildren() == 0 ? 0 : 20;
		layout.add(new Label(noteFileName), "padding=" + topMargin + ",0,0,0");

		// High Scores.
		if (gotToEnd && !noteFileStats.highScores.isEmpty()) {
			List<Object[]> rows = new ArrayList();
			for (Entry<Difficulty, HighScore> entry : noteFileStats.highScores.entrySet()) {
				Difficulty difficulty = entry.getKey();
				HighScore highScore = entry.getValue();
				rows.add(new Object[] {highScore.name, difficulty, round(highScore.score) + "%"});
			}
			// High scores are listed in Difficulty declaration order.
			Collections.sort(rows, new Comparator<Object[]>() {
				public int compare (Object[] o1, Object[] o2) {
					return ((Difficulty)o1[1]).ordinal() - ((Difficulty)o2[1]).ordinal();
				}
			});

			layout.add(new Label("High Scores"));
			addTable(new String[] {"Name", "Difficulty", "Score"}, rows, null);
		}

		// Results.
		Log.info(noteFileName + ":");
		for (Singer singer : singers) {
			Log.info(singer.player.getName() + ", " + singer.score.getHitPercentage() + "%");
		}
		String[] columns = new String[] {"Name", "Difficulty", "Score", "Best", "Played"};
		// An unfinished song shows only the current scores, without Best or Played.
		if (!gotToEnd) columns = new String[] {"Name", "Difficulty", "Score"};
		List<Object[]> rows = new ArrayList();
		String[] stateNames = new String[singers.size()];
		int i = 0;
		for (Singer singer : singers) {
			String name = singer.player.getName();
			PlayerStats playerStats = noteFileStats.getPlayerStats(name, singer.player.getDifficulty());
			String bestScore = "";
			// Best is the stored best from before this play, left blank when none is above 0.
			if (playerStats.bestScore > 0) bestScore = round(playerStats.bestScore) + "%";
			// One is added for the play just finished, which is not saved yet: a stored total of 2
			// shows "3 times", and 0 shows "1 time".
			int totalPlayCount = noteFileStats.getTotalPlayCount(name) + 1;
			String playedCount = totalPlayCount + " time" + (totalPlayCount > 1 ? "s" : "");
			rows.add(new Object[] {name, singer.player.getDifficulty() + "", singer.score.getHitPercentageRounded() + "%", bestScore,
				playedCount});
			// State names line up with the table rows, so each row is drawn in its singer's note
			// arrow colour.
			stateNames[i++] = Player.colorToState(singer.noteArrow.color);
		}
		layout.add(new Label("Results"));
		addTable(columns, rows, stateNames);
	}

	private void addTable (String[] columns, List<Object[]> rows, final String[] stateNames) {
		class ScoreTable extends Table {
			public ScoreTable (TableModel tableModel) {
				super(tableModel);
				setTheme("table");
			}

			/**
			 * Mouse events are consumed here instead of reaching Table, and the cursor stays
			 * normal, so Table's own mouse handling never runs.
			 */
			protected boolean handleMouseEvent (Event evt) {
				setMouseCursor(normalCursor);
				return true;
			}
		}
		SimpleTableModel tableModel = new SimpleTableModel(columns);
		ScoreTable table = new ScoreTable(tableModel);
		table.setDefaultSelectionModel();
		tableModel.addRows(rows);
		StringCellRenderer cellRenderer = new StringCellRenderer() {
			public void setCellData (int row, int column, Object data) {
				// The state is set before super so the row's colour applies to this cell. The renderer
				// is shared by every row, so the other rows' states are cleared first.
				if (stateNames != null) {
					for (String stateName : stateNames)
						getAnimationState().setAnimationState(stateName, false);
					getAnimationState().setAnimationState(stateNames[row], true);
				}
				super.setCellData(row, column, data);
			}
		};
		table.registerCellRenderer(String.class, cellRenderer);
		ScrollPane scrollPane = new ScrollPane(table);
		scrollPane.setTheme("scrollpane-table");
		scrollPane.setFixed(Fixed.HORIZONTAL);
		layout.add(scrollPane, "fill=x padding=8,0,0,0");

		TableModel model = table.getModel();
		int columnCount = model.getNumColumns();
		// Each column is as wide as its widest cell plus 5 pixels, and never narrower than 125;
		// widths are measured by passing every cell through the renderer. Cells 140 wide give 145,
		// and cells 100 wide give 125.
		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			int maxWidth = 125; // Min width.
			int rowCount = model.getNumRows();
			for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
				cellRenderer.setCellData(rowIndex, columnIndex, model.getCell(rowIndex, columnIndex));
				maxWidth = Math.max(maxWidth, cellRenderer.getPreferredWidth() + 5);
			}
			table.setColumnWidth(columnIndex, maxWidth);
		}

		// Laying out now gives the scroll pane a real height to compare with its preferred height.
		layout.layout();

		// When the table is taller than its pane, 32 pixels are added to its width to leave room
		// for the vertical scrollbar.
		if (scrollPane.getPreferredHeight() > scrollPane.getHeight()) {
			int scrollbarWidth = 32;
			table.setMinSize(table.getPreferredWidth() + scrollbarWidth, 0);
		}
	}

	private float round (float score) {
		// Rounds to one decimal: 87.46 becomes 874.6, then 875, then 87.5.
		return Math.round(score * 10) / 10f;
	}

	public void keyPressed (int key, char c) {
		switch (key) {
		// Escape, Enter and Space all act as Continue, so they also save stats when the checkbox
		// is ticked.
		case Input.KEY_ESCAPE:
		case Input.KEY_ENTER:
		case Input.KEY_SPACE:
			continueButton.getModel().fireActionCallback();
			break;
		}
	}
}
