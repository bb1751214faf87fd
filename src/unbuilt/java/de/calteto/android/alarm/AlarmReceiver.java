/*
 * Handles alarm broadcasts, either starting AlarmService to stream the chosen playable or playing
 * a fallback alarm locally. Dependencies are pulled from the application's component on each
 * onReceive. For the play action, the playable identifier comes from a nested alarm bundle if
 * present, else from the intent extras; no extras, a missing identifier, an empty slug or no
 * usable network all lead to the fallback. Both play and stop then attach an AlarmStateObserver to
 * the alarm state.
 */
package de.calteto.android.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.inject.RadioNetApplication;

import common.util.debug.AppUtils;

import app.shared.core.alarm.AlarmPlayer;
import app.shared.core.alarm.AlarmStateObserver;
import app.shared.core.data.network.ConnectivityChecker;
import app.shared.core.data.alarm.AlarmViewModel;
import app.shared.core.inject.AppComponent;
import app.shared.core.inject.InjectingBroadcastReceiver;

import r.a.a;

public class AlarmReceiver extends InjectingBroadcastReceiver
{
    public static final String TAG = AlarmReceiver.class.getSimpleName();

    public AlarmPlayer mAlarmPlayer;

    public ConnectivityChecker mConnectivityChecker;
    public AlarmViewModel mAlarmViewModel;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Sets the inherited appComponent before any provider lookup below; the cast throws if the
        // application context is not a RadioNetApplication.
        appComponent = ((RadioNetApplication) context.getApplicationContext()).appComponent;
        a.a(TAG).a("onReceive [%s]", intent);

        AppComponent component = (AppComponent) appComponent;
        mConnectivityChecker = component.connectivityCheckerProvider.get();
        mAlarmPlayer = component.alarmPlayerProvider.get();
        mAlarmViewModel = component.alarmViewModelProvider.get();

        if ("de.calteto.android.ACTION_PLAY_ALARM".equals(intent.getAction()))
        {
            // An intent without extras carries no playable to identify, so only the fallback alarm
            // can play.
            if (intent.getExtras() == null)
            {
                mAlarmPlayer.playFallbackAlarm();
            }
            else
            {
                PlayableIdentifier id = null;

                Bundle amb = intent.getBundleExtra("de.calteto.android.AlarmBundle");
                if (amb != null)
                {
                    // The class loader must be set before getParcelable so the bundle can
                    // unmarshal PlayableIdentifier; a BadParcelableException is reported with the
                    // bundle's contents and leaves id null, which leads to the fallback.
                    amb.setClassLoader(AlarmReceiver.class.getClassLoader());
                    try
                    {
                        id = amb.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
                    }
                    catch (BadParcelableException ex)
                    {
                        f.f.b.h.d_2.a().b(new StringBuilder()
                                .append("AlarmReceiver Crash [")
                                .append(ex.getMessage())
                                .append("] Bundle = [")
                                .append(AppUtils.bundleToString(amb))
                                .append("]")
                                .toString()
                        );
                    }
                }
                else
                {

                    // Same class-loader requirement when the identifier sits directly in the
                    // intent extras.
                    intent.setExtrasClassLoader(AlarmReceiver.class.getClassLoader());
                    id = intent.getParcelableExtra("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
                }

                if (id == null || TextUtils.isEmpty(id.getSlug()))
                {
                    mAlarmPlayer.playFallbackAlarm();
                }
                else
                {
                    // Both checks must pass: a network must be available and also allowed by the
                    // connectivity checker.
                    boolean haveInternet = (mConnectivityChecker.isNetworkAvailable() && mConnectivityChecker
                            .isNetworkAllowed());
                    if (haveInternet)
                    {
                        Intent startServiceIntent = new Intent(context, AlarmService.class);
                        // Copies all received extras, including the alarm bundle, so AlarmService
                        // reads the same identifier, title and logo.
                        startServiceIntent.putExtras(intent);
                        context.startService(startServiceIntent);
                    }
                    else
                    {
                        mAlarmPlayer.playFallbackAlarm();
                    }
                }
            }

            // Registered with observeForever, so the observer is not bound to a lifecycle; a new
            // one is added on every play or stop broadcast.
            mAlarmViewModel.getAlarmState().observeForever(new AlarmStateObserver(this, context));
        }
        else if ("de.calteto.android.ACTION_STOP_ALARM".equals(intent.getAction()))
        {
            mAlarmPlayer.stopAlarm();

            mAlarmViewModel.getAlarmState().observeForever(new AlarmStateObserver(this, context));
        }
    }
}
