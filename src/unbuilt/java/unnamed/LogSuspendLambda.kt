package unnamed

@Suppress("ktlint:standard:function-naming")
fun LogSuspendLambda(
    isSilent: Boolean,
    logMode: LoggingLevel,
    filters: List<*>
): suspend (HookContext, ClientResponse) -> Unit {
    return { map, node ->
        if (isSilent || logMode === LoggingLevel.NONE || node.call().attributes.contains(LoggingSupport.disableLoggingKey)) {
            // noop
        } else {
            val state = node.call().attributes.get(LoggingSupport.callLoggerKey) as CallLogger
            val out = StringBuilder()
            var failed = false
            try {
                RecyclerViewSetup.describeResponse(out, node.call().response(), logMode, filters)
                map.pipeline.proceed()
            } catch (e: Throwable) {
                LoggingSupport.logFailure(logMode, out, node.call().request(), e)
                failed = true
                // The failure is logged, then rethrown so the caller still sees it.
                throw e
            } finally {
                // This runs on both success and failure. The header text is always appended and
                // responseHeaderLogged always completes.
                state.responseLog.append(out.toString().trim()).append('\n')
                state.responseHeaderLogged.complete()
                // The body is logged only for a call that did not fail and a mode that includes
                // body.
                if (failed || !logMode.includesBody) {
                    state.finish()
                } else if (BodySupport.isLoggable(node)) {
                    RecyclerViewSetup.logBody(state, node)
                    state.finish()
                }
            }
        }
    }
}
