package de.calteto.android.base.data.packets

import de.calteto.android.domain.data.packets.RepoKey
import kotlin.time.Duration.Companion.seconds

/**
 * Identifies a user by a token, either an access token or a purchase token with an app id.
 */
sealed class UserIdentifierKey : RepoKey {

    override fun hasApiInterest() = true

    /**
     * 1000 ms, shared by both token key types.
     */
    override fun requestThresholdMillis(): Long = 1.seconds.inWholeMilliseconds

    /**
     * @param accessToken An access token to identify a user/device.
     */
    data class AccessTokenKey(val accessToken: String) : UserIdentifierKey() {

        override fun asStringKey(): String = accessToken
    }

    /**
     * @param purchaseToken token of a purchase.
     * @param appId id of the calling app.
     */
    data class PurchaseTokenKey(
        val purchaseToken: String,
        val appId: String,
    ) : UserIdentifierKey() {

        /**
         * Token and app id are joined without a separator.
         */
        override fun asStringKey(): String = purchaseToken + appId
    }
}
