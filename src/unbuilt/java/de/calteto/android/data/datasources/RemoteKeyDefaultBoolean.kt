/*
 * Boolean remote config keys, each paired with the value used when none is available.
 */
package de.calteto.android.data.datasources

enum class RemoteKeyDefaultBoolean(override val id: String, val defaultValue: Boolean) : Remote {
    CMP_ACTIVE_REMOTE("cmp_active", true),
    INTERSTITIAL_ENABLED("interstitial_enabled", true),
    PRIME_PUR_ACTIVE("prime_pur_active", true)
}
