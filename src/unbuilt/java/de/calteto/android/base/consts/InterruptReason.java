/*
 * Lists the user actions that cause an interruption, each mapped to the fixed string that
 * getTrackingName reports for tracking.
 */
package de.calteto.android.base.consts;

import unnamed.TrackingNameProvider;

/**
 * User action that leads to an interruption.
 */
public enum InterruptReason implements TrackingNameProvider {
    SKIP_CLICKED("skip_button"),
    PURCHASE("purchase");

    private final String mName;

    InterruptReason(String name) {mName = name;}

    @Override
    public String getTrackingName() {return mName;}
}
