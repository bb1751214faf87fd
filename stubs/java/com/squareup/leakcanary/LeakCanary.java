package com.squareup.leakcanary;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for LeakCanary 1.x (com.squareup.leakcanary.LeakCanary). It watches nothing and never
 * runs a heap-analyzer process.
 */
public final class LeakCanary {

    private LeakCanary() {
    }

    public static boolean isInAnalyzerProcess(Context context) {
        return false;
    }

    public static void install(Application application) {
    }
}
