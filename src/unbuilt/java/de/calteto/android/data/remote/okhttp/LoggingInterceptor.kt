/*
 * Defines two shared OkHttp logging interceptors, one at BASIC level and one at HEADERS level,
 * each sending its lines to AppLogger under its own tag.
 */
package de.calteto.android.data.remote.okhttp

import okhttp3.logging.HttpLoggingInterceptor

import unnamed.AppLogger

val basicLoggingInterceptor: HttpLoggingInterceptor =
    HttpLoggingInterceptor { s -> logBasic(s) }.also {
        it.level = HttpLoggingInterceptor.Level.BASIC
    }

val headerLoggingInterceptor: HttpLoggingInterceptor =
    HttpLoggingInterceptor { s -> logHeaders(s) }.also {
        it.level = HttpLoggingInterceptor.Level.HEADERS
    }

private fun logBasic(s: String) {
    AppLogger.apply {
        tag("OkHttp")
        debug(s)
    }
}

private fun logHeaders(s: String) {
    AppLogger.apply {
        tag("OkHttpHeader")
        debug(s)
    }
}
