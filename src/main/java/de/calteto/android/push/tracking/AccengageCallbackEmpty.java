/*
 * Callback for A4S SDK calls that only logs the outcome: results at debug level, and errors with
 * their code and message at info level.
 */
package de.calteto.android.push.tracking;

import com.ad4screen.sdk.A4S;

import timber.log.Timber;

public class AccengageCallbackEmpty implements A4S.Callback<String> {
    public static final String TAG = AccengageCallbackEmpty.class.getSimpleName();

    @Override public void onResult(String result) {
        Timber.tag(TAG).d("Accengagge callback result: %s", result);
    }

    @Override public void onError(int error, String errorMessage) {
        Timber.tag(TAG).i("Accengage callback error: code %d - %s", error, errorMessage);
    }
}
