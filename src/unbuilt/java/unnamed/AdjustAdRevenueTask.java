/*
 * Runnable that hands one ad revenue object to one of two static ActivityHandler methods: r when
 * mode is 0, q otherwise.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustAdRevenue;

public final class AdjustAdRevenueTask implements Runnable {
    public final int mode;
    public final ActivityHandler handler;
    public final AdjustAdRevenue revenue;

    public AdjustAdRevenueTask(ActivityHandler activityHandler, AdjustAdRevenue adjustAdRevenue, int mode) {
        this.mode = mode;
        this.handler = activityHandler;
        this.revenue = adjustAdRevenue;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AdjustAdRevenue adjustAdRevenue = this.revenue;
        ActivityHandler activityHandler = this.handler;
        // Any non-zero mode, not only 1, falls through to q.
        switch (mode) {
            case 0:
                ActivityHandler.r(activityHandler, adjustAdRevenue);
                return;
            default:
                ActivityHandler.q(activityHandler, adjustAdRevenue);
                return;
        }
    }
}
