package com.ad4screen.sdk.e;

import android.content.Context;

/**
 * Stand-in for the Accengage SDK's record of opened notification targets; it only keeps the last
 * one.
 */
public final class b {

    private static final b sInstance = new b();

    public String lastOpened;

    public static b a(Context context) {
        return sInstance;
    }

    public void d(String target) {
        lastOpened = target;
    }
}
