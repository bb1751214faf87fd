/*
 * Keys an episode-list request by podcast id; construction throws for any type other than PODCAST,
 * and the key reports a 30-minute request threshold.
 */
package de.calteto.android.base.data.packets

import android.text.TextUtils
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.PlayableType

data class EpisodeListKey(
        val podcastId: String,
        val type: PlayableType = PlayableType.PODCAST
) : RepoKey {
    init {
        if (type != PlayableType.PODCAST) throw IllegalArgumentException("Episode key can't have type [$type]")
    }

    constructor(id: PlayableIdentifier) : this(id.slug, id.type)
    /**
     * Joins several ids with commas, so ["a", "b"] becomes podcastId "a,b".
     */
    constructor(podcastId: Collection<String>) : this(TextUtils.join(",", podcastId))

    override fun asStringKey(): String = podcastId

    override fun hasApiInterest(): Boolean = true

    override fun requestThresholdMillis(): Long = 30 * 60 * 1000
}
