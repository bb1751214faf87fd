package de.calteto.android.base.consts

/**
 * Specifies filtering criterion for the stored playables
 */
enum class FilterBy {
    /**
     * Two independent criteria: having valid streams, and not being blocked.
     */
    HAS_VALID_STREAMS,
    IS_NOT_BLOCKED
}
