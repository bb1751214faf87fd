package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.PlayableIdentifier

/**
 * Repository key that has no API interest.
 */
data class LocalIdentifierKey(val id: PlayableIdentifier) : RepoKey {
    override fun asStringKey(): String {
        return id.toString()
    }

    /**
     * Always false: lookups by this key never ask the API.
     */
    override fun hasApiInterest(): Boolean = false
}
