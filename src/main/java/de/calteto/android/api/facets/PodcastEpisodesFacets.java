/*
 * Declares one podcast episode facet, STATION_ID, whose constructor keeps its query string
 * station_id in mFacet for the Facets.Facet type.
 */
package de.calteto.android.api.facets;

/**
 * The faceting parameters for podcast episodes.
 */
@SuppressWarnings("unused")
public enum PodcastEpisodesFacets implements Facets.Facet {

    STATION_ID("station_id");

    public String mFacet;

    PodcastEpisodesFacets(String facet) {
        mFacet = facet;
    }

    @Override
    public String getFacetName() {
        return null;
    }
}
