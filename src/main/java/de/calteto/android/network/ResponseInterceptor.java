package de.calteto.android.network;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Network interceptor that lets a request decide how long its response may be cached: the
 * Cache-Control header an API method declares (e.g. max-age=3600 for local stations) replaces
 * the one the server sent, so the HTTP cache keeps the response that long.
 */
public class ResponseInterceptor implements Interceptor {

    public static final String CACHE_CONTROL = "Cache-Control";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String cacheControl = request.header(CACHE_CONTROL);
        if (cacheControl == null) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header(CACHE_CONTROL, cacheControl)
                .build();
    }
}
