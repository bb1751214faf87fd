package de.calteto.android.api.facets;

/**
 * The faceting parameters to get back a list of similar stations.
 */
@SuppressWarnings("unused")
public enum SimilarStationsFacet implements Facets.Facet {

    /**
     * The single constant; its constructor stores "station_id" in mFacet.
     */
    STATION_ID("station_id");

    public String mFacet;

    SimilarStationsFacet(String facet) {
        mFacet = facet;
    }

    @Override
    public String getFacetName() {
        return null;
    }
}
