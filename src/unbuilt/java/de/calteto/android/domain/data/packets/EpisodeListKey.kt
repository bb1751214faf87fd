/*
 * Keys episode lists by podcast id alone; the type must be PODCAST, and requests use a
 * thirty-minute threshold.
 */
package de.calteto.android.domain.data.packets

import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType

import java.util.concurrent.TimeUnit

import utils.CollectionUtils

data class EpisodeListKey(val podcastId: String, val type: PlayableType = PlayableType.PODCAST) : RepoKey {

    /**
     * Rejects any other type with IllegalArgumentException, including a non-podcast identifier
     * passed to the secondary constructor.
     */
    init {
        require(type == PlayableType.PODCAST) { "Episode key can't have type [$type]" }
    }

    /**
     * Throws NullPointerException if joining the ids returns null.
     */
    constructor(podcastId: Collection<String>) : this(CollectionUtils.join(podcastId)!!)

    constructor(identifier: PlayableIdentifier) : this(identifier.slug, identifier.type)

    override fun asStringKey(): String = podcastId

    override fun hasApiInterest(): Boolean = true

    override fun requestThresholdMillis(): Long = TimeUnit.MINUTES.toMillis(30)
}
