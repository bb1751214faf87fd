/*
 * Immutable chapter metadata frame with the id "CHAP", holding an element id, start and end times,
 * start and end offsets and nested sub-frames.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterFrame extends MetadataFrame {
    public final String elementId;
    public final int startTime;
    public final int endTime;
    public final long startOffset;
    public final long endOffset;
    public final MetadataFrame[] subFrames;

    public ChapterFrame(String elementId, int startTime, int endTime, long startOffset, long endOffset, MetadataFrame[] subFrames) {
        super("CHAP");
        this.elementId = elementId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class comparison, so null or any other type is unequal.
        if (obj == null || ChapterFrame.class != obj.getClass()) {
            return false;
        }
        ChapterFrame chapterFrame = (ChapterFrame) obj;
        // Sub-frames are compared element by element with Arrays.equals, and a null elementId here
        // would throw.
        if (this.startTime != chapterFrame.startTime || endTime != chapterFrame.endTime || startOffset != chapterFrame.startOffset || endOffset != chapterFrame.endOffset || !elementId.equals(chapterFrame.elementId) || !Arrays.equals(subFrames, chapterFrame.subFrames)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Sub-frames are left out, which still keeps equal frames hashing alike, and offsets keep
        // only their low 32 bits. For example, times 1 and 2 with zero offsets give 487678670 plus
        // the element id's hash.
        return (((((((527 + startTime) * 31) + endTime) * 31) + ((int) startOffset)) * 31) + ((int) endOffset)) * 31 + elementId.hashCode();
    }
}
