package de.calteto.android.base.data.packets

import android.text.TextUtils
import de.calteto.android.domain.data.packets.RepoKey

/**
 * Key for details of the specified list of playables or episodes.
 * Holds comma-separated ids of playables to query
 */
data class DetailKey(private val idString: String, val type: DetailType) : RepoKey {
    enum class DetailType {
        PLAYABLE, EPISODE
    }

    /**
     * Ids a, b, c become "a,b,c"; an empty collection gives an empty key.
     */
    constructor(ids: Collection<String>, type: DetailType) : this(TextUtils.join(",", ids), type)

    override fun asStringKey(): String = idString

    override fun hasApiInterest(): Boolean = true

    /**
     * 5 * 60 * 1000 = 300000 ms, a five-minute threshold.
     */
    override fun requestThresholdMillis(): Long = 5 * 60 * 1000
}
