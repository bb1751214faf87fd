package de.calteto.android.domain.data.packets

import java.util.concurrent.TimeUnit

/**
 * Interface that describes the meaningful for data operations fields such as search query,
 * parental id, unique identifier and so on.
 */
interface RepoKey {

    fun asStringKey(): String

    fun hasApiInterest(): Boolean

    /**
     * The default threshold is one hour; keys override it with their own interval.
     */
    fun requestThresholdMillis(): Long = TimeUnit.HOURS.toMillis(1)

    fun doesPrefetching(): Boolean = false
}
