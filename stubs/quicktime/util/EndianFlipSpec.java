// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

public class EndianFlipSpec {
	public EndianFlipSpec (int offset, int size, int count) {
	}
}
