/*
 * Holds the current alarm setting and publishes it through a BehaviorSubject, so every subscriber
 * first gets the latest alarm. At construction the subject is seeded with a default Alarm and then
 * replaced by the stored one, if any. Each change goes through saveAlarm, which looks up the
 * station's name before writing to AlarmStore, and the change is emitted to subscribers right away
 * without waiting for that write.
 */
package de.calteto.android.content;

import androidx.annotation.NonNull;

import de.calteto.android.service.alarm.Alarm;
import de.calteto.android.service.alarm.AlarmStore;
import de.calteto.player.content.StationProvider;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class AlarmProvider {

    public static final String TAG = AlarmProvider.class.getSimpleName();

    public final AlarmStore mAlarmStore;
    public final StationProvider mStationProvider;
    public final BehaviorSubject<Alarm> mAlarmSubject;

    public static final float MIDDLE_FIFTY_PERCENT_VOLUME = 50f;

    public AlarmProvider(@NonNull AlarmStore alarmStore, StationProvider stationProvider) {
        mAlarmStore = alarmStore;
        mStationProvider = stationProvider;
        // Seeding with a default means getAlarm() subscribers always get a value at once, even
        // when nothing is stored.
        mAlarmSubject = BehaviorSubject.create(Alarm.newInstance());
        mAlarmSubject.onBackpressureDrop();
        restore();
    }

    public void updateAlarmStationId(final long stationId) {
        // first() takes the alarm the subject holds now, so the station id is changed on that same
        // instance, which is then saved and emitted again.
        mAlarmSubject.first().onBackpressureBuffer().subscribe(alarm -> {
            alarm.setStationId(stationId);
            saveAlarm(alarm);
            mAlarmSubject.onNext(alarm);
        }, throwable -> {
            Timber.tag(TAG).w(throwable, "onError in updateAlarmStation");
        });
    }

    public void setAlarm(Alarm alarm) {
        if (alarm != null) {
            Timber.tag(TAG).i("Setting alarm: stationId: %d podcastEpisode: %d ", alarm.getStationId(), alarm.getPodcastEpisode());
            saveAlarm(alarm);
            mAlarmSubject.onNext(alarm);
        } else {
            Timber.tag(TAG).e("Alarm is null");
        }
    }

    public void saveAlarm(Alarm alarm) {
        // The store write happens only after the station lookup emits, so the saved alarm carries
        // the current station name; if the lookup never emits, nothing is stored.
        mStationProvider.getStation(alarm.getStationId()).subscribe(station -> {
            alarm.setStationName(station.getName());
            mAlarmStore.saveAlarm(alarm);
        });
    }

    public Observable<Alarm> getAlarm() {
        return mAlarmSubject.onBackpressureDrop();
    }

    public void rebuild() {
        restore();
    }

    private void restore() {
        Alarm alarm = mAlarmStore.getAlarm();
        Timber.tag(TAG).i("restore() alarm: %s", alarm);
        if (alarm != null) {
            mAlarmSubject.onNext(alarm);
        }
    }

    /**
     * Reads the store directly rather than the subject and falls back to 50 when no alarm is
     * stored.
     */
    public float getVolume() {
        Alarm alarm = mAlarmStore.getAlarm();
        if (alarm == null) {
            return MIDDLE_FIFTY_PERCENT_VOLUME;
        }
        return alarm.getVolume();
    }
}
