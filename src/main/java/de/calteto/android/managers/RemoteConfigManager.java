/*
 * Wraps Firebase Remote Config in a single enum instance. init obtains the FirebaseRemoteConfig
 * instance, applies default settings and starts a fetch whose results are activated only when it
 * succeeds. The getters read whichever values are active at that moment and log each lookup.
 * canLogToCrashlytics and hasLogPriority turn two specific keys into crash-logging decisions. init
 * must run before any getter, because mFirebaseRemoteConfig stays null until then.
 */
package de.calteto.android.managers;

import androidx.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import timber.log.Timber;

/**
 * High level access to the Firebase Remote configuration used throughout the app
 */

public enum RemoteConfigManager {

    /**
     * Singleton instance
     */
    INSTANCE;

    public static final String TAG = RemoteConfigManager.class.getSimpleName();

    /**
     * Passed to fetch as the cache expiration, so values fetched less than 10 seconds earlier are
     * reused instead of requested again.
     */
    public static final int CACHE_EXPIRATION_SECONDS = 10;

    public static final String MEDIUM_RECTANGLE_DISPLAY_AD
            = "requestStationRectAdAfterSeconds";

    public static final String MEDIUM_RECTANGLE_CLOSE_AD
            = "displayStationRectAdForSeconds";

    public static final String LOG_TO_CRASH_SESSION
            = "log_to_crash_session";

    public static final String LOG_TO_CRASH_INFO
            = "log_to_crash_info";


    public static final String PRIME_TEASER_LISTS_ACTIVATION
            = "prime_teaser_lists";

    public static final String PRIME_TEASER_NAVIGATION_DRAWER_ACTIVATION
            = "prime_teaser_navigation_drawer";

    public static final String PRIME_TEASER_STATION_DETAIL_ACTIVATION
            = "prime_teaser_station_detail";

    public static final String PRIME_TEASER_PREROLL_ACTIVATION
            = "prime_teaser_preroll";

    /**
     * Null until init runs; getBoolean, getString and getLong all dereference it.
     */
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    RemoteConfigManager(){

    }

    public boolean getBoolean(String configKey){
        boolean bool = mFirebaseRemoteConfig.getBoolean(configKey);
        Timber.tag(TAG).d("getBoolean() " + configKey + "->" + bool);
        return bool;
    }

    private String getString(String configKey){
        String value = mFirebaseRemoteConfig.getString(configKey);
        Timber.tag(TAG).d("getBoolean() " + configKey + "->" + value);
        return value;
    }

    /**
     * We use the Boolean remote flag {@link #LOG_TO_CRASH_SESSION} to enable crash tracking.
     * @return true if crash reporting is explicitly enabled via remote config.
     *
     */
    public boolean canLogToCrashlytics(){
        return getBoolean(LOG_TO_CRASH_SESSION);
    }

    /**
     * Turns the string under LOG_TO_CRASH_INFO into a threshold on Android Log priorities: "warn"
     * admits WARN and above, "error" admits only ERROR and above, and "none" or any other value
     * admits nothing. For example, with "warn", Log.ERROR returns true and Log.INFO returns false.
     */
    public boolean hasLogPriority(int priority){
        switch (getString(LOG_TO_CRASH_INFO)){
            case "warn": return priority >= Log.WARN;
            case "error": return priority >= Log.ERROR;
            case "none": return false;
            default: return false;
        }
    }

    public long getLong(String key){
        long numberValue = mFirebaseRemoteConfig.getLong(key);
        Timber.tag(TAG).d("getLong() " + key + "->" + numberValue);
        return numberValue;
    }

    public void init(){
        if(mFirebaseRemoteConfig==null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }

        // Built with no options, so the library's default settings apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        final RemoteConfigManager manager = this;

        mFirebaseRemoteConfig.fetch(CACHE_EXPIRATION_SECONDS)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On failure the previously active values stay in use and only the
                        // exception is logged; a successful fetch changes nothing until activate
                        // runs.
                        if (task.isSuccessful()) {
                            manager.mFirebaseRemoteConfig.activate();
                        } else {
                            Timber.tag(TAG).e(task.getException(),"Fetch Failed");
                        }
                    }
                });
    }

    public interface Callback {
        void value(boolean enabled);
    }
}
