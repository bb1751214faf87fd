/*
 * Maps playback times to stored seek positions held in two parallel lists. The sizes array fills
 * positions and the offsets array fills timesUs, so index i pairs a position with a time.
 * getSeekPoints binary-searches the times, which must be ascending, and returns either the exact
 * entry or the two entries around the requested time.
 */
package unnamed;

public final class SeekTable implements SeekMap {
    public final LongList positions;
    public final LongList timesUs;
    public final long durationUs;

    public SeekTable(final long durationUs, final long[] sizes, final long[] offsets) {
        final int sizeCount = sizes.length;
        final int offsetCount = offsets.length;
        CastContextFactory.checkArgument(sizeCount == offsetCount);
        // When the first time is above zero, an entry with zero time and zero position is
        // prepended, giving seeks before the first entry a start point. The list capacity grows by
        // one to hold it.
        if (offsetCount > 0 && offsets[0] > 0L) {
            final LongList positionList = new LongList(offsetCount + 1, 2);
            this.positions = positionList;
            final LongList timeList = new LongList(offsetCount + 1, 2);
            this.timesUs = timeList;
            positionList.addInitialZero();
            timeList.addInitialZero();
        } else {
            this.positions = new LongList(offsetCount, 2);
            this.timesUs = new LongList(offsetCount, 2);
        }
        this.positions.addAll(sizes);
        this.timesUs.addAll(offsets);
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.timesUs.size > 0;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(final long timeUs) {
        final LongList timesList = this.timesUs;
        final int count = timesList.size;
        if (count == 0) {
            final SeekPoint start;
            return new SeekPoints(start = SeekPoint.START, start);
        }

        final String info = DeviceInfo.summary;
        // find the last entry whose time is not above timeUs
        int high = count - 1;
        int firstIdx = 0;
        int low = 0;
        while (low <= high) {
            final int middle = low + high >>> 1;
            if (timesList.get(middle) < timeUs) {
                low = middle + 1;
                continue;
            }
            high = middle - 1;
        }
        // Example with times 0, 1000 and 2000: a request for 1500 ends with high at 1, so the
        // points at 1000 and 2000 are returned. A request for 2000 matches index 2 exactly, and
        // 3000 lands on the last entry; each of these gives a single point.
        final int next = high + 1;
        if (next < timesList.size && timesList.get(next) == timeUs) {
            firstIdx = next;
        } else if (high != -1) {
            firstIdx = high;
        }
        final long firstTime = timesList.get(firstIdx);
        final LongList positionList = this.positions;
        final SeekPoint first = new SeekPoint(firstTime, positionList.get(firstIdx));
        if (firstTime != timeUs && firstIdx != timesList.size - 1) {
            firstIdx++;
            final SeekPoint second = new SeekPoint(timesList.get(firstIdx), positionList.get(firstIdx));
            return new SeekPoints(first, second);
        }
        return new SeekPoints(first, first);
    }
}
