package unnamed

/**
 * Proceeds with the call and, when that fails, logs the exception through the call's logger
 * before rethrowing it.
 */
fun responseExceptionLogging(
    disabled: Boolean,
    level: LoggingLevel
): suspend ReceiveScope.(ClientCall) -> Unit = handler@{ call ->
    if (disabled || level == LoggingLevel.NONE || call.attributes.contains(DisableLoggingKey)) {
        // Logging is off, so this returns without calling next.proceed.
        return@handler
    }
    try {
        next.proceed()
    } catch (cause: Throwable) {
        val message = StringBuilder()
        val logger: CallLogger = call.attributes.get(CallLoggerKey)
        appendResponseException(level, message, call.request, cause)
        logger.logResponseException(message.toString())
        logger.closeResponseLog()
        throw cause
    }
}
