// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies;

public interface MovieProgress {
	int execute (Movie movie, int message, int operation, float percentDone);
}
