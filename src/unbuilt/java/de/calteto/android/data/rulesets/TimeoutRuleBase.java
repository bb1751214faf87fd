/*
 * Keeps per-request SAFETY timeouts and in-flight state, all keyed by one string built from the
 * request metadata and the current default locale. hasSafetyTimeoutPassed compares the time stored
 * in preferences for that key against the key's threshold, and updateSafetyTimeout stores the
 * current time. acquireRequestRun and releaseRequestRun toggle a per-key running flag. Between
 * those calls, other callers can queue requests with pushWaitingRequest, and popWaitingRequests
 * drains the queue.
 */
package de.calteto.android.data.rulesets;

import android.os.LocaleList;
import android.text.TextUtils;

import de.calteto.android.data.remote.ApiData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.WaitingRequest;
import unnamed.TimeoutPreferences;
import unnamed.TimeUtils;
import unnamed.AppLogger;
import unnamed.LocaleProvider;
import unnamed.LocaleListAdapter;

/**
 * Rule set that handles the SAFETY (= prevent too frequent requests to the backend) timeouts.
 */
public final class TimeoutRuleBase {

    private final Map<String, Boolean> mRunners = new ConcurrentHashMap<>();
    private final Map<String, List<WaitingRequest>> mWaiters = new ConcurrentHashMap<>();
    private final TimeoutPreferences mPreferences;

    public TimeoutRuleBase(TimeoutPreferences pref) {
        mPreferences = pref;
    }

    /**
     * Checks if inputTime + inputThreshold has passed in relation to now.
     */
    private boolean checkTimeoutHasPassed(final long inputTime, final long inputThreshold) {
        // The comparison is strict, so an elapsed time exactly equal to the threshold counts as
        // not passed: stored 1000, threshold 500 and now 1500 gives 500 > 500, which is false.
        return System.currentTimeMillis() - inputTime > inputThreshold;
    }

    private boolean hasTimeoutPassed(final String key, final long inputThreshold) {
        long lastTimeout = mPreferences.getTimeoutByKey(key);
        return checkTimeoutHasPassed(lastTimeout, inputThreshold);
    }

    private static void logDenial(final String key, final long inputThreshold) {
        // The threshold is in milliseconds and is divided to whole seconds before formatting, so
        // 1500 ms shows as 1 second.
        AppLogger.INSTANCE.v("Timeout " + key + " of "
                + TimeUtils.formatTime(inputThreshold / 1000L)
                + " has not passed yet. Not refreshing.");
    }

    private String toSafetyKey(final ApiData<?> meta) {
        // Only the first default locale is used, and a null locale adds an empty tag, so a
        // language change gives fresh keys, timeouts and runner flags.
        final Locale locale = new LocaleProvider(new LocaleListAdapter(LocaleList.getDefault())).get(0);
        // Offset and count are part of the key, so offset 0 count 20 and offset 20 count 20 get
        // separate timeouts.
        final String safetyKey = meta.getKey().getClass().getSimpleName() + "_"
                + meta.uniqueStringKey() + "["
                + meta.getOffset() + "_" + meta.getCount() + "]"
                + "_100229_"
                + (locale == null ? "" : locale.toLanguageTag());
        AppLogger.INSTANCE.v("toSafetyKey returned [%s]", safetyKey);
        return safetyKey;
    }

    private void updateTimeout(String key) {
        mPreferences.putTimeoutByKey(key, System.currentTimeMillis());
    }

    public boolean acquireRequestRun(ApiData<?> meta) {
        // The map's put is atomic and returns the previous value, so only one caller sees absent
        // or FALSE and gets true until releaseRequestRun.
        return !Boolean.TRUE.equals(mRunners.put(toSafetyKey(meta), Boolean.TRUE));
    }

    public boolean hasSafetyTimeoutPassed(final ApiData<?> meta) {
        // Defaults to true, so a null meta, an empty string key or disabled timeouts let the
        // request through.
        boolean result = true;

        // We allow metaKeys without a string representation here
        if (meta != null && !TextUtils.isEmpty(meta.getKey().asStringKey())
                && !mPreferences.isTimeoutsDisabled()) {

            String key = toSafetyKey(meta);
            long threshold = meta.getKey().requestThresholdMillis();
            result = hasTimeoutPassed(key, threshold);

            if (!result) {
                logDenial(key, threshold);
            }
        }
        return result;
    }

    /**
     * Synchronized with pushWaitingRequest so the get and remove here cannot interleave with its
     * create-then-add; a second pop returns an empty list.
     */
    public synchronized List<WaitingRequest> popWaitingRequests(ApiData<?> meta) {
        String key = toSafetyKey(meta);
        List<WaitingRequest> list = mWaiters.get(key);
        mWaiters.remove(key);
        return list != null ? list : Collections.emptyList();
    }

    public synchronized void pushWaitingRequest(ApiData<?> meta, WaitingRequest request) {
        String key = toSafetyKey(meta);

        if (mWaiters.get(key) == null) {
            mWaiters.put(key, new ArrayList<>());
        }
        Objects.requireNonNull(mWaiters.get(key)).add(request);
    }

    public void releaseRequestRun(ApiData<?> meta) {
        // FALSE is stored rather than removing the key; acquireRequestRun treats FALSE like
        // absent.
        mRunners.put(toSafetyKey(meta), Boolean.FALSE);
    }

    /**
     * Updates the SAFETY timeout for the given {@link ApiData}
     *
     * @param meta The {@link ApiData} to use for updating
     */
    public void updateSafetyTimeout(final ApiData<?> meta) {
        // Starts a new threshold window that hasSafetyTimeoutPassed measures from.
        updateTimeout(toSafetyKey(meta));
    }
}
