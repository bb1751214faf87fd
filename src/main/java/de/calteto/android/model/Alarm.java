package de.calteto.android.model;

/**
 * The wake-up alarm as RadioService stores it in its settings: a time, the weekdays it repeats
 * on (index 0 is Monday), the broadcast it plays and the volume in percent.
 */
public class Alarm {

	public boolean enabled;
	public int hour = 7;
	public int minute;
	public boolean[] daysOfWeek = new boolean[7];
	public int broadcastId = -1;
	public String broadcastName;
	public String broadcastIconUrl;
	public int volume = 50;

	/**
	 * @return true if the alarm repeats on at least one weekday, false for a one-shot alarm
	 */
	public boolean daysEnabled() {
		for (boolean day : daysOfWeek) {
			if (day)
				return true;
		}
		return false;
	}
}
