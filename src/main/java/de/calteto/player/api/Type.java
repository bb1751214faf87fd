/*
 * Search tag kinds, each holding a query-parameter name; for example, GENRES yields genre, the
 * parameter of getStationsByGenre.
 */
package de.calteto.player.api;

/**
 * Search Tag names.
 */
public enum Type {
    GENRES ("genre"),
    TOPICS ("topic"),
    COUNTRIES ("country"),
    LANGUAGES ("language"),
    CITIES ("city");

    public final String mQuery;

    Type (String query) {
        mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }
}
