package de.calteto.android.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.PowerManager;

import de.calteto.android.model.Alarm;

/**
 * Helpers for the wake-up alarm: its time as text, the wake lock held from the alarm until the
 * station plays, and the device's alarm sound when the station can't be played.
 */
public class AlarmHelper
{
	private static PowerManager.WakeLock wakeLock;

	/**
	 * "07:05" for an alarm at 7:05.
	 */
	public static String getHourMinuteString(Alarm alarm)
	{
		return String.format("%02d:%02d", alarm.hour, alarm.minute);
	}

	/**
	 * Releases the wake lock that the alarm took to wake the device; does nothing when none is held
	 * (the V0 alarm receiver that takes it is not in the tree).
	 */
	public static synchronized void releaseAlarmWakeLock(Context context)
	{
		if (wakeLock != null)
		{
			if (wakeLock.isHeld())
				wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Rings the device's alarm sound at the alarm's volume (percent of the alarm stream's maximum).
	 */
	public static void playAlarm(Context context, Alarm alarm)
	{
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, (int) (maxVolume * (alarm.volume / 100d)), 0);
		Ringtone ringtone = RingtoneManager.getRingtone(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
		if (ringtone != null)
		{
			ringtone.setStreamType(AudioManager.STREAM_ALARM);
			ringtone.play();
		}
		releaseAlarmWakeLock(context);
	}
}
