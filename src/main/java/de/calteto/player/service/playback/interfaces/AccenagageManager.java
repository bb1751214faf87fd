/*
 * Contract for tracking custom events by code and station, and custom fields, with the event codes
 * used.
 */
package de.calteto.player.service.playback.interfaces;

public interface AccenagageManager {

    void trackCustomFields();

    /** Custom event for listening to station*/
    int CUSTOM_EVENT_CODE_LISTEN_TO_STATION = 1001;
    int CUSTOM_EVENT_CODE_ADD_TO_FAVORITE = 1002;

    void trackCustomEvent(int eventCode, long stationId);
}
