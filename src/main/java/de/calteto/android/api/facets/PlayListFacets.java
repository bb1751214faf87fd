/*
 * Declares one playlist facet, STATION_ID, whose constructor stores the string station_id in
 * mFacet.
 */
package de.calteto.android.api.facets;

@SuppressWarnings("unused")
public enum PlayListFacets implements Facets.Facet {

    STATION_ID("station_id");

    public String mFacet;

    PlayListFacets(String facet) {
        mFacet = facet;
    }

    @Override
    public String getFacetName() {
        return null;
    }
}
