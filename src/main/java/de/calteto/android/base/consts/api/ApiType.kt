package de.calteto.android.base.consts.api

/**
 * Types of API implementations
 */
enum class ApiType {
    DEFAULT,
    NON_CACHED,
    /**
     * The trailing comma lets entries be appended without editing this line.
     */
    RELAY_ADMIN,
}
