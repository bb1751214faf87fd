package de.calteto.android.base.data.packets

import de.calteto.android.base.models.Playable

/**
 * Key that directly holds the playables; its string key is derived from their hash code.
 */
data class NowPlayingKey(
        private val elements: List<Playable>
) : RepoKey {
    override fun asStringKey(): String {
        // List hashes depend on element order, so reordered playables give another key.
        return elements.hashCode().toString()
    }

    override fun hasApiInterest(): Boolean = true
}
