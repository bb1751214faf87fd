package de.calteto.android.di.modules;

import android.app.Activity;
import android.content.Context;

import dagger.Provides;

import de.calteto.android.content.AlarmProvider;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.player.content.StationProvider;
import de.calteto.player.di.interfaces.ForActivity;

/**
 * Bindings of one activity's ActivityComponent. The module holds the activity, so a component
 * built with it must not outlive the activity.
 */
@dagger.Module
public class ActivityModule {

    public final Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @ForActivity
    public Activity provideActivity() {
        return mActivity;
    }

    /**
     * One AlarmViewModel per activity component, shared by its alarm screens.
     */
    @Provides
    @ForActivity
    public AlarmViewModel provideAlarmViewModel(Context context, AlarmProvider alarmProvider, StationProvider stationProvider) {
        return new AlarmViewModel(context, alarmProvider, stationProvider);
    }
}
