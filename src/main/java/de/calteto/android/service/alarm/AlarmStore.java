package de.calteto.android.service.alarm;

/**
 * Persists the single alarm of the app.
 */
public interface AlarmStore {

    /**
     * @return the stored alarm, or null if none was saved yet
     */
    Alarm getAlarm();

    void saveAlarm(Alarm alarm);
}
