/*
 * Banner view that starts hidden and holds a promo location and an event listener that are set
 * from outside; getScreenName maps the location to a tracking preference category.
 */
package de.calteto.android.ui.views.promobanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.common.core.data.config.promo.PromoLocation;
import app.common.core.promo.PromoEventListener;
import app.common.core.tracking.PreferenceCategory;

public final class PromoBanner extends LinearLayout
{
    public static final String TAG = PromoBanner.class.getSimpleName();

    public PromoLocation location;
    public PromoEventListener promoEventListener;

    public PromoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // GONE also removes the banner from layout, so it takes no space until something makes it
        // visible.
        setVisibility(GONE);
    }

    @SuppressWarnings("unused")
    private PreferenceCategory getScreenName() {
        // Maps by enum ordinal, not by constant, so reordering PromoLocation changes the result:
        // ordinal 4 gives EPISODE_DETAIL, 0 gives PREROLL, and any ordinal above 4 throws
        // IllegalStateException.
        switch (location.ordinal()) {
            case 4:
                return PreferenceCategory.EPISODE_DETAIL;
            case 3:
                return PreferenceCategory.PODCAST_DETAIL;
            case 2:
                return PreferenceCategory.STATION_DETAIL;
            case 1:
                return PreferenceCategory.HOME;
            case 0:
                return PreferenceCategory.PREROLL;
            default:
                throw new IllegalStateException(
                        "Unknown promo location [" + location + "]. Check XML values");
        }
    }

    public void setOnPromoEventListener(PromoEventListener listener) {
        this.promoEventListener = listener;
    }
}
