/*
 * Keeps keys, logs and exceptions in memory and sends no report; log also writes nothing to
 * logcat, unlike the Crashlytics core, which does.
 */
package com.crashlytics.android.core;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Crashlytics' core (crash reports, keys and logs). It keeps what it is given in
 * memory, and nothing when disabled; it sends nothing.
 */
public class CrashlyticsCore {

    public final boolean disabled;
    public final Map<String, String> keys = new HashMap<>();
    public final List<String> logs = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static CrashlyticsCore getInstance() {
        return Crashlytics.getInstance().core;
    }

    public synchronized void setString(String key, String value) {
        if (!disabled) {
            keys.put(key, value);
        }
    }

    public synchronized void log(int priority, String tag, String msg) {
        if (!disabled) {
            logs.add(priority + "/" + tag + ": " + msg);
        }
    }

    public synchronized void logException(Throwable throwable) {
        if (!disabled && throwable != null) {
            exceptions.add(throwable);
        }
    }

    public static class Builder {
        private boolean mDisabled;

        public Builder disabled(boolean disabled) {
            mDisabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(mDisabled);
        }
    }
}
