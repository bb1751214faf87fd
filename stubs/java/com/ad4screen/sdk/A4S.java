package com.ad4screen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Accengage (Ad4Screen) SDK entry point A4S, with the members the app calls.
 * It sends nothing: tracked events and device fields are kept in memory, and no push or in-app
 * message ever arrives.
 */
public class A4S {

    /** Result of an asynchronous A4S call. */
    public interface Callback<T> {
        void onResult(T result);

        void onError(int error, String errorMessage);
    }

    private static A4S sInstance;

    /** Tracked events as "eventType:payload", oldest first. */
    public final List<String> trackedEvents = new ArrayList<>();
    /** The device's custom fields, as last updated. */
    public final Bundle deviceInfo = new Bundle();
    public boolean pushNotificationLocked;
    public boolean inAppDisplayLocked;
    private final String mId = UUID.randomUUID().toString();

    public static synchronized A4S get(Context context) {
        if (sInstance == null) {
            sInstance = new A4S();
        }
        return sInstance;
    }

    public void getA4SId(Callback<String> callback) {
        callback.onResult(mId);
    }

    public synchronized void trackEvent(long eventType, String payload) {
        trackedEvents.add(eventType + ":" + payload);
    }

    public synchronized void updateDeviceInfo(Bundle fields) {
        deviceInfo.putAll(fields);
    }

    public void setPushNotificationLocked(boolean locked) {
        pushNotificationLocked = locked;
    }

    public void setInAppDisplayLocked(boolean locked) {
        inAppDisplayLocked = locked;
    }

    public void startActivity(Activity activity) {
    }

    public void stopActivity(Activity activity) {
    }

    public void setIntent(Intent intent) {
    }
}
