/*
 * Persists an Alarm through Prefs. saveAlarm writes the station name, the enabled flag and the
 * whole alarm as Gson JSON.
 */
package de.calteto.android.service.alarm;

import com.google.gson.Gson;

import de.calteto.player.Prefs;

public class GsonAlarmStore implements AlarmStore {

    public final Prefs mPreferences;
    public final Gson mGson;

    public GsonAlarmStore(Prefs preferences, Gson gson) {
        mPreferences = preferences;
        mGson = gson;
    }

    @Override
    public Alarm getAlarm() {
        // Reads only the JSON copy; the separate station name and enabled values written by
        // saveAlarm are not consulted here.
        return mGson.fromJson(mPreferences.getAlarm(), Alarm.class);
    }

    @Override
    public void saveAlarm(Alarm alarm) {
        mPreferences.storeAlarmStation(alarm.getStationName());
        mPreferences.storeAlarmEnabled(alarm.isEnabled());
        mPreferences.storeAlarm(mGson.toJson(alarm));
    }
}
