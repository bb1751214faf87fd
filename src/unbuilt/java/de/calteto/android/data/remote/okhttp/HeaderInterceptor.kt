/*
 * Adds an Accept-Language header from the primary locale and a fixed User-Agent header to each
 * outgoing request, then passes the request down the OkHttp chain.
 */
package de.calteto.android.data.remote.okhttp

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import unnamed.AppLogger
import unnamed.LocaleProvider

class HeaderInterceptor(private val userAgent: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The locale is read on every request, so a locale change applies to the next call.
        val languageTag = LocaleProvider.getPrimaryLocale(null).toLanguageTag()

        AppLogger.debug("intercept called with languageTag = %s", languageTag)

        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("Accept-Language", languageTag)
                .addHeader("User-Agent", userAgent)
                .build())
    }

}
