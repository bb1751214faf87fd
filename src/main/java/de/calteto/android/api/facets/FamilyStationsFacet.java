package de.calteto.android.api.facets;

/**
 * The faceting parameters to get back a list of family stations
 * sorted by this parameter.
 */
@SuppressWarnings("unused")
public enum FamilyStationsFacet implements Facets.Facet {

    /**
     * The single constant; getFacetName returns its value "family".
     */
    FAMILY("family");

    public String mFacet;

    FamilyStationsFacet(String facet) {
        mFacet = facet;
    }

    @Override
    public String getFacetName() {
        return mFacet;
    }
}
