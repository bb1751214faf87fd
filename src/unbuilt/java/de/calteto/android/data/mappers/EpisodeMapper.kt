/*
 * Converts episode API entities into Episode models and returns null when the id, title or
 * parentId is missing. The list and wrapper variants delegate to the single-entity map, so each
 * input keeps its position and failures show up as null entries. The wrapper variant pairs an
 * EpisodeList, keyed by repoData.uniqueNumericKey() and holding the wrapper's total count, with
 * the mapped validated elements. sortTrim optionally sorts by publish date and then trims to the
 * limit through ListUtils.trim.
 */
package de.calteto.android.data.mappers

import de.calteto.android.base.consts.SortBy
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeList
import de.calteto.android.data.remote.media.EpisodeApiEntity
import de.calteto.android.data.remote.media.EpisodeApiWrapper

import unnamed.ErrorLogger
import unnamed.ListUtils

internal object EpisodeMapper {

    fun map(entity: EpisodeApiEntity): Episode? {
        // The return inside run leaves map itself, not just the lambda, so a missing id gives null
        // before any other field is read.
        val id = entity.id ?: run {
            ErrorLogger.error("Id is null, did you forget to validate?")
            return null
        }
        val title = entity.title ?: run {
            ErrorLogger.error("Title is null, did you forget to validate?")
            return null
        }

        // A null parentId also returns null from map, from inside this argument list, before
        // EpisodeCoreData is built. Both striking colors fall back to the same fixed color string.
        val coreData = EpisodeCoreData(
                id,
                title,
                entity.parentLogo44x44,
                entity.parentLogo100x100,
                entity.parentLogo175x175,
                entity.parentLogo300x300,
                entity.parentLogo630x630,
                entity.parentLogo1200x1200,
                entity.parentLogo2160x2160,
                entity.strikingColor1 ?: "#FFBFBFBF",
                entity.strikingColor2 ?: "#FFBFBFBF",
                entity.parentTitle,
                entity.description,
                entity.parentId ?: run {
                    ErrorLogger.error("ParentId is null, did you forget to validate?")
                    return null
                },
                entity.publishDate,
                entity.duration,
                entity.url
        )

        return Episode(coreData)
    }

    fun map(entities: List<EpisodeApiEntity>): List<Episode?> {
        // The output has the same size and order as the input, so index i of the result always
        // belongs to entity i.
        return entities.map { map(it) }
    }

    fun map(
            episodeApiWrapper: EpisodeApiWrapper,
            repoData: RepoData<*>
    ): Pair<EpisodeList, List<Episode?>> {

        return EpisodeList(repoData.uniqueNumericKey(), episodeApiWrapper.totalCount) to
                map(episodeApiWrapper.validatedElements)
    }

    fun sortTrim(
            models: List<Episode>,
            limit: Int? = null,
            sortBy: SortBy? = null
    ): List<Episode> {

        // An empty input is returned as the same list, skipping sort and trim.
        if (models.isEmpty()) return models

        val sorted = sort(models, sortBy)
        return ListUtils.trim(sorted, limit, null)
    }

    private fun sort(models: List<Episode>, sortBy: SortBy?): List<Episode> {
        // Currently an Episode can only sort by PublishDate!
        var result = models

        if (sortBy == SortBy.PUBLISH_DATE) {
            // sortedBy builds a new list in ascending order and keeps equal dates in their input
            // order; any other sortBy, including null, leaves the order untouched.
            result = result.sortedBy { it.core.publishDate }
        }
        return result
    }

}
