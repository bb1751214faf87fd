/*
 * Declares suspend getters and setters for a nullable favorite etag per playable type and a
 * nullable auth state, plus a call to clear it.
 */
package de.calteto.android.data.repositories.domain

import de.calteto.android.base.consts.PlayableType

interface DataStoreDomain {
    suspend fun getFavoriteEtag(type: PlayableType): String?

    suspend fun setFavoriteEtag(type: PlayableType, etag: String?)

    suspend fun getAuthState(): String?

    suspend fun setAuthState(authState: String?)

    suspend fun clearAuthState()
}
