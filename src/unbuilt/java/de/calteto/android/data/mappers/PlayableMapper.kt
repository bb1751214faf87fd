/*
 * Converts API list entities into Station or Podcast models paired with their tags, and filters,
 * sorts and trims lists of playables. map picks the station or podcast path by type, turns each
 * validated element into a PlayableTagsWrapper, and pairs that list with entity.toModel(id).
 * filterTrimSort filters first, then sorts, then trims to the limit, while sortTrim skips the
 * filtering step. Tags come from TagMapper, with a TagType chosen by the playable type.
 */
package de.calteto.android.data.mappers

import de.calteto.android.base.consts.FilterBy
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.SortBy
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.PlayableTagsWrapper
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationDetailData
import de.calteto.android.base.models.Tag
import de.calteto.android.data.remote.TagApiEntity
import de.calteto.android.data.remote.media.PlayableApiEntity
import de.calteto.android.data.remote.media.PlayableListApiEntity

import unnamed.ErrorReporter
import unnamed.ListUtils

internal object PlayableMapper {

    fun map(
            id: Long,
            type: PlayableType,
            entity: PlayableListApiEntity,
            isDetail: Boolean = false
    ): Pair<Any, List<PlayableTagsWrapper?>> {
        // Any type other than STATION is mapped as a podcast. The list keeps one slot per
        // validated element, and an element that fails mapping leaves null in its slot.
        val playableTagsWrapperList: List<PlayableTagsWrapper?> =
                if (type == PlayableType.STATION) {
                    mapStations(entity.validatedElements, isDetail)
                } else {
                    mapPodcasts(entity.validatedElements, isDetail)
                }

        return entity.toModel(id) to playableTagsWrapperList
    }

    fun <T : Playable> filterTrimSort(
            playables: List<T>?,
            limit: Int?,
            sortBy: SortBy? = null,
            filters: List<FilterBy>? = null
    ): List<T> {
        // A null input gives an empty list rather than an error.
        if (playables == null) return emptyList()

        // Filtering runs before sorting and trimming, so the limit counts only the playables that
        // pass the filters.
        val filtered = filter(playables, filters)
        val sorted = sort(sortBy, filtered)

        return ListUtils.trim(sorted, limit, null)
    }

    private fun <T : Playable> sort(sortBy: SortBy?, playables: List<T>): List<T> {
        // Currently only USER_ORDERED_POSITION is supported
        var result = playables

        // Any other sortBy, including null, returns the input order unchanged.
        if (sortBy == SortBy.USER_ORDERED_POSITION) {
            // Playables without a favorite rank go last
            val byFavoriteRank = { first: Playable, second: Playable ->
                (first.favorite?.favoriteRank ?: Int.MAX_VALUE) - (second.favorite?.favoriteRank ?: Int.MAX_VALUE)
            }
            // A missing rank counts as Int.MAX_VALUE, so unranked playables sort last. For
            // example, ranks 2 and 5 give -3, so rank 2 comes first. Two unranked playables give
            // 0, and because sortedWith is stable they keep their input order.
            result = result.sortedWith(Comparator(byFavoriteRank))
        }
        return result
    }

    private fun <T : Playable> filter(
            playables: List<T>,
            filters: List<FilterBy>?
    ): List<T> {
        var result = playables

        // Each filter narrows the previous result, so every listed filter must pass. A null or
        // empty filter list keeps every playable.
        filters?.forEach { filter ->
            result = result.filter { playable ->

                return@filter when (filter) {
                    FilterBy.IS_NOT_BLOCKED -> {
                        // Non-station playables always pass IS_NOT_BLOCKED.
                        if (playable is Station) !playable.isBlocked() else true
                    }
                    FilterBy.HAS_VALID_STREAMS -> {
                        // Non-station playables never pass HAS_VALID_STREAMS, so this filter drops
                        // every podcast. Any FilterBy not handled here throws.
                        if (playable is Station) playable.hasValidStreams() else false
                    }
                    else -> throw IllegalStateException()
                }
            }
        }
        return result
    }

    // MAPPING
    fun mapPodcasts(
            entities: List<PlayableApiEntity>,
            isDetail: Boolean
    ): List<PlayableTagsWrapper?> = entities.map { mapPodcast(it, isDetail) }

    fun mapStations(
            entities: List<PlayableApiEntity>,
            isDetail: Boolean
    ): List<PlayableTagsWrapper?> = entities.map { mapStation(it, isDetail) }

    fun mapPodcast(entity: PlayableApiEntity, isDetail: Boolean): PlayableTagsWrapper? {

        val id = entity.id
        val name = entity.name

        // A podcast needs only an id, and its name may be null. A station also needs a name.
        // Returning null here leaves a null entry in the list that mapPodcasts builds.
        if (id.isNullOrEmpty()) {
            ErrorReporter.report("Entity {", entity, "} cannot be mapped, did you forget to validate?")
            return null
        }

        // Core data
        val coreData = PodcastCoreData(
                id,
                name,
                entity.logo44x44,
                entity.logo100x100,
                entity.logo175x175,
                entity.logo300x300,
                entity.logo630x630,
                entity.logo1200x1200,
                entity.logo2160x2160,
                entity.strikingColor1 ?: "#FFBFBFBF",
                entity.strikingColor2 ?: "#FFBFBFBF",
                entity.categories ?: emptyList(),
                entity.author
        )

        // Detail data
        var detailData: PodcastDetailData? = null
        // Detail data is built only when isDetail is set. Otherwise the podcast carries null
        // detail data.
        if (isDetail) {
            detailData = PodcastDetailData(
                    id,
                    entity.homepageUrl,
                    entity.description,
                    entity.families,
                    entity.languages
            )
        }

        val podcast = Podcast(coreData, detailData)
        val tags = getTagList(entity, PlayableType.PODCAST)
        return PlayableTagsWrapper(podcast, tags)
    }

    fun mapStation(entity: PlayableApiEntity, isDetail: Boolean): PlayableTagsWrapper? {

        val id = entity.id
        val name = entity.name

        // A station is rejected when either its id or its name is null or empty, and the failure
        // is reported before null is returned.
        if (id.isNullOrEmpty() || name.isNullOrEmpty()) {
            ErrorReporter.report("Entity {", entity, "} cannot be mapped, did you forget to validate?")
            return null
        }

        // Core data
        val coreData = StationCoreData(
                id,
                name,
                entity.logo44x44,
                entity.logo100x100,
                entity.logo175x175,
                entity.logo300x300,
                entity.logo630x630,
                entity.logo1200x1200,
                entity.logo2160x2160,
                entity.strikingColor1 ?: "#FFBFBFBF",
                entity.strikingColor2 ?: "#FFBFBFBF",
                entity.hasValidStreams,
                entity.blockingInformation?.isBlocked() ?: false,
                entity.adParams,
                entity.streams ?: emptyList(),
                entity.city,
                entity.country,
                entity.topics ?: emptyList(),
                entity.genres ?: emptyList()
        )

        // Detail data
        var detailData: StationDetailData? = null
        // Unlike the podcast detail path, this one replaces null families and null languages with
        // empty lists.
        if (isDetail) {
            detailData = StationDetailData(
                    id,
                    entity.homepageUrl,
                    entity.description,
                    entity.families ?: emptyList(),
                    entity.languages ?: emptyList(),
                    continent = entity.continent
            )
        }

        val station = Station(coreData, detailData)
        val tags = getTagList(entity, PlayableType.STATION)
        return PlayableTagsWrapper(station, tags)
    }

    /**
     * Podcasts take their tags from categoryTags. Stations take theirs from genreTags and
     * topicTags. Any other type throws.
     */
    private fun getTagList(entity: PlayableApiEntity, type: PlayableType): List<Tag> {
        return when (type) {
            PlayableType.PODCAST -> {
                entity.categoryTags?.let { getTagList(it, TagType.PODCAST_CATEGORY) }
                        ?: emptyList()
            }
            PlayableType.STATION -> {
                val topicTags = entity.topicTags?.let { getTagList(it, TagType.STATION_TOPIC) }
                        ?: emptyList()
                val genreTags = entity.genreTags?.let { getTagList(it, TagType.STATION_GENRE) }
                        ?: emptyList()

                // Genre tags come before topic tags in the combined list. A missing source adds
                // nothing to it.
                genreTags + topicTags
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Works like filterTrimSort without the filter step, and it requires a non-null list.
     */
    fun <T : Playable> sortTrim(
            models: List<T>,
            limit: Int?,
            sortBy: SortBy? = null
    ): List<T> {

        val sorted = sort(sortBy, models)
        return ListUtils.trim(sorted, limit, null)
    }

    /**
     * This overload is given the raw tag entities and only sets the TagType before passing them to
     * TagMapper.
     */
    private fun getTagList(tags: List<TagApiEntity>, tagType: TagType): List<Tag> {
        return TagMapper.mapTagEntities(tagType, tags)
    }
}
