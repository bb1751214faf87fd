/*
 * Gson reads a page of episodes, whose JSON list may be named "episodes" or "elements", into this
 * container. validatedElements copies that list and keeps only the entries whose own validate()
 * passes, while isEmpty looks at the raw list.
 */
package de.calteto.android.data.remote.media

import com.google.gson.annotations.SerializedName

import de.calteto.android.data.remote.ApiContainerEntity

data class EpisodeListApiEntity(
    override val count: Int? = null,
    override val offset: Int? = null,
    val totalCount: Int = 0,
    @SerializedName(value = "episodes", alternate = ["elements"]) private val elements: List<EpisodeApiEntity>? = null,
) : ApiContainerEntity<EpisodeApiEntity>
{
    /**
     * This is recomputed on every access, because the getter filters again each time.
     */
    override val validatedElements: List<EpisodeApiEntity>
        get() = validateElements()

    override val isEmpty: Boolean
        get() = elements.isNullOrEmpty()

    /**
     * A null list gives an empty list rather than null.
     */
    private fun validateElements(): List<EpisodeApiEntity> =
        elements?.toList()?.filter { it.validate() } ?: emptyList()

    override fun validate(): Boolean {
        // the container itself is always valid, its elements are filtered separately
        return true
    }
}
