/*
 * Builds a histogram of frame total durations, in whole milliseconds, in the first SparseIntArray
 * of collector.c. It records only while bit 0 of collector.b is set, and that bit is re-read on
 * every callback.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener
{
    public final lpf collector;
    
    public FrameMetricsListener(final lpf collector) {
        this.collector = collector;
    }
    
    @Override
    public final void onFrameMetricsAvailable(final Window window, final FrameMetrics frameMetrics, final int dropCountSinceLastInvocation) {
        final lpf collector = this.collector;
        if ((collector.b & 0x1) != 0x0) {
            final SparseIntArray sparseIntArray = ((SparseIntArray[])collector.c)[0];
            // Total frame duration in nanoseconds, counted per rounded millisecond
            final long metric = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION);
            if (sparseIntArray != null) {
                // Adding 500,000 ns before dividing rounds to the nearest millisecond: 16,600,000
                // ns counts as 17 and 16,400,000 ns as 16.
                final int durationMillis = (int)((500000L + metric) / 1000000L);
                // Negative readings are skipped rather than counted.
                if (metric >= 0L) {
                    sparseIntArray.put(durationMillis, sparseIntArray.get(durationMillis) + 1);
                }
            }
        }
    }
}
