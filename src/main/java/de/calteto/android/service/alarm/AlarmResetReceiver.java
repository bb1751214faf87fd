package de.calteto.android.service.alarm;

import android.content.Context;
import android.content.Intent;

import de.calteto.android.di.android.InjectingBroadcastReceiver;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Arms the stored alarm again after a reboot or a change of the clock or time zone, since
 * AlarmManager forgets or misplaces the alarms armed before.
 */
public class AlarmResetReceiver extends InjectingBroadcastReceiver {

    public static final String TAG = AlarmResetReceiver.class.getSimpleName();

    @Inject
    public AlarmScheduler mAlarmScheduler;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        getComponent().inject(this);
        Timber.tag(TAG).i("Rebuilding alarms on %s", intent.getAction());
        mAlarmScheduler.reBuild();
    }
}
