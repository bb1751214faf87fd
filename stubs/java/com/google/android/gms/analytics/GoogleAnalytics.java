package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for Google Analytics (an analytics service, see tagmanager.TagManager): the app only obtains it. */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }
}
