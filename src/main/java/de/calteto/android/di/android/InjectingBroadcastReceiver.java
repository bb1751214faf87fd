package de.calteto.android.di.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.calteto.android.di.components.AppComponent;
import de.calteto.player.di.interfaces.ContainComponent;

/**
 * Receiver that takes the AppComponent from the application on every broadcast. Subclasses call
 * super.onReceive first, then inject themselves with getComponent().inject(this).
 */
public abstract class InjectingBroadcastReceiver extends BroadcastReceiver implements ContainComponent<AppComponent> {

    public AppComponent mAppComponent;

    @Override
    public void onReceive(Context context, Intent intent) {
        mAppComponent = ((InjectingApplication) context.getApplicationContext()).getComponent();
        mAppComponent.inject(this);
    }

    @Override
    public AppComponent getComponent() {
        return mAppComponent;
    }
}
