/*
 * Seekable reader configured entirely through its base class, plus a helper that reads big-endian
 * ints.
 */
package unnamed;

public final class SeekableReader extends BaseSeekable {
    /**
     * Combines four bytes high byte first, masking each with 0xFF to stop sign extension; for
     * example, 0x01 0x02 0x03 0x04 gives 0x01020304. offset + 3 must lie within the array.
     */
    public static int readBigEndianInt(int offset, byte[] bytes) {
        return (bytes[offset] & 0xFF) <<  24 |
                (bytes[offset + 1] & 0xFF) << 16 |
                (bytes[offset + 2] & 0xFF) << 8  |
                bytes[offset + 3] & 0xFF;
    }

    public SeekableReader(LongTransform transform,
                   DataSource dataSource,
                   long timeUs,
                   long dataEndPosition,
                   long sampleCount,
                   long bytesPerSample,
                   long dataSize,
                   int dataType
    ) {
        super(transform, dataSource, timeUs, dataEndPosition, sampleCount, bytesPerSample, dataSize, dataType);
    }
}
