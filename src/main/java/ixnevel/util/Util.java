package ixnevel.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ixnevel.IxneVel;

public class Util {
	/**
	 * Copies what the URL holds to a file in the user's cache folder and returns its path. The same
	 * URL gives the same file, which keeps the URL's extension.
	 */
	static public String download (String location, Loader loader) throws IOException {
		File cacheFolder = new File(IxneVel.getUserFile("cache"));
		cacheFolder.mkdirs();
		String name = location.substring(location.lastIndexOf('/') + 1);
		String extension = name.lastIndexOf('.') == -1 ? "" : name.substring(name.lastIndexOf('.'));
		File file = new File(cacheFolder, Integer.toHexString(location.hashCode()) + extension);
		InputStream input = loader.wrapInputStream(new URL(location).openStream());
		try {
			Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			input.close();
		}
		return file.getPath();
	}
}
