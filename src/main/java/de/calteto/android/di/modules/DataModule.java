/*
 * Binds app preferences. The injected Context opens the private SharedPreferences file named
 * PREFERENCES_FILE, and providePrefs wraps it in Prefs. Both bindings are singletons, so one Prefs
 * reads one file.
 */
package de.calteto.android.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Provides;

import de.calteto.player.Prefs;

import javax.inject.Singleton;

@dagger.Module
public class DataModule {
    /**
     * Changing this name makes the app open a different preferences file.
     */
    public static final String PREFERENCES_FILE = "RadioService";

    @Provides
    @Singleton
    public Prefs providePrefs(SharedPreferences sharedPreferences) {
        return new Prefs(sharedPreferences);
    }

    @Provides
    @Singleton
    public SharedPreferences provideGlobalSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }
}
