package de.calteto.android.push;

import com.ad4screen.sdk.A4S;

import timber.log.Timber;

/**
 * Accengage method callbacks with an instance of this class can be used when callback results are not needed
 */
public class AccengageCallbackEmpty implements A4S.Callback<String> {

    private static final String TAG = "AccengageCallbackEmpty";

    /**
     * Results are only logged at debug level, never acted on.
     */
    @Override
    public void onResult(String s) {
        Timber.tag(TAG).d("Accengagge callback result: %s", s);
    }

    @Override
    public void onError(int i, String s) {
        // Errors are logged at info level and not rethrown, so a caller never sees a failure.
        Timber.tag(TAG).i("Accengage callback error: code %d - %s", i, s);
    }
}
