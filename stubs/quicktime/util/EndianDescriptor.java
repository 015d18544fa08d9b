// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.util;

public class EndianDescriptor {
	public void addFlipSpec (EndianFlipSpec spec) {
	}
}
