/*
 * Holds a page of episodes in a private list, so callers reach them only through
 * validatedElements, which drops any entity that fails its own validate.
 */
package de.calteto.android.domain.data.entities.api

import X7.c_2
import ld.v_2

data class EpisodeListApiEntity(
    override val count: Int? = null,
    override val offset: Int? = null,
    val totalCount: Int = 0,

    @field:c_2(value = "episodes", alternate = ["elements"])
    private val elements: List<EpisodeApiEntity>? = null
) : ApiContainerEntity<EpisodeApiEntity> {

    override val validatedElements: List<EpisodeApiEntity>
        get() = validateElements()

    override fun isEmpty(): Boolean {
        // A null list counts as empty, so isEmpty returns true.
        return elements?.isEmpty() ?: true
    }

    override fun validate(): Boolean {
        return true
    }

    private fun validateElements(): List<EpisodeApiEntity> {
        // A null list goes to the v_2.n() branch instead of being filtered.
        return elements?.let { v_2.p0(it) }?.filter { it.validate() } ?: v_2.n()
    }
}
