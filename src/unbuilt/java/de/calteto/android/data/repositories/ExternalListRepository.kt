/*
 * Serves highlight lists from the local database and refreshes them from the network when
 * remote-config highlights arrive. It also derives the user's interest tags from onboarding picks.
 * Highlight updates pass from RemoteConfigManager through updateAndExtractHighlights. That method
 * keeps the valid entries, starts one network refresh per entry through updateHighlight, and maps
 * the entries for the caller. mergeUserInterests turns each pick's lists into typed station and
 * podcast tags, tops each group up from remote selection defaults with fillWithDefaults, and both
 * stores and returns their union.
 */
package de.calteto.android.data.repositories

import de.calteto.android.base.consts.FirebaseListSystemName
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.data.entities.firebase.HighlightsEntity
import de.calteto.android.base.data.packets.ListKey
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.firebase.Highlight
import de.calteto.android.base.models.firebase.OnboardingTag
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.datasources.RemoteConfigManager
import de.calteto.android.data.mappers.HighlightsMapper
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.media.PlayableApiEntity
import de.calteto.android.data.repositories.domain.ExternalListDomain
import de.calteto.android.data.repositories.domain.Resource
import de.calteto.android.data.rulesets.TimeoutRuleBase
import retrofit2.Response
import unnamed.AppLogger
import unnamed.DataFlow
import unnamed.FeatureToggles
import unnamed.FlowTransforms
import unnamed.ObservableData
import unnamed.PlayableIds
import unnamed.PlayableListData
import unnamed.SetUtils
import unnamed.TimeoutPreferences

/**
 * databaseDataSource and networkDataSource used throughout come from the
 * LegacyNetworkBoundRepository base; preferences is used only to store the merged interests.
 */
class ExternalListRepository(
    databaseDataSource: DatabaseDataSource,
    networkDataSource: RadioNetworkDataSource,
    private val preferences: TimeoutPreferences,
    timeoutRuleBase: TimeoutRuleBase
) : LegacyNetworkBoundRepository(databaseDataSource, networkDataSource, timeoutRuleBase),
    ExternalListDomain {

    /**
     * Wraps every database emission of the list's playables in Resource.Success, so this source
     * never yields Loading, NotFound or Error; an empty list arrives as a Success with no items.
     */
    override fun fetchAllHighlightList(
        highlightListName: ListSystemName,
        limit: Int
    ): ObservableData<Resource<List<Playable>>> {
        return FlowTransforms.map(
            databaseDataSource.fetchAllStationsForList(RepoData.of(ListKey(highlightListName)))
        ) { list -> Resource.Success(list) }
    }

    override fun fetchHighlightList(highlightListName: ListSystemName): DataFlow<Resource<List<Playable>>> {
        // Paged flow read only from the database: the list name becomes a RepoData key whose
        // uniqueNumericKey selects the stored rows, so this call starts no network fetch.
        return pagedResource {
            val key = RepoData.of(ListKey(highlightListName))
            databaseDataSource.fetchStationsForList<Playable>(key.uniqueNumericKey())
        }
    }

    /**
     * A new mapped flow is built on every read of this property, and the network refresh runs
     * inside the mapping step, so it happens for each Success that passes through.
     */
    override val highlightsUpdates: ObservableData<Resource<List<Highlight>>>
        get() {
            AppLogger.debug("getHighlightsUpdates called")
            val upstream = RemoteConfigManager.highlightsUpdates
            return FlowTransforms.map(upstream) { resource ->
                updateAndExtractHighlights(resource)
            }
        }

    override fun mergeUserInterests(
        selectedTags: Collection<OnboardingTag>,
        minStationLists: Int,
        minPodcastLists: Int
    ): Set<Tag> {

        // LinkedHashSet keeps insertion order and ignores a tag equal, by Tag equality, to one
        // already present.
        val stationTags: MutableSet<Tag> = LinkedHashSet()
        val podcastTags: MutableSet<Tag> = LinkedHashSet()

        // Null lists on a pick count as empty, and every tag built in this loop takes the pick's
        // name as its name.
        for (userPick in selectedTags) {

            // With stations disabled no station tags are collected and none are filled in below,
            // so the result holds podcast tags only.
            if (!FeatureToggles.areStationsDisabled) {

                // Station tags from the user's pick
                stationTags.addAll(
                    (userPick.cities ?: emptyList())
                        .map { city: String ->
                            Tag(
                                city,
                                TagType.STATION_CITY,
                                userPick.name
                            )
                        }
                )

                stationTags.addAll(
                    (userPick.countries ?: emptyList())
                        .map { country: String ->
                            Tag(
                                country,
                                TagType.STATION_COUNTRY,
                                userPick.name
                            )
                        }
                )
                stationTags.addAll(
                    (userPick.genres ?: emptyList())
                        .map { genre: String ->
                            Tag(
                                genre,
                                TagType.STATION_GENRE,
                                userPick.name
                            )
                        }
                )
                // Languages are added here as STATION_LANGUAGE and again below as
                // PODCAST_LANGUAGE, so one picked language yields a tag in each group.
                stationTags.addAll(
                    (userPick.languages ?: emptyList())
                        .map { language: String ->
                            Tag(
                                language,
                                TagType.STATION_LANGUAGE,
                                userPick.name
                            )
                        }
                )
                stationTags.addAll(
                    (userPick.topics ?: emptyList())
                        .map { topic: String ->
                            Tag(
                                topic,
                                TagType.STATION_TOPIC,
                                userPick.name
                            )
                        }
                )
            }

            // Podcast tags from the user's pick
            podcastTags.addAll(
                (userPick.languages ?: emptyList())
                    .map { language: String ->
                        Tag(
                            language,
                            TagType.PODCAST_LANGUAGE,
                            userPick.name
                        )
                    }
            )
            podcastTags.addAll(
                (userPick.categories ?: emptyList())
                    .map { category: String ->
                        Tag(
                            category,
                            TagType.PODCAST_CATEGORY,
                            userPick.name
                        )
                    }
            )
        }

        AppLogger.info(
            "mergeUserInterests: stations {%s} and podcasts {%s}",
            stationTags,
            podcastTags
        )

        // Filling runs only after every pick is processed, so defaults only make up a shortfall;
        // example: picks giving 2 station tags with minStationLists 4 add up to 2 station
        // defaults.
        if (!FeatureToggles.areStationsDisabled) {
            fillWithDefaults(stationTags, minStationLists, PlayableType.STATION)
        }
        fillWithDefaults(podcastTags, minPodcastLists, PlayableType.PODCAST)
        AppLogger.info(
            "mergeUserInterests filled: stations {%s} and podcasts {%s}",
            stationTags,
            podcastTags
        )

        // The same union object is written to preferences.userInterests and returned.
        val tags = SetUtils.union(stationTags, podcastTags)
        preferences.userInterests = tags
        return tags
    }

    /**
     * Adds remote-config selection defaults for the playable type, in the order returned, until
     * the set reaches minimumSize. A set already at or above the minimum is left as is, and if the
     * defaults run out first the set stays short.
     */
    private fun fillWithDefaults(
        toFill: MutableSet<Tag>,
        minimumSize: Int,
        playableType: PlayableType
    ) {
        if (toFill.size < minimumSize) {
            nextDefault@ for (sd in RemoteConfigManager.getSelectionDefaults(playableType)) {
                // A default is skipped when any present tag has its systemName as tagId, so a
                // default the user already picked is not added again.
                for (tag in toFill) {
                    if (tag.tagId == sd.systemName) {
                        continue@nextDefault
                    }
                }

                // The tag is built from the validated name and tag type name, and its slug is
                // derived from the validated name with Tag.systemNameToSlug.
                val tagType = TagType.of(sd.validatedTagTypeName, playableType)
                val tag = Tag(
                    sd.validatedSystemName,
                    tagType,
                    sd.marketingName,
                    Tag.systemNameToSlug(sd.validatedSystemName, tagType)
                )
                // If an equal tag is already present, add leaves the size unchanged and the loop
                // moves on to the next default.
                toFill.add(tag)
                // The size grows by at most one per step from below the minimum, so equality stops
                // exactly at minimumSize; example: 1 tag, minimum 3, stops after two additions.
                if (toFill.size == minimumSize) {
                    break
                }
            }
        }
    }

    /**
     * Loading, Error (keeping its exception) and NotFound pass through in kind; only Success is
     * filtered, and one with no valid highlights becomes NotFound.
     */
    private fun updateAndExtractHighlights(highlightsResource: Resource<List<HighlightsEntity>>): Resource<List<Highlight>> {
        return when (highlightsResource) {
            is Resource.Loading -> Resource.Loading
            is Resource.Error -> Resource.Error(highlightsResource.exception)
            is Resource.NotFound -> Resource.NotFound
            is Resource.Success -> {
                val highlightEntities =
                    HighlightsMapper.getValidHighlights(highlightsResource.data)
                if (highlightEntities.isEmpty()) {
                    AppLogger.warn("updateAndExtractHighlights(): No non-expired highlights")
                    Resource.NotFound
                } else {
                    // Refreshes are started before mapping, and the returned Success is built from
                    // the entities alone, whatever the refreshes do.
                    updateHighlights(highlightEntities)
                    Resource.Success(HighlightsMapper.mapHighlights(highlightEntities))
                }
            }
        }
    }

    /**
     * Skips, after a warning, a null entity or one without systemName. Otherwise keys the list by
     * a FirebaseListSystemName of that systemName and calls refresh on a one-off RemoteResource
     * whose overrides load, validate, map and save the playables.
     */
    private fun updateHighlight(highlightsEntity: HighlightsEntity?) {
        val systemName =
            if (highlightsEntity == null) null else highlightsEntity.systemName
        // After this check highlightsEntity is smart-cast to non-null, which the anonymous
        // object's overrides rely on.
        if (highlightsEntity == null || systemName == null) {
            AppLogger.warn("Cannot update invalid highlight [%s]", highlightsEntity)
            return
        }

        val repoData = RepoData.of(ListKey(FirebaseListSystemName(systemName)))
        object : RemoteResource<List<PlayableApiEntity?>, PlayableListData>(repoData) {

            // All playable ids of the highlight are joined into one request sent with the
            // highlight's type.
            override fun loadRemoteApiData(apiData: ApiData<ListKey>): Response<List<PlayableApiEntity?>> {
                return networkDataSource.getDetailsForPlayables(
                    PlayableIds.joinIds(highlightsEntity.playables),
                    highlightsEntity.type
                )
            }

            // validate checks the raw list as a whole, while map still drops each null or invalid
            // element before HighlightsMapper builds the list data.
            override fun map(entity: List<PlayableApiEntity?>): PlayableListData {
                // Drop missing and invalid entities before mapping
                val validEntities = entity.mapNotNull { e -> if (e != null && e.validate()) e else null }
                return HighlightsMapper.map(
                    validEntities,
                    highlightsEntity, repoData
                )
            }

            override fun saveRemoteResult(
                data: PlayableListData,
                apiData: ApiData<ListKey>
            ) {
                AppLogger.debug(
                    "saveRemoteResult called with: data = [%s], apiData = [%s]",
                    data,
                    apiData
                )
                // Stores the list together with the playable of each wrapper, under the request's
                // ApiData.
                databaseDataSource.savePlayableList(
                    data.playableList,
                    data.wrappers.map { it.playable },
                    apiData, true
                )
            }

            override fun validate(entities: List<PlayableApiEntity?>): Boolean {
                AppLogger.debug("validate called with: entities = [%s]", entities)
                return PlayableApiEntity.validateAll(entities)
            }
        }.refresh()
    }

    /**
     * Highlights are refreshed one after another, each through its own RemoteResource.
     */
    private fun updateHighlights(highlights: List<HighlightsEntity>) {
        for (he in highlights) {
            updateHighlight(he)
        }
    }
}
