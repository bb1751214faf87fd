/*
 * Remote config keys read without a built-in default; each id is the key string looked up and
 * matched against updated keys.
 */
package de.calteto.android.data.datasources

enum class RemoteKey(override val id: String) : Remote {
    SEARCH_POPULAR_TERMS("search_popular_terms"),
    SELECTION_DEFAULTS_STATION_DISCOVER("station_discover_selection_default"),
    SELECTION_DEFAULTS_PODCAST_DISCOVER("podcast_discover_selection_default"),
    ONBOARDING("onboarding"),
    TEASER_CAROUSEL_PODCAST("teaser_carousel")
}
