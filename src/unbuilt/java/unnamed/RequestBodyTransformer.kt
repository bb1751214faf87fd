package unnamed

import java.io.InputStream
import kotlinx.coroutines.Job

/**
 * Pipeline steps applied to request and response bodies.
 */
internal class RequestBodyTransformer {

    /**
     * Cancels the job held by [previous] and hands on [next].
     */
    internal suspend fun replace(previous: ej6, next: ej6): ej6 {
        (previous.b.P as Job).cancel(null)
        return next
    }

    /**
     * Wraps a raw request body into outgoing content and proceeds with it.
     */
    public suspend fun transformBody(
        request: mh7,
        body: Any,
    ) {
        val rawRequest = request.a as wf4
        // Sets Accept only when absent, so a value from the caller is kept.
        if (rawRequest.c.k2("Accept") == null) {
            rawRequest.c.f2("Accept", "*/*")
        }
        val contentType = h34.m(rawRequest)

        // A body of any other type yields null and leaves the request unchanged.
        val channel = when (body) {
            is String -> d3a(body, contentType ?: bv1.a)
            is ByteArray -> eh2(contentType, body)
            is iv0 -> fh2(rawRequest, contentType, body)
            is t37 -> body
            else -> if (body is InputStream) fh2(rawRequest, contentType, body) else null
        }

        // Content-Type is removed and the body replaced only when the new content returns a
        // non-null value.
        if (channel?.b() != null) {
            (rawRequest.c.a as MutableMap<String, *>).remove("Content-Type")
            hh2.a.h("Transformed with default transformers request body for ${rawRequest.a} from ${body::class}")
            request.e(channel)
        }
    }

    /**
     * Turns a channel body into an [InputStream] when that type is requested.
     */
    internal suspend fun transformStream(
        request: mh7,
        body: bg4,
    ) {
        val typeInfo = body.a
        val originalContent = body.b
        // Only channel bodies requested as an InputStream are rewrapped; any other body passes
        // through untouched.
        if (originalContent is iv0 && typeInfo.a == InputStream::class) {
            (request.a as de4).b().Y(a03.X) as jz4
            val observableContent = cn0(cn0(originalContent, 0), 2)
            val newContent = bg4(typeInfo, observableContent)
            request.e(newContent)
        }
    }

    /**
     * Proceeds with the pipeline and reports to [client] if that fails.
     */
    internal suspend fun proceedWithMonitor(request: mh7, client: be4) {
        try {
            request.d() as bg4
        } catch (cause: Throwable) {
            val monitor = client.U
            (request.a as de4).e()
            uw1.w((monitor.b as lw1).a(qb1.d))
            // The failure is rethrown after reporting, so callers still see it.
            throw cause
        }
    }

    internal suspend fun transformRequest(
        request: kz4,
        requestData: rz4,
    ) = request.d(requestData)

    /**
     * Runs [block] on the pipeline context.
     */
    internal suspend fun transformWith(request: mh7, block: suspend (Any) -> Any?) {
        block(request.a)
    }

    /**
     * Proceeds with the content built by [block], if any.
     */
    internal suspend fun transformFull(
        request: mh7,
        block: suspend (zga, Any, Any, mla?) -> Any?,
    ) {
        // A null result from the block ends the step without proceeding.
        val content = block(zga(), request.a, request.c(), (request.a as wf4).f.e(yj8.a) as mla?) as t37? ?: return
        request.e(content)
    }

    /**
     * Emits the first part that differs from [xp1.a], or [xp1.a] if there is none.
     */
    internal suspend fun transformParts(collector: xn3, parts: Array<zp1>) {
        // With several candidates, the earliest one in the array wins.
        collector.emit(parts.firstOrNull { it != xp1.a } ?: xp1.a)
    }
}
