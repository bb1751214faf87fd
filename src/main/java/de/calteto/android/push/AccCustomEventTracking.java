/*
 * Interface for reporting station listening and favouriting events by station id.
 */
package de.calteto.android.push;

public interface AccCustomEventTracking {

    void trackListenToStation(long stationId);

    void trackAddStationToFavorites(long stationId);

}
