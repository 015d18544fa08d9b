/*
 * Keeps play statistics and high scores for each note file in one shared static map. The map is
 * read lazily from the user's stats YAML file on the first get, and save writes the whole map
 * back. Keys are lowercased note file names. get creates an empty entry for an unknown file, so it
 * never returns null. Each entry holds a list of records per player and difficulty, plus a map of
 * high scores by difficulty. The static YAML configuration tells the reader how to rebuild these
 * from the file.
 */
package ixnevel.song;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.yamlbeans.YamlConfig;
import net.sourceforge.yamlbeans.YamlException;
import net.sourceforge.yamlbeans.YamlReader;
import net.sourceforge.yamlbeans.YamlWriter;
import net.sourceforge.yamlbeans.scalar.ScalarSerializer;

import org.newdawn.slick.util.Log;

import ixnevel.IxneVel;
import ixnevel.IxneVelException;
import ixnevel.singarea.Difficulty;

public class NoteFileStats {
	static private final YamlConfig yamlConfig = new YamlConfig();
	static private Map<String, NoteFileStats> noteFileToStats;

	static public void main (String[] args) {
		get("wtf");
		save();
	}

	static public NoteFileStats get (String noteFile) {
		if (noteFile == null) throw new IllegalArgumentException("noteFile cannot be null.");
		// The file is read only on the first call. A missing file or any read error leaves an
		// empty map, so get keeps working instead of throwing, and the next save overwrites the
		// file.
		if (noteFileToStats == null) {
			String fileName = IxneVel.getUserFile("stats");
			if (new File(fileName).exists()) {
				YamlReader reader = null;
				try {
					reader = new YamlReader(new FileReader(fileName), yamlConfig);
					noteFileToStats = reader.read(HashMap.class, NoteFileStats.class);
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.warn("Unable to load stats file: " + fileName + "\n" + ex.getMessage());
					Log.warn("Resetting stats to defaults.");
				} finally {
					try {
						if (reader != null) reader.close();
					} catch (IOException ignored) {
					}
				}
			}
			if (noteFileToStats == null) noteFileToStats = new HashMap();
		}
		// Lowercasing makes lookups ignore case, so "Song" and "song" share one entry.
		noteFile = noteFile.toLowerCase();
		NoteFileStats stats = noteFileToStats.get(noteFile);
		if (stats == null) {
			stats = new NoteFileStats();
			noteFileToStats.put(noteFile, stats);
		}
		return stats;
	}

	static public void save () {
		// Nothing was loaded or created, so there is nothing to write, and the file on disk is
		// left as it is.
		if (noteFileToStats == null) return;
		String fileName = IxneVel.getUserFile("stats");
		YamlWriter writer = null;
		try {
			try {
				writer = new YamlWriter(new FileWriter(fileName), yamlConfig);
				writer.write(noteFileToStats);
			} finally {
				// Closing in finally flushes the writer even when the write fails, and a failure
				// while closing is reported through the same catch clauses.
				if (writer != null) writer.close();
			}
		} catch (IOException ex) {
			throw new IxneVelException("Error saving file: " + fileName, ex);
		} catch (YamlException ex) {
			throw new IxneVelException("Error saving file: " + fileName, ex);
		}
	}

	static {
		yamlConfig.writeConfig.setWriteRootTags(false);
		yamlConfig.writeConfig.setWriteRootElementTags(false);
		yamlConfig.writeConfig.setWriteDefaultValues(true);

		// Names the class to build for elements of the players list and the high scores map,
		// because generic element types are not known at runtime.
		yamlConfig.setPropertyElementType(NoteFileStats.class, "players", PlayerStats.class);
		yamlConfig.setPropertyElementType(NoteFileStats.class, "highScores", HighScore.class);
		// A high score is one scalar, "name score". Read splits at the last space, so a name may
		// hold spaces. Example: "bob smith 1200.0" gives name "bob smith" and score 1200. A score
		// with no name is written with an empty name and reads back as a null name. A value with
		// no space reads as null.
		yamlConfig.setScalarSerializer(HighScore.class, new ScalarSerializer<HighScore>() {
			public String write (HighScore object) throws YamlException {
				return (object.name == null ? "" : object.name) + " " + object.score;
			}

			public HighScore read (String value) throws YamlException {
				int space = value.lastIndexOf(" ");
				if (space == -1) return null;
				HighScore data = new HighScore();
				if (space > 0) data.name = value.substring(0, space);
				data.score = Float.parseFloat(value.substring(space));
				return data;
			}
		});
	}

	private List<PlayerStats> allPlayerStats = new ArrayList();
	public Map<Difficulty, HighScore> highScores = new HashMap();

	public List<PlayerStats> getPlayers () {
		return allPlayerStats;
	}

	public void setPlayers (List<PlayerStats> allPlayerStats) {
		this.allPlayerStats = allPlayerStats;
	}

	public Map<Difficulty, HighScore> getHighScores () {
		return highScores;
	}

	/**
	 * YAML reads map keys as strings, so each key is turned back into a Difficulty by name. An
	 * unknown name makes valueOf throw during reading, and the catch in get then replaces the
	 * stats with an empty map.
	 */
	public void setHighScores (Map<String, HighScore> highScores) {
		this.highScores.clear();
		for (Map.Entry<String, HighScore> entry : highScores.entrySet())
			this.highScores.put(Difficulty.valueOf(entry.getKey()), entry.getValue());
	}

	/**
	 * Creates and stores an empty score, with a null name and zero score, the first time a
	 * difficulty is asked for. Callers can then update the returned object in place and have the
	 * change saved.
	 */
	public HighScore getHighScore (Difficulty difficulty) {
		HighScore data = highScores.get(difficulty);
		if (data == null) {
			data = new HighScore();
			highScores.put(difficulty, data);
		}
		return data;
	}

	/**
	 * Sums play counts over every difficulty for one player. The name is lowercased to match how
	 * getPlayerStats stores names.
	 */
	public int getTotalPlayCount (String name) {
		name = name.toLowerCase();
		int count = 0;
		for (PlayerStats playerStats : allPlayerStats) {
			if (playerStats.name.equals(name)) count += playerStats.playCount;
		}
		return count;
	}

	/**
	 * Finds the record for one player and difficulty, or adds a new zeroed one. Either way the
	 * returned record is stored in the list, so later edits to it are saved.
	 */
	public PlayerStats getPlayerStats (String name, Difficulty difficulty) {
		if (name == null) throw new IllegalArgumentException("name cannot be null.");
		name = name.toLowerCase();
		PlayerStats selected = null;
		for (PlayerStats playerStats : allPlayerStats) {
			if (playerStats.name.equals(name) && playerStats.difficulty == difficulty) {
				selected = playerStats;
				break;
			}
		}
		if (selected == null) {
			selected = new PlayerStats();
			selected.name = name;
			selected.difficulty = difficulty;
			allPlayerStats.add(selected);
		}
		return selected;
	}

	static public class PlayerStats {
		public String name;
		public float bestScore;
		public int playCount;
		public Difficulty difficulty;
	}

	static public class HighScore {
		public String name;
		public float score;
	}
}
