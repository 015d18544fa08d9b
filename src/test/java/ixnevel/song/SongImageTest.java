/*
 * Tests SongImage.downloadImageData against a local HTTP server that answers every path with a PNG
 * from the test resources. A download leaves exactly one file in IxneVel/cache under the temporary
 * home, and the image's location then points at that file. With a loader cancelled beforehand, the
 * call throws CancelledException and the URL stays as the location. A local path that does not
 * exist gives null.
 */
package ixnevel.song;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;

import ixnevel.util.Loader;

public class SongImageTest {
	static private Loader newLoader () {
		// load is empty, so this loader does no work of its own; the test uses it only to pass
		// along and to cancel.
		return new Loader() {
			protected void load () {
			}
		};
	}

	@Test
	public void downloadsAndLoadsImages () throws Exception {
		File home = Files.createTempDirectory("ixnevel").toFile();
		System.setProperty("user.home", home.getPath());
		InputStream input = getClass().getResourceAsStream("/ixnevel/trial/MoOt - Dancing Nowhere - cover.png");
		final byte[] png = input.readAllBytes();
		input.close();
		// Port 0 lets the system pick a free port, read back from getAddress when the URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The body length is sent up front, so the client reads a fixed-length response.
			exchange.sendResponseHeaders(200, png.length);
			OutputStream output = exchange.getResponseBody();
			output.write(png);
			output.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png";
		// The finally stops the server even when an assertion fails.
		try {
			SongImage image = new SongImage();
			image.setLocation(url);
			image.setDownload(true);
			assertNotNull(image.downloadImageData(newLoader()));
			File[] cached = new File(home, "IxneVel/cache").listFiles();
			assertEquals(1, cached.length);
			assertEquals(cached[0].getPath(), image.getLocation());

			// A cancelled loader stops a download.
			SongImage cancelled = new SongImage();
			cancelled.setLocation(url);
			cancelled.setDownload(true);
			Loader loader = newLoader();
			// Cancelled before the call, so the download has to stop without writing to the cache.
			loader.cancel();
			try {
				cancelled.downloadImageData(loader);
				fail();
			} catch (Loader.CancelledException expected) {
			}
			assertEquals(url, cancelled.getLocation());
		} finally {
			server.stop(0);
		}

		// A location that does not exist.
		SongImage missing = new SongImage();
		missing.setLocation(new File(home, "missing.png").getPath());
		// A missing file gives null here rather than an exception.
		assertNull(missing.downloadImageData(newLoader()));
	}
}
