/*
 * Gives Retrofit the base URL for one backend, chosen by a beta flag that is fixed at
 * construction.
 */
package de.calteto.android.api.endpoints;

import retrofit.Endpoint;

public class HighlightsConfigEndpoint implements Endpoint {

    public static final String TAG = HighlightsConfigEndpoint.class.getSimpleName();

    public static final String BACKEND_BASE_URL = "https://www4.streamhub.example";

    public static final String BACKEND_BETA_BASE_URL = "https://www4-test.streamhub.example";

    public final boolean mIsBeta;

    public HighlightsConfigEndpoint(boolean isBeta) {
        mIsBeta = isBeta;
    }

    /**
     * Check for certain flags to set a back end end point url
     */
    @Override
    public String getUrl() {
        // Starts from the production host and switches to the test host only when mIsBeta is true.
        // The flag is final, so every call on one instance returns the same URL.
        String backEndUrl = BACKEND_BASE_URL;
        if (mIsBeta) {
            backEndUrl = BACKEND_BETA_BASE_URL;
        }
        return backEndUrl;
    }

    @Override
    public String getName() {
        return BACKEND_BASE_URL;
    }
}
