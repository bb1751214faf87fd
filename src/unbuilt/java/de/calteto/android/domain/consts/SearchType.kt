/*
 * Lists the search-backed system lists and answers the ListSystemName queries for them: each
 * constant is identified by its name, is shown as a LIST with a default count from an integer
 * resource, and reports API interest. Only SEARCH_STATIONS and SEARCH_PODCASTS have a title and a
 * PlayableType, while the other two throw IllegalStateException from both. A constant is parcelled
 * as its name and restored by the Creator through valueOf.
 */
package de.calteto.android.domain.consts

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import resources.IntegerResources
import resources.StringResources

/**
 * List property for system lists that correspond with a search query.
 */
enum class SearchType : ListSystemName {

    SEARCH_ALL,
    SEARCH_STATIONS,
    SEARCH_PODCASTS,
    SEARCH_EPISODES;

    override fun getIdentifier(): String {
        return name
    }

    override fun getDefaultCount(context: Context): Int {
        return context.resources.getInteger(IntegerResources.searchDefaultCount)
    }

    override fun getDefaultDisplayType(): DisplayType {
        return DisplayType.LIST
    }

    override fun getDefaultTitle(context: Context, appName: String?): String {
        return when (this) {
            SEARCH_STATIONS -> context.getString(StringResources.searchStationsTitle)
            SEARCH_PODCASTS -> context.getString(StringResources.searchPodcastsTitle)
            // This when is exhaustive, so a new constant needs a branch here and in
            // associatedType; callers must not ask SEARCH_ALL or SEARCH_EPISODES for a title.
            SEARCH_EPISODES, SEARCH_ALL -> throw IllegalStateException("$this does not imply a PlayableType")
        }
    }

    override fun hasApiInterest(): Boolean {
        return true
    }

    override fun associatedType(): PlayableType {
        return when (this) {
            SEARCH_STATIONS -> PlayableType.STATION
            SEARCH_PODCASTS -> PlayableType.PODCAST
            SEARCH_EPISODES, SEARCH_ALL -> throw IllegalStateException("$this does not imply a PlayableType")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<SearchType> {
        override fun createFromParcel(parcel: Parcel): SearchType {
            // valueOf throws IllegalArgumentException for a name no constant has, so renaming a
            // constant breaks reading parcels written under the old name.
            return SearchType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SearchType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchType> = Creator()
    }
}
