// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.io;

import java.io.File;
import quicktime.QTException;

public class QTFile extends File {
	public QTFile (String path) {
		super(path);
	}

	static public QTFile resolveAlias (AliasHandle alias) {
		return null;
	}

	static void checkSecurity (String path, int permission) {
	}

	public AliasHandle newAlias (boolean minimal) throws QTException {
		return AliasHandle.fromQTFile(this, minimal);
	}

	public byte[] getFSSpec (boolean create, int permission) {
		return null;
	}
}
