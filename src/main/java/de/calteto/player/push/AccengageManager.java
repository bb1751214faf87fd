package de.calteto.player.push;

/**
 * Sends the app's custom events and custom fields to Accengage.
 */
public interface AccengageManager {

    /**
     * Tracks an event about a station or podcast; the event code follows from the type and the
     * station looked up by its id.
     */
    void trackCustomPlaybleEvent(AccengageEventType eventType, long stationId);

    /**
     * Tracks an app event (crash, stream error, pre-roll...) with a short message.
     */
    void trackCustomAppEvent(AccengageEvent eventCode, String message);

    void trackCustomFields();
}
