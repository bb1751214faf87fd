/*
 * Declares the data contract for stations and podcasts: looking them up by list system name,
 * location, similarity, family, author or tag, reading and writing favorites, follow and
 * auto-download flags, and refreshing or preloading entries. Most lookups return an nf5 or hh3
 * wrapper rather than the data itself. The methods with Immediate in their name, and the
 * last-favorite getters, return a nullable Playable directly. fetchFamiliesOfLocalStations alone
 * hands its result to a Callback and returns nothing.
 */
package de.calteto.android.data.repositories.domain

import android.location.Location

import de.calteto.android.base.consts.FilterBy
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.PodcastListSystemName
import de.calteto.android.base.consts.SortBy
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.Tag

import unnamed.Callback
import unnamed.hh3
import unnamed.nf5

interface PlayableDomain {

    abstract fun fetchPodcastFull(identifier: PlayableIdentifier): nf5<*>

    abstract fun fetchStationFull(identifier: PlayableIdentifier): nf5<*>

    /**
     * A limit default declared here applies to every implementation, because Kotlin forbids an
     * override from restating it, so callers that leave limit out pass null.
     */
    abstract fun fetchAllStationsBySystemName(
        systemName: ListSystemName,
        limit: Int? = null
    ): nf5<*>

    /**
     * hasNowPlayingInterest has no default but comes after defaulted parameters, so a caller that
     * skips sortBy or limit must pass it as a named argument.
     */
    abstract fun fetchStationListByName(
        systemName: ListSystemName,
        sortBy: SortBy? = null,
        limit: Int? = null,
        hasNowPlayingInterest: Boolean
    ): hh3<*>

    abstract fun fetchLocalStations(
        location: Location,
        limit: Int? = null,
        hasNowPlayingInterest: Boolean
    ): hh3<*>

    abstract fun fetchSimilarStations(
        stationId: String,
        limit: Int? = null,
        hasNowPlayingInterest: Boolean
    ): hh3<*>

    /**
     * Unlike the other similarity lookup, filters has no default and the id is a plain String, so
     * every caller supplies a filter list, even an empty one.
     */
    abstract fun fetchAllSimilarStations(
        playableId: String,
        limit: Int? = null,
        filters: List<FilterBy>
    ): nf5<*>

    abstract fun fetchFamiliesOfLocalStations(
        location: Location,
        limit: Int? = null,
        callback: Callback
    )

    abstract fun fetchStationsInFamily(
        stationId: PlayableIdentifier,
        limit: Int? = null,
        hasNowPlayingInterest: Boolean
    ): hh3<*>

    abstract fun fetchPodcastListByName(
        systemName: PodcastListSystemName,
        sortBy: SortBy? = null,
        limit: Int? = null
    ): hh3<*>

    abstract fun fetchAllPodcastsBySystemName(
        systemName: ListSystemName,
        limit: Int? = null
    ): nf5<*>

    abstract fun fetchPodcastsByAuthor(
        author: String,
        limit: Int? = null
    ): hh3<*>

    abstract fun fetchAllPodcastsByAuthor(
        author: String,
        limit: Int? = null
    ): nf5<*>

    abstract fun fetchLastFavoriteStation(): Playable?

    abstract fun fetchLastFavoritePodcast(): Playable?

    fun fetchLastFavoriteImmediate(type: PlayableType): Playable?

    abstract fun hasFavorites(type: PlayableType): nf5<*>

    abstract fun fetchDefaultStationsFull(limit: Int): nf5<*>

    abstract fun fetchStationFavorites(limit: Int? = null): hh3<*>

    abstract fun fetchPodcastFavorites(limit: Int? = null): hh3<*>

    abstract fun fetchAllFavoriteStations(limit: Int? = null): nf5<*>

    abstract fun fetchAllFavoritePodcasts(limit: Int? = null): nf5<*>

    abstract fun fetchAllTopStations(limit: Int? = null): nf5<*>

    abstract fun saveFavoriteAt(identifier: PlayableIdentifier, isFavorite: Boolean, position: Int)

    /**
     * The type is passed beside the list rather than read from its elements.
     */
    abstract fun <T : Playable> saveFavorites(
        values: List<T>,
        isFavorite: Boolean,
        type: PlayableType
    )

    abstract fun fetchPlayableListData(
        systemName: ListSystemName
    ): hh3<*>

    /**
     * The only lookup whose result type names its payload, a List of Playable.
     */
    abstract fun fetchRecommendations(type: PlayableType): nf5<List<Playable>>

    abstract fun setAutoDownloadValue(identifier: PlayableIdentifier, shouldDownload: Boolean)

    fun saveFollowedPodcast(identifier: PlayableIdentifier, isFollowed: Boolean)

    fun saveFollowedPodcasts(subscribeValues: List<Podcast>, isFollowed: Boolean)

    fun refreshPlayablesFull(ids: Set<PlayableIdentifier>)

    fun refreshPlayableFull(playableIdentifier: PlayableIdentifier)

    /**
     * Takes the id as a String plus a PlayableType rather than a PlayableIdentifier.
     */
    fun fetchPlayableImmediate(playableId: String, type: PlayableType): Playable?

    fun fetchAllLocalStations(location: Location, limit: Int? = null): nf5<*>

    fun preloadPlayablesByTags(tags: Set<Tag>)

    fun getStationsByTag(
        tag: Tag,
        limit: Int?,
        hasNowPlayingInterest: Boolean
    ): hh3<*>

    fun fetchPodcastsFull(podcastIds: Set<String>): nf5<*>

    fun getPodcastsByTag(
        tag: Tag,
        limit: Int?
    ): hh3<*>

}
