/*
 * Keys detail lookups by an id string used directly as the string key, always reporting API
 * interest, with a five-minute request threshold.
 */
package de.calteto.android.domain.data.packets

import utils.CollectionUtils

import java.util.concurrent.TimeUnit

/**
 * Model entity that describes the meaningful repository repositoryKey for data retrieval.
 */
data class DetailKey(
    private val idString: String,
    val type: DetailType
) : RepoKey {

    /**
     * Joins the ids with CollectionUtils.join and throws NullPointerException if that returns
     * null.
     */
    constructor(ids: Collection<String>, type: DetailType) : this(CollectionUtils.join(ids)!!, type)

    override fun asStringKey(): String = idString

    override fun hasApiInterest(): Boolean = true

    override fun requestThresholdMillis(): Long = TimeUnit.MINUTES.toMillis(5)

    enum class DetailType {
        PLAYABLE, EPISODE
    }
}
