/*
 * Holds the settings of one alarm as public fields with getters and setters: the enabled flag,
 * station id and name, podcast episode, volume, repeat days, and hour and minute. The defaults are
 * no station or episode (-1), 09:00, an empty station name and no repeat days, so a new instance
 * is a disabled one-time alarm.
 */
package de.calteto.android.service.alarm;

import java.util.Arrays;

public class Alarm {

    public boolean mIsEnabled;
    /**
     * AlarmScheduler schedules nothing unless ApiConst.isValidId accepts this id.
     */
    public long mStationId = -1;
    public String mStationName;
    /**
     * -1 means no episode; AlarmReceiver.startOnlineAlarm sets isPodcast only when this differs
     * from -1.
     */
    public long mPodcastEpisode = -1;
    public int mVolume;

    /**
     * Each entry is passed as Calendar.DAY_OF_WEEK by AlarmScheduler.calculateFirstAlarmDate, so
     * values follow Calendar numbering (1 = Sunday to 7 = Saturday). An empty array means the
     * alarm fires once.
     */
    public int[] mRepeatedOnDays = new int[0];

    public int mHourOfDay = 9;
    public int mMinuteOfHour;

    public Alarm() {
        mStationName = "";
    }

    public static Alarm newInstance() {
        return new Alarm();
    }

    public int[] getRepeatedOnDays() {
        return mRepeatedOnDays;
    }

    /**
     * Keeps the given array reference as is; null is accepted, and isRepeating then reports false.
     */
    public void setRepeatDays(int[] repeatedOnDays) {
        mRepeatedOnDays = repeatedOnDays;
    }

    public int getHourOfDay() {
        return mHourOfDay;
    }

    public void setHourOfDay(int hourOfDay) {
        mHourOfDay = hourOfDay;
    }

    public int getMinuteOfHour() {
        return mMinuteOfHour;
    }

    public void setMinuteOfHour(int minuteOfHour) {
        mMinuteOfHour = minuteOfHour;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mIsEnabled = enabled;
    }

    public long getStationId() {
        return mStationId;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setStationId(long stationId) {
        mStationId = stationId;
    }

    public void setStationName(String mStationName) {
        this.mStationName = mStationName;
    }

    public long getPodcastEpisode() {
        return mPodcastEpisode;
    }

    public void setPodcastEpisode(long podcastEpisode) {
        mPodcastEpisode = podcastEpisode;
    }

    /**
     * For example {2, 4} gives true, while {} or null gives false. AlarmScheduler uses this to
     * choose between one wake-up and one wake-up per listed day.
     */
    public boolean isRepeating() {
        return mRepeatedOnDays != null && mRepeatedOnDays.length > 0;
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "mIsEnabled=" + mIsEnabled +
                ", mStationId=" + mStationId +
                ", mPodcastEpisode=" + mPodcastEpisode +
                ", mRepeatedOnDays=" + Arrays.toString(mRepeatedOnDays) +
                ", mHourOfDay=" + mHourOfDay +
                ", mMinuteOfHour=" + mMinuteOfHour +
                '}';
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    public int getVolume() {
        return mVolume;
    }
}
