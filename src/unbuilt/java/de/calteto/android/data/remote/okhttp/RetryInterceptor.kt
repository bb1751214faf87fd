/*
 * Retries requests whose URL path contains a "user" segment when the call throws an IOException or
 * returns a server error, for up to three attempts with a growing delay; other requests pass
 * straight through. Client errors are logged and reported but returned without retry. When the
 * attempts run out, the last IOException is rethrown, or a new one naming the last error code.
 */
package de.calteto.android.data.remote.okhttp

import de.calteto.android.data.utils.isClientError
import de.calteto.android.data.utils.isServerError

import java.io.IOException

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import unnamed.AppLogger
import unnamed.ExceptionReporter

private const val NETWORK_COUNT_MAX = 3
private val RETRY_DELAY = 1.seconds

class RetryInterceptor : Interceptor {

    /**
     * Linear backoff: a failed first attempt waits 1 s and a failed second attempt waits 2 s.
     */
    private fun retryDuration(tryCount: Int): Duration {
        return (RETRY_DELAY * tryCount)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val urlSegments = originalRequest.url.pathSegments

        // Matches whole path segments only, so /api/user/42 is retried but /api/users is not.
        if (!urlSegments.contains("user")) return chain.proceed(originalRequest)

        var response: Response? = null
        var networkAttemptCount = 0
        var erroredCode: Int?

        var requestFailureDetected: Boolean
        var serverErrorDetected: Boolean
        var clientErrorDetected: Boolean
        var nonRetryability: Boolean
        var retryError: IOException? = null

        do {
            // Per-attempt state is reset so that one attempt's response or failure flag does not
            // carry into the next.
            erroredCode = null
            response = null
            requestFailureDetected = false

            try {
                response = chain.proceed(originalRequest)
            } catch (e: IOException) {
                requestFailureDetected = true
                retryError = e
            } catch (e: Throwable) {
                AppLogger.errorException(e, "Request failed, unrecoverable, url = %s", originalRequest.url)
                throw e
            } finally {
                // Computed in finally so the flags are still set after an IOException, when
                // response stays null.
                serverErrorDetected = response != null && response.isServerError()
                clientErrorDetected = response != null && response.isClientError()

                // True here means this attempt failed and the loop should try again.
                nonRetryability = requestFailureDetected || serverErrorDetected
            }

            if (clientErrorDetected) {
                AppLogger.warn(
                    "Request client error: request = %s, response = %s",
                    originalRequest,
                    response
                )

                // Client errors are not retried, but they are reported
                IOException(
                    "Client error ${response?.code} in API call"
                ).apply {
                    // The created IOException is only reported, never thrown, so the client-error
                    // response still reaches the caller.
                    ExceptionReporter.sendCaughtExceptionToServer(
                        throwable = this,
                        state = mapOf(
                            "message" to response?.message,
                            "url" to originalRequest.url.toString(),
                            "method" to originalRequest.method,
                            "headers" to originalRequest.headers.toString()
                        )
                    )
                }
            }

            // On a failed attempt, remember the error code and close the response before retrying.
            if (nonRetryability) {
                // The response is closed before a retry or the final throw, so it is not left
                // open.
                erroredCode = response?.code
                response?.close()
            }

            // Retry failed requests after a growing delay, and raise an error to the caller
            // once the attempts are exhausted.
            networkAttemptCount += 1

            if (nonRetryability) {
                // On the third failed attempt the loop throws instead of waiting again.
                if (networkAttemptCount >= NETWORK_COUNT_MAX) {
                    AppLogger.warnException(
                        retryError,
                        "Request failed(%s), no more retries, url = %s",
                        erroredCode,
                        originalRequest.url
                    )
                    throw retryError
                        ?: IOException("Failed after $NETWORK_COUNT_MAX attempts, last error code: $erroredCode")
                }

                AppLogger.info(
                    "Request failed, retry in %ss, url = %s",
                    retryDuration(networkAttemptCount).inWholeSeconds,
                    originalRequest.url
                )
                // Blocks the calling thread for the whole delay.
                Thread.sleep(retryDuration(networkAttemptCount).inWholeMilliseconds)
            }

        } while (nonRetryability)

        // The loop ends only after an attempt that needs no retry, and every such attempt sets a
        // response, so it is non-null here.
        return response!!
    }
}
