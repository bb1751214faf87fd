package unnamed;

public final class SeekableReader extends BaseSeekable {
    public static int readBigEndianInt(int i, byte[] bs) {
        return (bs[i] & 0xFF) <<  24 |
                (bs[i + 1] & 0xFF) << 16 |
                (bs[i + 2] & 0xFF) << 8  |
                bs[i + 3] & 0xFF;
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
