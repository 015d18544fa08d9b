/*
 * Runs a subclass's load on a daemon thread and lets another thread stop it. cancel sets a
 * volatile flag, and the next throwCancelled call, or the next read through a stream from
 * wrapInputStream, throws CancelledException. That exception ends load unless load catches it, and
 * the thread swallows it.
 */
package ixnevel.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A load that runs on its own thread and can be cancelled. Once cancelled, throwCancelled and
 * reads through wrapInputStream throw CancelledException.
 */
public abstract class Loader {
	private volatile boolean cancelled;

	public void start () {
		Thread thread = new Thread(new Runnable() {
			public void run () {
				try {
					load();
				} catch (CancelledException ignored) {
				}
			}
		}, "Loader");
		// As a daemon, a load that is still running does not keep the JVM alive on exit.
		thread.setDaemon(true);
		thread.start();
	}

	abstract protected void load ();

	public void cancel () {
		cancelled = true;
	}

	public void throwCancelled () {
		if (cancelled) throw new CancelledException();
	}

	public InputStream wrapInputStream (InputStream input) {
		return new FilterInputStream(input) {
			public int read () throws IOException {
				throwCancelled();
				return super.read();
			}

			public int read (byte[] buffer, int offset, int length) throws IOException {
				throwCancelled();
				return super.read(buffer, offset, length);
			}
		};
	}

	static public class CancelledException extends RuntimeException {
	}
}
