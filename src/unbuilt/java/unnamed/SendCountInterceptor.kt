/*
 * Ktor Sender that runs the client's send pipeline, cancels the previously returned call before
 * each new send and caps sends at 20 per instance.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.SendCountExceedException
import io.ktor.client.plugins.Sender
import io.ktor.client.request.HttpRequestBuilder
import kotlinx.coroutines.cancel

class SendCountInterceptor(
    private val client: HttpClient
) : Sender {
    private var sendCount = 0
    private var lastCall: HttpClientCall? = null

    override suspend fun execute(
        requestBuilder: HttpRequestBuilder
    ): HttpClientCall {
        // HttpClientCall is a CoroutineScope, so this cancels the previous call's scope.
        lastCall?.cancel()
        // The count never resets, so the 21st call on one instance throws, after the previous call
        // has already been cancelled.
        if(sendCount >= 20) {
            throw SendCountExceedException(
                "Max send count ${20} exceeded. Consider increasing the property maxSendCount if more is required."
            )
        }

        sendCount += 1
        // The pipeline must end in an HttpClientCall; any other result raises an error.
        return when (val pipeline = client.sendPipeline.execute(requestBuilder, requestBuilder.body)) {
            is HttpClientCall -> {
                lastCall = pipeline
                pipeline
            }
            else -> error("Failed to execute send pipeline. Expected [HttpClientCall], but received $pipeline")
        }
    }
}
