package de.calteto.android.domain.consts;

import tracking.TrackingSource;

/**
 * Defines the reason <b>why</b> something was interrupted, as reported to tracking.
 */
public enum InterruptReason implements TrackingSource {

    /**
     * The user tapped the skip button
     */
    SKIP_CLICKED("skip_button"),

    /**
     * The interruption was caused by a purchase
     */
    PURCHASE("purchase");

    private final String mName;
    /**
     * The tracking name is stored apart from the constant name, so renaming a constant leaves
     * reported values unchanged.
     */
    InterruptReason(String name) { mName = name; }

    @Override
    public String getTrackingName() {
        return mName;
    }
}
