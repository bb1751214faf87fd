/*
 * Keys user requests by access token alone; its string key and one-second threshold match those of
 * UserIdentifierKey.AccessTokenKey.
 */
package de.calteto.android.base.data.packets

import de.calteto.android.domain.data.packets.RepoKey
import kotlin.time.Duration.Companion.seconds

/**
 * Identifies a user.
 *
 * @param accessToken identifies the user
 */
data class UserKey(private val accessToken: String) : RepoKey {

    override fun asStringKey(): String = accessToken

    override fun hasApiInterest() = true

    /**
     * 1.seconds converts to 1000 ms.
     */
    override fun requestThresholdMillis(): Long = 1.seconds.inWholeMilliseconds
}
