/*
 * Reports listening to, or favoriting, a station by its id.
 */
package de.calteto.android.push;

public interface AccengageEventTracking {

    void trackListenToStation(long stationId);

    void trackAddStationToFavorites(long stationId);
}
