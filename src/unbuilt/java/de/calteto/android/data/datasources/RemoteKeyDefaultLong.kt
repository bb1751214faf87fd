/*
 * Long remote config keys, each with the fallback used until remote values are ready or present.
 */
package de.calteto.android.data.datasources

enum class RemoteKeyDefaultLong(override val id: String, val defaultValue: Long): Remote {
    FREQUENCY_CAPPING_CLIENT("frequency_capping_client", 180),
    SEARCH_SUBMIT_DELAY("search_typing_delay_milliseconds", 500),
    REVIEW_TRIGGER_DELAY("rating_delay_after_stream_start", 3)
}
