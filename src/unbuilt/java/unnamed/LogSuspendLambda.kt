/*
 * Builds a suspend response hook that writes a description of each response into the call's
 * CallLogger before the pipeline continues. Logging is skipped when the hook is silent, the level
 * is NONE, or the call carries the disable key. In the finally block, the text is appended and the
 * header is marked as logged. The logger is finished on failure or when the level excludes bodies;
 * otherwise the body is logged first, and only when BodySupport deems it loggable.
 */
package unnamed

@Suppress("ktlint:standard:function-naming")
fun LogSuspendLambda(
    isSilent: Boolean,
    logMode: LoggingLevel,
    filters: List<*>
): suspend (HookContext, ClientResponse) -> Unit {
    return { context, response ->
        if (isSilent || logMode === LoggingLevel.NONE || response.call().attributes.contains(LoggingSupport.disableLoggingKey)) {
            // noop
        } else {
            val logger = response.call().attributes.get(LoggingSupport.callLoggerKey) as CallLogger
            val out = StringBuilder()
            var failed = false
            try {
                RecyclerViewSetup.describeResponse(out, response.call().response(), logMode, filters)
                // Proceeding inside the try records downstream failures through logFailure before
                // they are rethrown.
                context.pipeline.proceed()
            } catch (e: Throwable) {
                LoggingSupport.logFailure(logMode, out, response.call().request(), e)
                failed = true
                throw e
            } finally {
                logger.responseLog.append(out.toString().trim()).append('\n')
                logger.responseHeaderLogged.complete()
                if (failed || !logMode.includesBody) {
                    logger.finish()
                } else if (BodySupport.isLoggable(response)) {
                    RecyclerViewSetup.logBody(logger, response)
                    logger.finish()
                }
            }
        }
    }
}
