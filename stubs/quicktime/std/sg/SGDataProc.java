// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.sg;

import quicktime.util.QTPointerRef;

public interface SGDataProc {
	int execute (SGChannel channel, QTPointerRef data, int offset, int refCon, int time, int writeType);
}
