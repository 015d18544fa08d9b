// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime;

public class QTObject {
	private int id;

	protected QTObject () {
	}

	protected QTObject (int id) {
		this.id = id;
	}

	protected QTObject (int id, Object owner) {
		this.id = id;
	}

	static public int ID (QTObject object) {
		return object == null ? 0 : object.id;
	}

	protected int _ID () {
		return id;
	}
}
