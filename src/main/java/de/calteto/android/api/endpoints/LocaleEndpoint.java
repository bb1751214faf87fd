/*
 * Resolves the API base URL from a stored backend switch and keeps it in the static backendUrl,
 * which all instances share. The constructor writes the switch, beta when developer options are
 * detected and production otherwise, and then resolves the URL. getUrl returns the cached value
 * and resolves it again only while it is still null.
 */
package de.calteto.android.api.endpoints;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.player.Prefs;
import de.calteto.player.util.DeveloperUtils;

import java.util.Locale;

import javax.inject.Inject;

import retrofit.Endpoint;

public class LocaleEndpoint implements Endpoint {

    public static final String TAG = LocaleEndpoint.class.getSimpleName();

    public static final int BACK_END_PRODUCTION = 0;
    public static final int BACK_END_BETA = 1;
    public static final int BACK_END_TEST = 2;
    public static final int BACK_END_LABS = 3;

    public static final String HTTPS_API = "https://api.";

    public static String backendUrl;

    public final Context mContext;
    public Prefs mPrefs;

    @Inject
    public LocaleEndpoint(Context context, Prefs prefs) {
        mContext = context;
        mPrefs = prefs;
        // This runs on every construction, so any switch value stored earlier is replaced.
        if (DeveloperUtils.checkForDevOptions(context)) {
            mPrefs.storeBackEndEndSwitch(BACK_END_BETA);
        } else {
            // Default is production
            mPrefs.storeBackEndEndSwitch(BACK_END_PRODUCTION);
        }
        updateBackEndSwitchVal(mContext);
    }

    public static void updateBackEndSwitchVal(Context context) {
        // Reads the switch through a fresh Prefs on the RadioService preferences rather than
        // through mPrefs.
        Prefs prefs = new Prefs(context.getApplicationContext().getSharedPreferences("RadioService", Context.MODE_PRIVATE));
        switch (prefs.getBackEndSwitch()) {
            case BACK_END_BETA:
                backendUrl = context.getString(R.string.api_beta_baseUrl);
                break;

            case BACK_END_TEST:
                backendUrl = context.getString(R.string.api_test_baseUrl);
                break;

            case BACK_END_LABS:
                backendUrl = context.getString(R.string.api_labs_baseUrl);
                break;

            case BACK_END_PRODUCTION:
                backendUrl = HTTPS_API + context.getString(R.string.api_baseUrl);
                break;

            default:
                backendUrl = context.getString(R.string.api_baseUrl);
                break;
        }
    }

    /**
     * Check for certain flags to set a back end end point url
     */
    @Override
    public String getUrl() {
        // Changes to the stored switch made after the URL is set are not seen here until
        // updateBackEndSwitchVal is called again.
        if (backendUrl == null) {
            updateBackEndSwitchVal(mContext);
        }
        return backendUrl;
    }

    @Override
    public String getName() {
        return Locale.getDefault().getDisplayName();
    }
}
