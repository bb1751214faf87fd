package de.calteto.android.api;

import android.content.Context;

import java.util.Locale;

import retrofit.RequestInterceptor;

/**
 * Adds the API key, stream formats, language, enrich flag and user agent to every request.
 */
public class ApiRequestInterceptor implements RequestInterceptor {

    public final Context mContext;
    public final String  mApiKey;
    public final boolean mUseEnrich;
    public final String  mApiUserAgent;
    public String        mLanguage;

    public ApiRequestInterceptor(Context context, String apiKey, boolean useEnrich, String alwaysQueryWithLanguage, String userAgent) {
        super();

        // Only the application context is kept, so the interceptor does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
        mApiKey = apiKey;
        mUseEnrich = useEnrich;
        mLanguage = alwaysQueryWithLanguage;
        mApiUserAgent = userAgent;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam(ApiConst.QUERY_API_KEY, mApiKey);
        request.addQueryParam(ApiConst.QUERY_STREAM_FORMATS, ApiConst.VALID_STREAM_FORMATS);

        // If an alternative value is set, and the client isn't
        // supposed to use the system locale as a default, use
        // the language that has been provided to the ctor
        String loc = mLanguage != null ? mLanguage : Locale.getDefault().toString();
        // Read per request, so a change of default locale takes effect on the next call.
        // Locale.toString gives values like "de_DE".
        request.addQueryParam(ApiConst.QUERY_LANGUAGE, loc);

        // Sent as the text "true" or "false".
        request.addQueryParam(ApiConst.QUERY_ENRICH, String.valueOf(mUseEnrich));

        request.addHeader(ApiConst.USER_AGENT_HEADER, mApiUserAgent);
    }
}
