// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies;

import quicktime.std.qtcomponents.CompressionDialog;
import quicktime.util.QTHandleRef;

public class AtomContainer extends QTHandleRef {
	public AtomContainer () {
		super(0, false);
	}

	protected AtomContainer (int id, Object owner, boolean locked) {
		super(id, owner, locked);
	}

	static public AtomContainer fromCompressionDialog (CompressionDialog dialog) {
		return null;
	}

	public AtomContainer copyAtom (Atom atom) {
		return null;
	}
}
