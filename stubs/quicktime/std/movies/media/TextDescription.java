// Stand-in for QuickTime for Java, which needs Apple's native QuickTime: only what this project's quicktime files use.
package quicktime.std.movies.media;

public final class TextDescription extends SampleDescription {
	public TextDescription () {
		super(60, true, 1952807028);
	}
}
