// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.sound;

public interface SICompletion {
	void execute (SPB spb);
}
