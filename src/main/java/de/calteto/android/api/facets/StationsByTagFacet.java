package de.calteto.android.api.facets;

/**
 * The faceting parameters to get back a list of stations
 * sorted by this parameter.
 */
@SuppressWarnings("unused")
public enum StationsByTagFacet implements Facets.Facet {

    /**
     * Each constant carries its query value. For example, TRANSLATED_TAG gives "translated_tag".
     */
    TAG("tag"), TRANSLATED_TAG("translated_tag");

    public String mFacet;

    StationsByTagFacet(String facet) {
        mFacet = facet;
    }

    @Override
    public String getFacetName() {
        return mFacet;
    }
}
