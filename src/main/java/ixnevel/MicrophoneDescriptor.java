package ixnevel;

/**
 * Names a microphone device and the level below which it is taken as silent. Equal by name.
 */
public class MicrophoneDescriptor {
	private String name;
	private float threshold = 0.02f;

	public MicrophoneDescriptor () {
	}

	public MicrophoneDescriptor (String name) {
		this.name = name;
	}

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public float getThreshold () {
		return threshold;
	}

	public void setThreshold (float threshold) {
		this.threshold = threshold;
	}

	public int hashCode () {
		return name == null ? 0 : name.hashCode();
	}

	public boolean equals (Object obj) {
		if (!(obj instanceof MicrophoneDescriptor)) return false;
		String otherName = ((MicrophoneDescriptor)obj).name;
		return name == null ? otherName == null : name.equals(otherName);
	}

	public String toString () {
		return name;
	}
}
