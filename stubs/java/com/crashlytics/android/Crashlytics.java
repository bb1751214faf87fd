package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

/**
 * Stand-in for Fabric's Crashlytics kit. Reports are recorded in memory by its CrashlyticsCore and
 * sent nowhere.
 */
public class Crashlytics {

    private static Crashlytics sDefault;

    public final Answers answers = Answers.getInstance();
    public final CrashlyticsCore core;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /** The kit given to Fabric.with, or an enabled one when Fabric has none. */
    public static synchronized Crashlytics getInstance() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        if (kit != null) {
            return kit;
        }
        if (sDefault == null) {
            sDefault = new Crashlytics();
        }
        return sDefault;
    }

    public static void logException(Throwable throwable) {
        getInstance().core.logException(throwable);
    }

    public static class Builder {
        private CrashlyticsCore mCore;

        public Builder core(CrashlyticsCore core) {
            mCore = core;
            return this;
        }

        public Crashlytics build() {
            return mCore != null ? new Crashlytics(mCore) : new Crashlytics();
        }
    }
}
