package de.calteto.android.base.data.packets

import unnamed.ListHash

/**
 * Key for list request which specifies the podcasts whose episodes you
 * are looking for rather than the playables themselves.
 */
class EpisodeOwnersKey(val podcasts: List<String>) : RepoKey {
    /**
     * Computed once at construction; later changes to the passed list leave the key as it was.
     */
    private val key = ListHash.of(podcasts)

    override fun asStringKey(): String {
        return key
    }

    override fun hasApiInterest(): Boolean = true

    override fun doesPrefetching(): Boolean = true
}
