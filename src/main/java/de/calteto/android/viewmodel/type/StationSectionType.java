package de.calteto.android.viewmodel.type;

/**
 * Type definition for station section
 */
public enum StationSectionType {
    EDITOR_PICK,
    LOCAL_STATIONS,
    TOP_STATIONS,
    TOP_STATIONS_FULL,
    FAMILY_STATIONS,
    PODCASTS, // Podcasts
    MY_STATIONS, // saved stations
    GENRE_STATIONS, // station by specific genre
    TOPIC_STATIONS, // stations by specific topic
    COUNTRY_STATIONS, // stations by specific country
    LANGUAGE_STATIONS, // stations by specific language
    CITY_STATIONS, // stations by specific city
    RECENT, // recently played stations
    RECOMMENDED, // recommended stations
    MY_PODCASTS,
    SIMILAR_PODCASTS,
    SIMILAR_STATIONS, // similar stations
    SEARCH_RESULTS,
    NONE,
    STAION_DETAILS_HEADER_SECTION,
    /**
     * Only this and RECOMMENDED_CARD get a cap above 2 in StationSection and count there as one
     * element.
     */
    RECENT_CARD,
    RECOMMENDED_CARD,
    CITIES,
    /**
     * Other card types get the default cap of 2 stations in StationSection.
     */
    HIGHLIGHTS_CARD,
    HIGHLIGHTS,
    LOCAL_CARD,
    TOP_100_CARD,
    EDITORS_PICK_CARD,
}
