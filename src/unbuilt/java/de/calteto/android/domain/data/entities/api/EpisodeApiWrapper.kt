/*
 * Holds a page of episodes with count, offset and totalCount. validate always passes, and
 * validatedElements keeps only the episodes whose own validate returns true.
 */
package de.calteto.android.domain.data.entities.api

import ld.v_2

data class EpisodeApiWrapper(
    override val count: Int? = null,
    override val offset: Int? = null,
    val totalCount: Int?,
    val episodes: List<EpisodeApiEntity>?
) : ApiContainerEntity<EpisodeApiEntity> {

    /**
     * This is recomputed on each read, because the getter calls validateElements every time.
     */
    override val validatedElements: List<EpisodeApiEntity>
        get() = validateElements()

    override fun isEmpty(): Boolean {
        // A null list counts as empty.
        return episodes?.isEmpty() ?: true
    }

    override fun validate(): Boolean {
        return true
    }

    private fun validateElements(): List<EpisodeApiEntity> {
        return episodes?.let { v_2.p0(it) }?.filter { it.validate() } ?: v_2.n()
    }
}
