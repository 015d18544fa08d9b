// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime;

public final class QTSession {
	static public boolean apriori () {
		return true;
	}

	static public boolean isCurrentOS (int os) {
		String name = System.getProperty("os.name");
		return os == (name.startsWith("Windows") ? 2 : name.equals("Mac OS X") ? 4 : name.startsWith("Mac") ? 1 : 0);
	}

	static public int getJavaVersion () {
		return 0x10000 + Runtime.version().feature();
	}

	static public int getQTVersion () {
		return 0;
	}

	static public boolean canDoFullScreen () {
		return false;
	}
}
