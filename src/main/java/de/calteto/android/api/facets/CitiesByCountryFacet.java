package de.calteto.android.api.facets;

/**
 * The faceting parameters to get back a list of stations i.e. cities
 * sorted by this parameter.
 */
@SuppressWarnings("unused")
public enum CitiesByCountryFacet implements Facets.Facet {

    /**
     * Each constant carries its query value. For example, TRANSLATED_TAG gives "translated_tag".
     */
    TAG("tag"), TRANSLATED_TAG("translated_tag");

    public String mFacet;

    CitiesByCountryFacet(String facet) {
        mFacet = facet;
    }

    @Override
    public String getFacetName() {
        return mFacet;
    }
}
