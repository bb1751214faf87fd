/*
 * Builds the Facets filter sets that describe each kind of station or podcast listing. Every
 * method creates a fresh Facets, adds one or two key/value pairs under facet-class keys and
 * returns it, and nothing is shared between calls. Numeric station ids are turned into decimal
 * strings before they are added.
 */
package de.calteto.android.util;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.FamilyStationsFacet;
import de.calteto.android.api.facets.PodcastEpisodesFacets;
import de.calteto.android.api.facets.PodcastsFacet;
import de.calteto.android.api.facets.SimilarStationsFacet;
import de.calteto.android.api.facets.StationsByTagFacet;

public final class FacetUtils {
    public static final String STATION_TYPE_PODCAST = "PODCAST";

    public static Facets buildFacetsForPodcasts(Context context) {
        Facets podcastFacets = new Facets();
        podcastFacets.addFacet(PodcastsFacet.STATION_TYPE, STATION_TYPE_PODCAST);
        // The country value comes from the localized string resource, so it follows the device's
        // resource configuration rather than any argument.
        podcastFacets.addFacet(PodcastsFacet.COUNTRY, context.getResources().getString(R.string.country));
        return podcastFacets;
    }

    public static Facets buildFacetsForFamilyStations(String family) {
        Facets familyStationsFacets = new Facets();
        familyStationsFacets.addFacet(FamilyStationsFacet.FAMILY, family);

        return familyStationsFacets;
    }

    public static Facets buildFacetsForStationsByTag(String tag, String translatedTag) {
        Facets stationsByTagFacets = new Facets();
        stationsByTagFacets.addFacet(StationsByTagFacet.TAG, tag);
        stationsByTagFacets.addFacet(StationsByTagFacet.TRANSLATED_TAG, translatedTag);

        return stationsByTagFacets;
    }

    public static Facets buildFacetsForSimilarStations(long stationId) {
        Facets similarStationsFacets = new Facets();
        // String.valueOf renders the id in decimal, e.g. 1234L becomes "1234".
        similarStationsFacets.addFacet(SimilarStationsFacet.STATION_ID, String.valueOf(stationId));

        return similarStationsFacets;
    }

    /**
     * Uses the same StationsByTagFacet keys as buildFacetsForStationsByTag, so both produce
     * identical facets for identical arguments.
     */
    public static Facets buildFacetsForCitiesByCountry(String tag, String translatedTag) {
        Facets stationsByTagFacets = new Facets();
        stationsByTagFacets.addFacet(StationsByTagFacet.TAG, tag);
        stationsByTagFacets.addFacet(StationsByTagFacet.TRANSLATED_TAG, translatedTag);

        return stationsByTagFacets;
    }

    /**
     * Produces the same single STATION_ID entry, under the SimilarStationsFacet key, as
     * buildFacetsForSimilarStations.
     */
    public static Facets buildFacetsForPlaylist(long stationId) {
        Facets similarStationsFacets = new Facets();
        similarStationsFacets.addFacet(SimilarStationsFacet.STATION_ID, String.valueOf(stationId));

        return similarStationsFacets;
    }

    public static Facets buildFacetsForPodcastEpisodes(long stationId) {
        Facets podcastEpisodesFacets = new Facets();
        podcastEpisodesFacets.addFacet(PodcastEpisodesFacets.STATION_ID, String.valueOf(stationId));

        return podcastEpisodesFacets;
    }
}
