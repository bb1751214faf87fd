/*
 * Defines the fixed set of screen modules. Each constant carries an identifier string, a tracking
 * flag and an ad flag, and exposes them through the a_2 interface by returning the constructor
 * values unchanged. The screen layout objects list these constants in order, and the companion
 * collects the identifiers of every ad-flagged constant into a set. Identifiers are not unique
 * across constants, so an identifier alone cannot be mapped back to a single constant.
 */
package de.calteto.android.data.screen

import L7.a_2

@Suppress("SpellCheckingInspection")
enum class Module(
    private val moduleIdentifier: String,
    // Tells if a module should be tracked (and also identified) for the user events
    private val isTracked: Boolean,
    private val isAdModule: Boolean
) : a_2 {

    // Ads
    AD_DISPLAY("ad_display", false, true),
    /**
     * Three constants share the identifier ad_display, so code that goes by the identifier cannot
     * tell them apart; only the enum constant itself distinguishes these positions.
     */
    AD_DISPLAY_BTF("ad_display", false, true),
    AD_LB_BTF("ad_display", false, true),

    // Prime or sponsored
    BANNER_SPONSORED("sponsored_banner", true, true),
    BANNER_PROMO("ad_promo", false, true),
    BANNER_PRIME("ad_prime", false, true),

    EXPANDABLE("detail_expandable", false, false),

    CONTINUE_EPISODE("continue_listening", true, false),

    // Teaser carousels
    TEASER_CAROUSEL_PODCASTS("teaser_carousel", true, false),
    TEASER_CAROUSEL_AD_FREE_STATIONS("teaser_carousel_prime", true, false),

    // Stations
    STATIONS_MY_RECENTS("last_listened_stations", true, false),
    STATIONS_MY_FAVORITES("stations_my_favorites", true, false),
    STATIONS_LOCAL("stations_local", true, false),
    STATIONS_RECOMMENDATIONS("stations_recommendations", false, false),

    STATIONS_SELECTION_ONBOARDING("stations_onboarding", false, false),
    PODCASTS_SELECTION_ONBOARDING("podcasts_onboarding", false, false),
    STATIONS_TOP("stations_top", false, false),
    STATIONS_OF_FAMILY("stations_family", true, false),
    STATIONS_SIMILAR("stations_similar", true, false),

    // Podcasts
    PODCAST_BUTTONS("podcast_buttons", false, false),
    PODCASTS_FAVORITES("podcasts_favorites", false, false),

    PODCASTS_TRENDING("podcasts_trending", false, false),
    PODCASTS_TOP("podcasts_top", false, false),
    PODCASTS_NEWCOMERS("podcasts_newcomers", true, false),

    PODCASTS_EPISODES_OF_FAVORITES("new_episodes_of_favorite_podcasts", true, false),
    PODCASTS_OF_FAVORITE_STATIONS("podcasts_of_favorite_station", true, false),
    PODCASTS_OF_LOCAL_STATIONS("podcasts_of_local_stations", true, false),
    PODCAST_RECOMMENDATIONS("", false, false),
    PODCAST_RECENTS("", false, false),

    // Podcast/Episode detail
    PODCASTS_OF_STATION("podcasts_of_station", true, false),
    EPISODES_OF_PODCAST("episodes_of_podcast", true, false),
    EPISODE_PARENT_PODCAST("podcast_of_episode", false, false),
    DOWNLOADS_EPISODES("downloaded_episodes", true, false),

    ACTION_MODULE("action_module", true, false),

    // Firebase modules are NOT tracked
    FIREBASE_HIGHLIGHTS("highlights", false, false),

    // Tags
    TAGS_STATION_TOPICS("stations_by_topics", true, false),
    TAGS_STATION_GENRES("stations_by_genres", true, false),
    TAGS_STATION_CITIES("stations_by_cities", true, false),
    TAGS_STATION_COUNTRIES("stations_by_countries", true, false),
    TAGS_STATION_LANGUAGES("stations_by_languages", true, false),

    TAGS_PODCAST_LANGUAGES("podcasts_by_languages", true, false),
    TAGS_PODCAST_CATEGORIES("podcasts_by_categories", true, false),
    PODCASTS_BY_SUBCATEGORIES("podcasts_by_subcategories", true, false),

    SEARCH_TERMS_RECENT("last_search", true, false),
    SEARCH_TERMS_POPULAR("popular_search", true, false),

    // settings header
    SETTINGS_HEADER("settings_header", true, false),

    PLAYER_STICKY("player_sticky", true, false),
    PLAYER_FULLSCREEN("player_fullscreen", true, false),

    SONGS("played_songs", true, false),

    // other
    DETAIL_HEADER("detail_header", false, false),
    MODULE_LIST("module_list", false, false),

    // bottom sheet
    BOTTOM_SHEET_INVALID_STREAM("sheet_stream_error", true, false),
    BOTTOM_SHEET_STREAM_ERROR("sheet_blocked_streams", true, false);

    /**
     * Each override returns its constructor argument as is, so the per-constant values above are
     * the only source of these answers.
     */
    override fun getIdentifier(): String {
        return moduleIdentifier
    }

    override fun isAd(): Boolean {
        return isAdModule
    }

    override fun isTrackable(): Boolean {
        return isTracked
    }

    /**
     * Lets callers get the ad identifiers without holding a constant, as
     * Module.getAdIdentifiers().
     */
    companion object {
        // Identifiers of all ad modules
        fun getAdIdentifiers(): Set<String> {
            // Filters entries by the ad flag, maps each to its identifier, then lets the set drop
            // duplicates: the six ad constants yield four identifiers, ad_display,
            // sponsored_banner, ad_promo and ad_prime.
            return entries.filter(
                fun(it: Module): Boolean {
                    return it.isAdModule
                }
            ).map(Module::moduleIdentifier)
                .toSet()
        }
    }
}
