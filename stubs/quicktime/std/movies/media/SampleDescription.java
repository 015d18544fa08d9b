// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies.media;

import quicktime.util.EndianDescriptor;
import quicktime.util.QTHandle;

public class SampleDescription extends QTHandle {
	protected SampleDescription (int size, boolean clear, int format) {
		super(size, clear);
		setIntAt(4, format);
	}

	protected SampleDescription (int handle, Object owner, boolean locked) {
		super(handle, owner, locked);
	}

	static protected EndianDescriptor makeED () {
		return new EndianDescriptor();
	}

	public int getDataFormat () {
		return getIntAt(4);
	}
}
