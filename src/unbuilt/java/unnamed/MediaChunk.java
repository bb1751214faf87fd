/*
 * Describes one media segment with identifying strings, a SegmentInfo, DRM init data, timing and
 * byte-range numbers and a flag, all set once in the constructor. Ordering is by timeUs alone,
 * measured against a bare start time rather than another chunk.
 */
package unnamed;

import androidx.media3.common.DrmInitData;

/**
 * Compares against a Long start time, not against another MediaChunk.
 */
public abstract class MediaChunk implements Comparable {
	public final DrmInitData drmInit;
	public final SegmentInfo format;
	public final String id;
	public final int index;
	public final String label;
	public final String name;
	public final long durationUs;
	public final long startOffset;
	public final long timeUs;
	public final long byteSize;
	public final boolean isKey;

	/**
	 * Values are stored by position as assigned below, not by matching names; for example
	 * startByteOffset lands in durationUs and startDurationUs in startOffset.
	 */
	public MediaChunk(String baseUrl, SegmentInfo mediaFormat, long startDurationUs,
					  int seqNum, long startTimeUs, DrmInitData drmInitData, String initSegmentUrl,
					  String segmentBaseUrl, long startByteOffset, long byteRangeLength,
					  boolean hasGapTag) {
		this.id = baseUrl;
		this.format = mediaFormat;
		this.startOffset = startDurationUs;
		this.index = seqNum;
		this.timeUs = startTimeUs;
		this.drmInit = drmInitData;
		this.name = initSegmentUrl;
		this.label = segmentBaseUrl;
		this.durationUs = startByteOffset;
		this.byteSize = byteRangeLength;
		this.isKey = hasGapTag;
	}

	/**
	 * Final, so subclasses keep this ordering by timeUs.
	 */
	@Override
	public final int compareTo(Object other) {
		// other must be a non-null Long; any other type throws ClassCastException.
		Long otherStartTime = (Long)other;
		long otherTimeUs = otherStartTime.longValue();
		long timeUs = this.timeUs;
		// E.g. timeUs 5000 against 3000 gives 1, against 5000 gives 0.
		return timeUs > otherTimeUs ? 1 : (timeUs < otherStartTime ? -1 : 0);
	}

}
