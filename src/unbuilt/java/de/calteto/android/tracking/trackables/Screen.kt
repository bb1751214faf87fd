/*
 * Lists the app's screens, each tied to the string reported as its tracking name. Entries travel
 * through a Parcel as their enum name and are restored with valueOf.
 */
package de.calteto.android.tracking.trackables

import android.os.Parcel
import android.os.Parcelable
import unnamed.Trackable

enum class Screen(private val identifier: String) : Trackable, Parcelable {

    STATION_MY("radio_my"),
    STATION_DISCOVER("radio_discover"),
    PODCAST_MY("podcast_my"),
    PODCAST_DISCOVER("podcast_discover"),
    STATION_DETAIL("station_detail"),
    PODCAST_DETAIL("podcast_detail"),
    EPISODE_DETAIL("episode_detail"),
    FULL_SCREEN_PLAYER("full_screen_player"),
    SEARCH_ALL("search_all"),
    SEARCH_RECOMMENDATION("search_recommendation"),
    SEARCH_STATION("search_station"),
    SEARCH_PODCAST("search_podcast"),
    SEARCH_EPISODE("search_episode"),
    PODCAST_FAVORITES_FULL("full_list_favorite_podcast"),
    STATION_FAVORITES_FULL("full_list_favorite_station"),
    EPISODE_BOOKMARKS("podcast_user_playlist"),
    PODCAST_DOWNLOADS("podcast_downloads"),
    FULL_LIST("full_list"),
    EPISODE_RECENTS_FULL_LIST("full_list_last_listened_episodes"),
    SETTINGS("settings"),
    ACCOUNT_DELETE("account_delete"),
    ACCOUNT_PRIME_SUCCESS_SHEET("sign_up_info"),
    PRIME_LAYER_APP("prime_layer_app"),
    PRIME_LAYER_IAP("prime_layer_iap"),
    PRIME_LAYER_PUR("prime_layer_pur"),
    PRIME_CMP_PUR("prime_cmp_pur"),
    WEB_VIEW("web_view"),
    ONBOARDING_VALUES("onboarding_values"),
    ONBOARDING_INTERESTS("onboarding_interests"),
    ONBOARDING_LOCATION("onboarding_location"),
    ONBOARDING_NOTIFICATIONS("onboarding_notifications"),
    ONBOARDING_PRIME("onboarding_prime"),

    /**
     * Screens of the TV interface, with their own tracking strings.
     */
    TV_HOME("tv_radio_discover"),
    TV_FAVORITES("tv_radio_my"),
    TV_TOP("tv_top100"),
    TV_HISTORY("tv_last_listened_stations"),
    TV_NEAR_BY("tv_stations_local"),
    TV_ABOUT("tv_app_info"),
    TV_SEARCH("tv_search_all"),

    NONE("none");

    /**
     * Reports the identifier, not the enum name. For example, EPISODE_BOOKMARKS reports
     * "podcast_user_playlist".
     */
    override fun getTrackingName(): String {
        return identifier
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant's name, so renaming a constant stops parcels written under the old name
     * from being restored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        // Restores the entry from the name written in writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<Screen> = object : Parcelable.Creator<Screen> {
            override fun createFromParcel(source: Parcel): Screen {
                // A null string fails the !! check. A name matching no constant makes valueOf
                // throw IllegalArgumentException.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<Screen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
