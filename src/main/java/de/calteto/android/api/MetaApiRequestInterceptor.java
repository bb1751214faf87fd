/*
 * Adds the API key, the device advertising id as appclientid and a User-Agent header to each
 * request it intercepts; it does not add the locale, stream format or enrich parameters that
 * ApiRequestInterceptor adds.
 */
package de.calteto.android.api;

import android.content.Context;

import de.calteto.player.util.DeviceUtils;

import retrofit.RequestInterceptor;

public class MetaApiRequestInterceptor implements RequestInterceptor {

    public final Context mContext;
    public final String  mApiKey;
    public final String  mUserAgent;

    public MetaApiRequestInterceptor(Context context, String apiKey, String userAgent) {
        super();

        mContext = context.getApplicationContext();
        mApiKey = apiKey;
        mUserAgent = userAgent;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam(ApiConst.QUERY_API_KEY, mApiKey);

        // The advertising id is looked up again for every request, and only the first value of the
        // returned pair is used.
        final String appClientId = DeviceUtils.getAdvertisingId(mContext).first;
        request.addQueryParam(ApiConst.QUERY_APP_CLIENT_ID, appClientId);

        request.addHeader(ApiConst.USER_AGENT_HEADER, mUserAgent);
    }
}
