/*
 * Filters and converts highlight entities for display. getValidHighlights keeps only entities that
 * evaluate accepts: a name or systemName, at least one station or podcast, and a current time
 * inside the start and expiration dates. map builds a PlayableList for one highlight and resolves
 * that highlight's playable ids against the fetched playable entities. Each resolved entity is
 * mapped as a station or a podcast, depending on the highlight type. mapHighlights and
 * extractIdAndNameList turn entities into Highlight models and turn models into systemName/name
 * pairs.
 */
package de.calteto.android.data.mappers

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.data.entities.firebase.HighlightsEntity
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.PlayableTagsWrapper
import de.calteto.android.base.models.firebase.Highlight
import de.calteto.android.data.remote.media.PlayableApiEntity

import unnamed.AppLogger
import unnamed.DateTime
import unnamed.ErrorLogger
import unnamed.TimeUtils

internal object HighlightsMapper {

    @JvmStatic
    fun extractIdAndNameList(highlights: List<Highlight>?): List<Pair<String, String>> {
        // A null input gives an empty list rather than null.
        return highlights?.map {
            it.systemName to it.name
        }
                ?: emptyList()
    }

    fun getValidHighlights(highlights: List<HighlightsEntity>?): List<HighlightsEntity> {
        return highlights?.filter { evaluate(it) } ?: emptyList()
    }

    private fun evaluate(highlight: HighlightsEntity): Boolean {
        // An entity is dropped only when both name fields are null or empty; one of them is enough
        // to pass.
        if (highlight.systemName.isNullOrEmpty() && highlight.name.isNullOrEmpty()) {
            AppLogger.warn("highlight [%s] has no valid name, discarding", highlight)
            return false
        }
        // Either stations or podcasts being non-empty is enough to pass.
        if (highlight.stations.isNullOrEmpty() && highlight.podcasts.isNullOrEmpty()) {
            AppLogger.warn("highlight [%s] has no playables, discarding", highlight)
            return false
        }

        // Startdate is "... today or in the past" whilst Enddate is "... today or in the future"

        var startDateOk = highlight.startDate == null
        var endDateOk = highlight.expirationDate == null

        // A missing date counts as valid, but a date that TimeUtils.parse cannot read leaves its
        // flag false and discards the highlight. Both checks are strict, so the start must lie
        // before now and the expiration after now.
        highlight.startDate?.run {
            TimeUtils.parse(this)?.let {
                startDateOk = DateTime.fromEpochMillis(System.currentTimeMillis()) > it
            }
        }

        highlight.expirationDate?.run {
            TimeUtils.parse(this)?.let {
                endDateOk = DateTime.fromEpochMillis(System.currentTimeMillis()) < it
            }
        }

        AppLogger.debug("highlight [%s] evaluated to [%s]", highlight, startDateOk && endDateOk)
        return startDateOk && endDateOk
    }

    fun map(
            playables: List<PlayableApiEntity>,
            highlightsEntity: HighlightsEntity,
            repoData: RepoData<*>
    ): Pair<PlayableList, List<PlayableTagsWrapper>> {
        AppLogger.debug(
                "map with: playables = [%s], highlightsEntity = [%s], repoData = [%s]",
                playables,
                highlightsEntity,
                repoData
        )
        // The same timestamp fills both time fields, and the count is playables.size, the number
        // of fetched entities, not the number later resolved.
        val now = System.currentTimeMillis()
        val playablesLists = highlightsEntity.playables
        val highlightsId = repoData.uniqueNumericKey()
        val playableList = PlayableList(
                highlightsId,
                highlightsEntity.systemName,
                highlightsEntity.name,
                now,
                now,
                playables.size
        )

        // Generate a map of id / PlayableApiEntity entries to improve lookup performance
        val playableMap = playables.associateBy { it.id }

        // And now loop over the highlights playablesList and collect the result from the map
        // Return the list
        val playablesTagsList = playablesLists.flatMap {
            // Output order follows highlightsEntity.playables, and an id repeated there yields
            // repeated wrappers. Ids not found in playableMap, or a null mapper result, contribute
            // nothing. If the fetched entities share an id, associateBy keeps the last one. Only
            // the STATION type maps as a station; any other type, including null, maps as a
            // podcast.
            playableMap[it]?.let { playable ->
                // Create mapped playable wrapper
                // Add any single playable wrapper to our playablesTags list
                when (highlightsEntity.type) {
                    PlayableType.STATION -> PlayableMapper.mapStation(playable, false)
                    else -> PlayableMapper.mapPodcast(playable, false)
                }
            }
                    ?.let { smallestPlayableTags -> listOf(smallestPlayableTags) } ?: listOf()
        }

        AppLogger.debug("Exiting map() with: [%s]", playableList)

        return playableList to playablesTagsList
    }

    fun mapHighlights(
            highlights: List<HighlightsEntity>?
    ): List<Highlight>? {
        // The return inside run exits mapHighlights, so one entity missing systemName or name
        // makes the whole result null instead of skipping that entry. A null input list gives an
        // empty list.
        return highlights?.map {
            Highlight(
                    systemName = it.systemName ?: run {
                        ErrorLogger.error("Required value was null.")
                        return null
                    },
                    name = it.name ?: run {
                        ErrorLogger.error("Required value was null.")
                        return null
                    }
            )
        }
                ?: emptyList()
    }
}
