// Stand-in for a microphone device, which these machines lack. Offers one capture mixer per WAV file
// named in the system property stub.microphones (comma separated paths); none named gives one silent
// microphone. Registered in META-INF/services/javax.sound.sampled.spi.MixerProvider.

package stub.microphone;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class StubMixerProvider extends MixerProvider {
	static private String property;
	static private StubMixer[] mixers;

	/**
	 * Made again only when the property has changed, so each mixer keeps its Mixer.Info instance.
	 */
	static synchronized private StubMixer[] mixers () {
		String value = System.getProperty("stub.microphones", "").trim();
		if (!value.equals(property)) {
			List<StubMixer> list = new ArrayList();
			for (String path : value.split(","))
				if (!path.trim().isEmpty()) list.add(new StubMixer(list.size() + 1, new File(path.trim())));
			if (list.isEmpty()) list.add(new StubMixer(1, null));
			property = value;
			mixers = list.toArray(new StubMixer[0]);
		}
		return mixers;
	}

	public Mixer.Info[] getMixerInfo () {
		StubMixer[] mixers = mixers();
		Mixer.Info[] infos = new Mixer.Info[mixers.length];
		for (int i = 0; i < mixers.length; i++)
			infos[i] = mixers[i].getMixerInfo();
		return infos;
	}

	public Mixer getMixer (Mixer.Info info) {
		StubMixer[] mixers = mixers();
		if (info == null) return mixers[0];
		for (StubMixer mixer : mixers)
			if (mixer.getMixerInfo() == info) return mixer;
		throw new IllegalArgumentException("Not a stub microphone: " + info);
	}
}
