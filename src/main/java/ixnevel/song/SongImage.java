/*
 * Loads a song image in two steps. downloadImageData fetches and decodes the pixels into a buffer,
 * and Data.getImage later turns that buffer into a displayable image. If download is set, the
 * first load replaces the location with the downloaded copy and clears the flag, so later loads
 * use that copy. Load errors other than cancellation are logged and give null.
 */
package ixnevel.song;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.newdawn.slick.BigImage;
import org.newdawn.slick.Image;
import org.newdawn.slick.opengl.ImageDataFactory;
import org.newdawn.slick.opengl.LoadableImageData;
import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.ResourceLoader;

import ixnevel.util.Loader;
import ixnevel.util.Util;

public class SongImage {
	private String location;
	private boolean download;

	public void setDownload (boolean download) {
		this.download = download;
	}

	public void setLocation (String location) {
		this.location = location;
	}

	public String getLocation () {
		return location;
	}

	public String toString () {
		return location;
	}

	synchronized public Data downloadImageData (Loader loader) {
		InputStream input = null;
		Data data = null;
		try {
			if (download) {
				location = Util.download(location, loader);
				download = false;
			}

			data = new Data();
			data.imageData = ImageDataFactory.getImageDataFor(location);
			input = loader.wrapInputStream(ResourceLoader.getResourceAsStream(location));
			data.imageBuffer = data.imageData.loadImage(input, false, null);
			// Cancellation is checked after decoding, so a cancelled load is thrown to the caller
			// and not returned as data.
			loader.throwCancelled();

			return data;

		} catch (Loader.CancelledException ex) {
			throw ex;
		} catch (Throwable ex) {
			Log.error("Unable to load image data: " + location, ex);
			return null;
		} finally {
			try {
				if (input != null) input.close();
			} catch (IOException ignored) {
			}
		}
	}

	public class Data {
		LoadableImageData imageData;
		ByteBuffer imageBuffer;

		public SongImage getSongImage () {
			return SongImage.this;
		}

		public Image getImage () {
			try {
				return new BigImage(imageData, imageBuffer, 1);
			} finally {
				// References to the decoded data are dropped even if building the image fails, so
				// each Data builds at most one image from its buffer.
				imageData = null;
				imageBuffer = null;
			}
		}
	}
}
