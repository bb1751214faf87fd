/*
 * Store enum whose identifiers serve both as tracking names and as lookup keys.
 */
package de.calteto.android.base.models

import unnamed.Trackable

/**
 * Represents the app store from which a [Subscription] was bought.
 */
enum class SubscriptionStoreType(val identifier: String): Trackable {
    GOOGLE("google"),
    APPLE("apple"),
    FASTSPRING("fastspring"),
    NONE("no");

    override fun getTrackingName(): String {
        return identifier
    }

    companion object {
        /**
         * Returns null for a null or unmatched identifier; matching is case-sensitive.
         */
        fun of(identifier: String?) = entries.firstOrNull { it.identifier == identifier }

        fun subscriptions() = listOf(GOOGLE, APPLE, FASTSPRING)
    }
}
