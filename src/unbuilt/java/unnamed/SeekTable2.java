/*
 * Seek table over parallel arrays of byte positions and microsecond times, plus a fixed duration,
 * data size and bitrate that it returns as stored. Lookups get an index from ArrayUtil.floorIndex
 * and read the entries at that index from both arrays, so the arrays must be the same length.
 */
package unnamed;

public final class SeekTable2 implements txb {
    public final long[] positions;
    public final long[] timesUs;
    public final long durationUs;
    public final long dataSize;
    public final int bitrate;

    public SeekTable2(long[] positions, long[] timesUs, long durationUs, long dataSize, int bitrate) {
        this.positions = positions;
        this.timesUs = timesUs;
        this.durationUs = durationUs;
        this.dataSize = dataSize;
        this.bitrate = bitrate;
    }

    @Override
    public boolean zzb() {
        return true;
    }

    @Override
    public long getPosition(long timeUs) {
        // The index is searched in timesUs and then used to read positions, so entry i of each
        // array must describe the same seek point.
        return this.positions[ArrayUtil.floorIndex(this.timesUs, timeUs, true)];
    }

    @Override
    public SeekPointPair d(long timeUs) {
        int index = ArrayUtil.floorIndex(this.positions, timeUs, true);
        long position = this.positions[index];
        SeekEntry seekPoint = new SeekEntry(position, this.timesUs[index]);
        // A single seek point is returned twice when it already lies at or past the target or is
        // the last entry; otherwise the pair is that point and the next one.
        if (position >= timeUs || index == this.positions.length - 1) {
            return new SeekPointPair(seekPoint, seekPoint);
        } else {
            return new SeekPointPair(seekPoint, new SeekEntry(this.positions[index + 1], this.timesUs[index + 1]));
        }
    }

    @Override
    public long zza() {
        return this.durationUs;
    }

    @Override
    public long getDataSize() {
        return this.dataSize;
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }
}
