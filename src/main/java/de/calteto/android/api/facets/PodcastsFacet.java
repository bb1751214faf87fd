/*
 * Two podcast facets, STATION_TYPE and COUNTRY, whose getFacetName returns the string given to
 * each constructor, such as country.
 */
package de.calteto.android.api.facets;

@SuppressWarnings("unused")
public enum PodcastsFacet implements Facets.Facet {

    STATION_TYPE("stationType"),
    COUNTRY("country");

    public String mFacet;

    PodcastsFacet(String facet) {
        mFacet = facet;
    }

    @Override
    public String getFacetName() {
        return mFacet;
    }
}
