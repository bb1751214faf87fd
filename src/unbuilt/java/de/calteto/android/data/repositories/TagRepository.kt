/*
 * Serves station and podcast tag lists by combining the local database with the remote tag
 * endpoints, using the network-bound helpers from the base repository. Public calls pick a station
 * or podcast path from the tag type's playable type. Paged lists go through
 * networkBoundPagedResource, and shortlists go through an anonymous SimpleListResource whose
 * mappedResource is returned. Both paths map the remote entity into Tag models and save them with
 * the full station or podcast tag-type set, so one remote fetch refreshes every tag type of that
 * playable kind.
 */
package de.calteto.android.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.data.entities.firebase.RemoteTagShortList
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.TagTypeKey
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.TagWithSubTags
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.datasources.RemoteConfigManager
import de.calteto.android.data.mappers.TagMapper
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.TagPodcastListApiEntity
import de.calteto.android.data.remote.TagStationListApiEntity
import de.calteto.android.data.repositories.domain.Resource
import de.calteto.android.data.repositories.domain.TagDomain
import de.calteto.android.data.rulesets.TimeoutRuleBase
import retrofit2.Response
import unnamed.AppLogger

class TagRepository(
    databaseDataSource: DatabaseDataSource,
    networkDataSource: RadioNetworkDataSource,
    timeoutRuleBase: TimeoutRuleBase,
) :
    LegacyNetworkBoundRepository(databaseDataSource, networkDataSource, timeoutRuleBase),
    TagDomain {

    init {
        AppLogger.debug("TagRepository:init")
    }

    /**
     * Looks up the remote-config ordering of tag values for one tag type. A missing shortlist
     * config, or a missing station or podcast sub-list, gives an empty list instead of null, so
     * the result can go straight to TagMapper.orderList.
     */
    private fun getConfigSort(tagType: TagType): List<String> {
        AppLogger.debug("getConfigSort with: tagType = [%s]", tagType)

        val shortList: RemoteTagShortList? = RemoteConfigManager.getTagShortLists()
        val orderList: List<String>? = if (shortList == null) {
            AppLogger.warn("short list is null. Data error?")
            null
        } else {
            // This when is an expression with no else branch, so the compiler requires it to cover
            // every TagType case, and a new tag type needs a branch here.
            when (tagType) {
                TagType.STATION_CITY -> shortList.stationLists?.cities
                TagType.STATION_LANGUAGE -> shortList.stationLists?.languages
                TagType.STATION_GENRE -> shortList.stationLists?.genres
                TagType.STATION_COUNTRY -> shortList.stationLists?.countries
                TagType.STATION_TOPIC -> shortList.stationLists?.topics
                TagType.PODCAST_LANGUAGE -> shortList.podcastLists?.languages
                TagType.PODCAST_CATEGORY -> shortList.podcastLists?.categories
            }
        }
        AppLogger.debug("Exiting getConfigSort() with: [%s]", orderList)
        return orderList ?: emptyList()
    }

    /**
     * Passes straight to the database, which turns tag values into tag ids within the given type.
     */
    override fun fetchTagKeysByValues(tagValues: List<String>, type: TagType): List<String> {
        return databaseDataSource.fetchTagIdsForValues(tagValues, type)
    }

    /**
     * The RepoData key is built from the playable type, not the tag type, so for example
     * STATION_CITY and STATION_GENRE share one key. The !! throws if the tag type has no playable
     * type, and any type that is not STATION takes the podcast path.
     */
    override fun getTagsOfType(tagType: TagType): TagPagedResource {
        val repoData = RepoData.of(TagTypeKey(tagType.getPlayableType()!!))

        return if (tagType.getPlayableType() == PlayableType.STATION) {
            getStationTags(tagType, repoData)
        } else {
            getPodcastTags(tagType, repoData)
        }
    }

    /**
     * Each emission from the database LiveData is mapped: a null row becomes Resource.NotFound,
     * and any other row is wrapped in Resource.Success.
     */
    override fun getTagOfType(tagId: String, type: TagType): LiveData<Resource<TagWithSubTags>> {
        return Transformations.map(
            databaseDataSource.fetchTag(tagId, type)) {
            listData -> return@map if (listData == null) Resource.NotFound else Resource.Success(listData)
        }
    }

    override fun getTagShortlistByConfig(
        tagType: TagType,
        count: Int,
    ): TagListResource {
        // The config order is read once per call and captured by the shortlist resource's
        // sortTrim.
        val configSortList = getConfigSort(tagType)
        return if (tagType.getPlayableType() == PlayableType.STATION) {
            getStationTagShortlistByConfig(count, tagType, configSortList)
        } else {
            getPodcastTagShortlistByConfig(count, tagType, configSortList)
        }
    }

    /**
     * The local query reads only the requested tag type, but the remote call returns all station
     * categories. The mapper joins cities, countries, genres, languages and topics into one list,
     * and saveTags receives TagType.stations(), so one refresh stores all five station tag types.
     */
    private fun getStationTags(
        tagType: TagType,
        repoData: RepoData<TagTypeKey>
    ): TagPagedResource {
        // the third parameter keeps its default value
        return networkBoundPagedResource(
            repoData,
            { data: RepoData<TagTypeKey> -> databaseDataSource.fetchTagsPaged(tagType) },
            loadRemoteApiData = { networkDataSource.getStationTags() },
            saveRemoteResult = { tags, s ->
                databaseDataSource.saveTags(
                    tags,
                    true,
                    TagType.stations()
                )
            },
            mapRemoteResult = { entity: TagStationListApiEntity ->
                val mapper = TagMapper
                mapper.mapTagEntities(TagType.STATION_CITY, entity.cities) +
                    mapper.mapTagEntities(TagType.STATION_COUNTRY, entity.countries) +
                    mapper.mapTagEntities(TagType.STATION_GENRE, entity.genres) +
                    mapper.mapTagEntities(TagType.STATION_LANGUAGE, entity.languages) +
                    mapper.mapTagEntities(TagType.STATION_TOPIC, entity.topics)
            }
        )
    }

    /**
     * Local data is every first-level tag of the requested type. Remote data is flattened from
     * getTagLists, with each map key used as the tag type for its entries, then saved under every
     * station tag type.
     */
    private fun getStationTagShortlistByConfig(
        count: Int,
        tagType: TagType,
        configSortList: List<String>,
    ): TagListResource {
        val repoData = RepoData.of(TagTypeKey(tagType.getPlayableType()!!))
        // A new resource object is built on each call, and only its mappedResource leaves this
        // method.
        return object : SimpleListResource<List<Tag>, TagStationListApiEntity, TagTypeKey>(repoData) {

            override fun loadLocalData(): TagListResource {
                return databaseDataSource.fetchAllFirstLevelTags(tagType)
            }

            override fun loadRemoteApiData(apiData: ApiData<TagTypeKey>): Response<TagStationListApiEntity> {
                return networkDataSource.getStationTags()
            }

            override fun sortTrim(models: List<Tag>): List<Tag> {
                // Ordering comes first, then trimming: with 12 tags and count 5, the first five
                // after TagMapper.orderList are kept. A count above the list size keeps all tags,
                // and a negative count makes take throw IllegalArgumentException.
                return TagMapper.orderList(models, configSortList).take(count)
            }

            override fun map(entity: TagStationListApiEntity): List<Tag> {
                return entity.getTagLists().map { tagList ->
                    TagMapper.mapTagEntities(tagList.key, tagList.value)
                }.flatten()
            }

            override fun saveRemoteResult(data: List<Tag>, apiData: ApiData<TagTypeKey>) {
                databaseDataSource.saveTags(
                    data,
                    true,
                    TagType.stations()
                )
            }
        }.mappedResource
    }

    /**
     * Podcast counterpart of getStationTags: only languages and categories are mapped, and the
     * save replaces data for TagType.podcasts().
     */
    private fun getPodcastTags(
        tagType: TagType,
        repoData: RepoData<TagTypeKey>,
    ): TagPagedResource {
        // the third parameter keeps its default value
        return networkBoundPagedResource(
            repoData,
            { data: RepoData<TagTypeKey> -> databaseDataSource.fetchTagsPaged(tagType) },
            loadRemoteApiData = { networkDataSource.getPodcastTags() },
            saveRemoteResult = { tags, s ->
                databaseDataSource.saveTags(
                    tags,
                    true,
                    TagType.podcasts()
                )
            },
            mapRemoteResult = { entity: TagPodcastListApiEntity ->
                val mapper = TagMapper
                mapper.mapTagEntities(TagType.PODCAST_LANGUAGE, entity.languages) +
                    mapper.mapTagEntities(TagType.PODCAST_CATEGORY, entity.categories)
            }
        )
    }

    /**
     * Mirrors the station shortlist, but fetches from the podcast endpoint and saves under
     * TagType.podcasts(). The same config ordering and count trimming apply.
     */
    private fun getPodcastTagShortlistByConfig(
        count: Int,
        tagType: TagType,
        configSortList: List<String>,
    ): TagListResource {
        val repoData = RepoData.of(TagTypeKey(tagType.getPlayableType()!!))
        return object : SimpleListResource<List<Tag>, TagPodcastListApiEntity, TagTypeKey>(repoData) {

            override fun loadLocalData(): TagListResource {
                return databaseDataSource.fetchAllFirstLevelTags(tagType)
            }

            override fun loadRemoteApiData(apiData: ApiData<TagTypeKey>): Response<TagPodcastListApiEntity> {
                return networkDataSource.getPodcastTags()
            }

            override fun sortTrim(models: List<Tag>): List<Tag> {
                // As in the station shortlist, the config order is applied before take(count), so
                // the count limits the ordered list.
                return TagMapper.orderList(models, configSortList).take(count)
            }

            override fun map(entity: TagPodcastListApiEntity): List<Tag> {
                return entity.getTagLists().map { tagList ->
                    TagMapper.mapTagEntities(tagList.key, tagList.value)
                }.flatten()
            }

            override fun saveRemoteResult(data: List<Tag>, apiData: ApiData<TagTypeKey>) {
                databaseDataSource.saveTags(
                    data,
                    true,
                    TagType.podcasts()
                )
            }
        }.mappedResource
    }
}
