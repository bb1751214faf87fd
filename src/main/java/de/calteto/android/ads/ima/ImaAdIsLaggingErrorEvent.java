package de.calteto.android.ads.ima;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

/**
 * Error given to the ad error listener when the pre-roll lags too far behind and is cancelled.
 */
public class ImaAdIsLaggingErrorEvent implements AdErrorEvent {

    @Override
    public AdError getError() {
        return new AdError(AdError.AdErrorType.PLAY, AdError.AdErrorCode.VIDEO_PLAY_ERROR,
                "The pre-roll is lagging and was cancelled");
    }

    @Override
    public Object getUserRequestContext() {
        return null;
    }
}
