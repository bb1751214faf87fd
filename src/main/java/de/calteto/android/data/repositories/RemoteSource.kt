/*
 * Enum naming two remote source kinds: RADIO_API_RESPONSE and RAW.
 */
package de.calteto.android.data.repositories

enum class RemoteSource {
    RADIO_API_RESPONSE,
    RAW
}
