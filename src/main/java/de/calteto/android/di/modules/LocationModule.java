/*
 * Exposes the system LocationManager as a singleton by asking the injected Context for the
 * location service and casting the returned object.
 */
package de.calteto.android.di.modules;

import android.content.Context;
import android.location.LocationManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class LocationModule {
    @Provides
    @Singleton
    public LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
