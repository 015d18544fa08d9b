// Stand-in for Apple's MRJ, which needs Apple's native Mac OS: only what this project's quicktime files use.
package com.apple.mrj.macos.carbon;

public interface CarbonEventClient {
	Object invoke ();
}
