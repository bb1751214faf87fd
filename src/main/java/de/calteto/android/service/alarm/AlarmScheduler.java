/*
 * Keeps AlarmManager in step with the stored alarm. The constructor subscribes to
 * AlarmProvider.getAlarm. Each emitted alarm cancels every PendingIntent this instance scheduled
 * before and, if the alarm is enabled with a valid station, schedules new ones: a one-time alarm
 * gets one wake-up at the next matching time, and a repeating alarm gets one per listed weekday.
 * Each wake-up is set once; KEY_IS_REPEATING only marks it in the broadcast to AlarmReceiver.
 * mPendingActions is the shared record between scheduling and cancelling.
 */
package de.calteto.android.service.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.calteto.android.api.ApiConst;
import de.calteto.android.content.AlarmProvider;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.RxUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Subscription;

import timber.log.Timber;

public class AlarmScheduler {

    /**
     * Must equal AlarmReceiver.ACTION, or the receiver drops the broadcast.
     */
    public static final String ACTION_PLAYER_ALARM = "de.calteto.android.ACTION_PLAY_ALARM";

    public static final String KEY_STATION_ID = "KEY_STATION_ID";
    public static final String KEY_PODCAST_EPISODE = "KEY_PODCAST_EPISODE";
    public static final String KEY_IS_REPEATING = "KEY_IS_REPEATING";

    public static final String TAG = AlarmScheduler.class.getSimpleName();
    /**
     * Added to a day of week (1–7), giving request codes 10001 to 10007, so each weekday has its
     * own PendingIntent.
     */
    public static final int ALARM_BASE_REQUEST_CODE = 10000;

    public final Context mContext;
    public final AlarmProvider mAlarmProvider;
    public final AlarmManager mAlarmManager;
    /**
     * Appended to by scheduleStationAlarm and emptied by clearPendingAlarms.
     */
    public final ArrayList<PendingIntent> mPendingActions = new ArrayList<>();

    public Subscription mSub;

    public AlarmScheduler(Context context, AlarmProvider alarmProvider, AlarmManager alarmManager) {
        mContext = context;
        mAlarmProvider = alarmProvider;
        mAlarmManager = alarmManager;
        init();
    }

    public void clearPendingAlarms() {
        for (PendingIntent intent : mPendingActions) {
            Timber.tag(TAG).i("Cancelling alarm");
            mAlarmManager.cancel(intent);
        }
        mPendingActions.clear();
    }

    public void init() {
        Timber.tag(TAG).i("Subscribing to alarm updates");

        // Dropping the earlier subscription keeps a second init call from leaving two listeners
        // that would each schedule alarms.
        RxUtils.safeUnsubscribe(mSub);

        mSub = mAlarmProvider.getAlarm()
                .onBackpressureBuffer()
                .subscribe((alarm -> {
                    Timber.tag(TAG).i("Got alarm update: %s", alarm.getStationId());
                    onAlarmChange(alarm);
                }));
    }

    public void onAlarmChange(Alarm alarm) {

        // Clearing comes first, so a disabled or invalid alarm ends with nothing scheduled.
        clearPendingAlarms();

        if (!alarm.isEnabled() || !ApiConst.isValidId(alarm.getStationId())) {
            Timber.tag(TAG).i("Alarm is invalid: %s", alarm);
            return;
        }

        // One Time alarm
        if (!alarm.isRepeating()) {

            Calendar alarmDate = Calendar.getInstance();
            alarmDate.set(Calendar.HOUR_OF_DAY, alarm.getHourOfDay());
            alarmDate.set(Calendar.MINUTE, alarm.getMinuteOfHour());
            alarmDate.set(Calendar.SECOND, 0);

            // For example, at 10:00 an alarm for 09:00 moves to tomorrow at 09:00, while one for
            // 11:00 stays today.
            if (alarmDate.before(Calendar.getInstance())) {
                alarmDate.add(Calendar.DAY_OF_MONTH, 1);
            }

            // The weekday of the chosen date serves as trackingId, giving the same request code a
            // repeating alarm for that day would use.
            scheduleStationAlarm(alarm.getStationId(), alarm.getPodcastEpisode(), alarmDate.getTimeInMillis(), false, alarmDate.get(Calendar.DAY_OF_WEEK));

        } else { // Repeating alarm

            int[] alarmDays = alarm.getRepeatedOnDays();

            // A day listed twice produces the same request code and extras, so the second call
            // replaces the first in AlarmManager.
            for (int alarmDay : alarmDays) {
                Timber.tag(TAG).d("Calculating schedule for day: %s", alarmDay);
                Calendar alarmDate = calculateFirstAlarmDate(alarmDay, alarm.getHourOfDay(), alarm.getMinuteOfHour());

                scheduleStationAlarm(alarm.getStationId(), alarm.getPodcastEpisode(), alarmDate.getTimeInMillis(), true, alarmDate.get(Calendar.DAY_OF_WEEK));
            }
        }
    }

    /**
     * Setting DAY_OF_WEEK moves the date within the Calendar's current week, and a past result is
     * pushed one week ahead. For example, on Wednesday at 10:00, Monday (2) at 08:00 already
     * passed and becomes next Monday, while Friday (6) stays this Friday.
     */
    public static Calendar calculateFirstAlarmDate(int dayOfWeek, int hourOfDay, int minuteOfHour) {
        Calendar alarmDate = Calendar.getInstance();
        alarmDate.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        alarmDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        alarmDate.set(Calendar.MINUTE, minuteOfHour);
        alarmDate.set(Calendar.SECOND, 0);

        if (alarmDate.before(Calendar.getInstance())) {
            alarmDate.add(Calendar.WEEK_OF_YEAR, 1);
        }

        return alarmDate;
    }

    private void scheduleStationAlarm(long stationId, long podcastEpisode, long atTimeMillis, boolean repeatWeekly, int trackingId) {

        Timber.tag(TAG).i("Scheduling alarm: stationId: %d podcastEpisode: %d atDate: %s, repeatWeekly: %s trackingId: %d  ", stationId, podcastEpisode, new Date(atTimeMillis), repeatWeekly, trackingId);

        PendingIntent action = createPlayingIntent(stationId, podcastEpisode, trackingId, repeatWeekly);

        setAlarm(atTimeMillis, action);

        mPendingActions.add(action);
    }

    private PendingIntent createPlayingIntent(long stationId, long podcastEpisode, int trackingId, boolean isRepeating) {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.setAction(ACTION_PLAYER_ALARM);
        intent.putExtra(KEY_STATION_ID, stationId);
        intent.putExtra(KEY_PODCAST_EPISODE, podcastEpisode);
        intent.putExtra(KEY_IS_REPEATING, isRepeating);

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code. FLAG_IMMUTABLE prevents other apps that receive this PendingIntent from
        // changing those extras.
        return PendingIntent.getBroadcast(mContext, ALARM_BASE_REQUEST_CODE + trackingId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void setAlarm(long atTimeMillis, PendingIntent action) {

        // setExactAndAllowWhileIdle still fires during Doze on API 23 and up. From KitKat on,
        // plain set may be deferred and batched, so setExact is used there.
        if (DeviceUtils.isMarshmallowOrAbove()) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTimeMillis, action);

        } else if (DeviceUtils.isKitkatOrAbove()) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, atTimeMillis, action);

        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, atTimeMillis, action);
        }
    }

    public void reBuild() {
        mAlarmProvider.rebuild();
    }
}
