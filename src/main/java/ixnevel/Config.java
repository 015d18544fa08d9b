/*
 * Holds the player list and the sing bar settings and reads or writes them as YAML in the user's
 * IxneVel folder. load replaces the one shared instance, and save writes whatever instance the
 * last load returned, so the settings a caller changes are the ones saved.
 */
package ixnevel;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.yamlbeans.YamlConfig;
import net.sourceforge.yamlbeans.YamlException;
import net.sourceforge.yamlbeans.YamlReader;
import net.sourceforge.yamlbeans.YamlWriter;

import org.newdawn.slick.util.Log;

/**
 * The players and sing bar settings, kept in the user's "config" YAML file.
 */
public class Config {
	/**
	 * Shared by load and save, so both use the root tag and element type settings made in the
	 * static block.
	 */
	static private final YamlConfig yamlConfig = new YamlConfig();
	static private Config config;

	public List<Player> players = new ArrayList();
	public int singBarHeight = 100;
	public String singBarFont = "DejaVu Sans";
	public int singBarFontSize = 24;
	public boolean singBarBold = true;
	public boolean singBarItalic;
	/**
	 * Percent of the normal scrolling speed.
	 */
	public int singBarSpeed = 100;

	static {
		// Without root tags the file starts with the properties rather than a class tag. The
		// element type lets the reader build Player objects for the players list.
		yamlConfig.writeConfig.setWriteRootTags(false);
		yamlConfig.setPropertyElementType(Config.class, "players", Player.class);
	}

	/**
	 * A missing or unreadable file is logged and gives the defaults.
	 */
	static public Config load () {
		String fileName = IxneVel.getUserFile("config");
		// Cleared first, so a failed read falls through to the defaults below instead of keeping
		// the instance from an earlier load.
		config = null;
		if (new File(fileName).exists()) {
			try (FileReader fileReader = new FileReader(fileName)) {
				config = new YamlReader(fileReader, yamlConfig).read(Config.class);
			} catch (Exception ex) {
				Log.warn("Unable to load config file: " + fileName + "\n" + ex.getMessage());
			}
		}
		if (config == null) {
			Log.info("Using the default config.");
			config = new Config();
		}
		return config;
	}

	static public void save () {
		String fileName = IxneVel.getUserFile("config");
		try {
			// Any IO or YAML failure, opening included, becomes the unchecked IxneVelException, so
			// callers need no throws clause.
			YamlWriter writer = new YamlWriter(new FileWriter(fileName), yamlConfig);
			try {
				writer.write(config);
			} finally {
				// Closed even when writing fails, which also closes the FileWriter under it.
				writer.close();
			}
		} catch (IOException | YamlException ex) {
			throw new IxneVelException("Error saving file: " + fileName, ex);
		}
	}
}
