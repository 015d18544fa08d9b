package quicktime.std.movies.media;

import quicktime.QTSession;

/**
* Information about a reference track sample.
*/

public final class SampleReferenceInfo
{
	private static boolean apriori=QTSession.apriori();

	/**
	* SampleReference of the sample
	*/
	public SampleReferenceVector sampleRefs;
	/**
	* time in the media coordinate system
	*/
	public int sampleTime;
	/**
	* description index for this sample
	*/
	public int descriptionIndex;
	/**
	* SampleDescription that describes this sample
	*/
	public SampleDescription sampleDescription;

	//
	// package-private constructors
	//

	SampleReferenceInfo(int sampleTime,SampleDescription sampleDescription,int descriptionIndex,SampleReferenceVector sampleRefs)
	{
		// Constructor arguments come in a different order than the fields: time, description,
		// index, refs.
		this.sampleRefs=sampleRefs;
		this.sampleTime=sampleTime;
		this.descriptionIndex=descriptionIndex;
		this.sampleDescription=sampleDescription;
	}
}
