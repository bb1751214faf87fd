/*
 * Sets up the application process: onCreate injects dependencies and starts logging, crash
 * reporting and tracking. Outside the LeakCanary analyzer process it then configures fonts, ads,
 * Firebase, remote config, Accengage, an alarm receiver and a crash-flag handler. A wrapping
 * uncaught-exception handler stores a crash flag in Prefs, which the next start reports to
 * Accengage and resets. Component callback registrations from a set of library class-name prefixes
 * are mirrored into a weak map, so forceUnregisterComponentCallbacks can detach them all at once.
 */
package de.calteto.android;

import android.annotation.TargetApi;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import androidx.multidex.MultiDex;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.ad4screen.sdk.A4S;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;
import com.squareup.leakcanary.LeakCanary;

import de.calteto.android.ads.NativeAdsManager;
import de.calteto.android.di.android.InjectingApplication;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.push.tracking.AccengageCallbackEmpty;
import de.calteto.android.service.alarm.AlarmReceiver;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.DimensionUtils;
import de.calteto.android.util.log.HighSeverityTreeWarnings;
import de.calteto.player.Prefs;
import de.calteto.player.push.AccengageEvent;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.util.FontManager;

import io.fabric.sdk.android.Fabric;

import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class RadioDeApplication extends InjectingApplication {

    public static final String TAG = RadioDeApplication.class.getSimpleName();

    @Inject public Tracker mTracker;

    public Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    @SuppressWarnings("CodeBlock2Expr")
    public Thread.UncaughtExceptionHandler mCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            prefs.storeAppCrashedOnLastRun();

            mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    };

    @Inject
    public Prefs prefs;

    @Inject
    public AccengageManager accengageManager;

    @Override
    public void onCreate() {
        super.onCreate();

        initDI();
        // Injection must come before initAllTracking and initUnhandledCrashHandler, which use
        // mTracker, prefs and accengageManager.
        getComponent().inject(this);

        initLogging();

        initAllTracking();
        //App init
        ButterKnife.setDebug(BuildConfig.DEBUG);

        // Setup Leak canary
        if (setupCanaryLeak()) return;

        System.setProperty("rx.ring-buffer.size", "64");

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); //Use vector drawable from resource

        FontManager.init(getAssets());

        NativeAdsManager.getInstance().init(this);

        FirebaseApp.initializeApp(this);

        RemoteConfigManager.INSTANCE.init();

        DimensionUtils.logDensity(this);

        A4S.get(this).getA4SId(new AccengageCallbackEmpty());

        Timber.tag(TAG).d("VersionCode->%s", BuildConfig.VERSION_CODE);

        registerAlarmReceiver();

        initUnhandledCrashHandler();
    }

    private void initUnhandledCrashHandler() {
        // The previous default is saved before it is replaced, because mCaughtExceptionHandler
        // delegates to it.
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(mCaughtExceptionHandler);

        // A flag set by mCaughtExceptionHandler in an earlier run is reported once as an app-crash
        // event and then reset, so the following start does not report it again.
        if (prefs.isAppCrashedOnLastRun()) {
            accengageManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_APP_CRASH, "Crashed happened during the last session");
            prefs.resetAppCrashedOnLastRun();
        }
    }

    private void initLogging() {
        Timber.plant(new HighSeverityTreeWarnings());
    }

    public void initAllTracking() {
        Timber.tag(TAG).d("Creating the app");

        // With DEBUG false in this build, the Crashlytics core is enabled.
        final CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder()
                .disabled(BuildConfig.DEBUG)
                .build();

        Fabric.with(this,
                new Crashlytics.Builder()
                        .core(crashlyticsCore)
                        .build());

        Timber.tag(TAG).d("Trackers init start");

        mTracker.init();
        mTracker.trackAppStart();

        Timber.tag(TAG).d("Trackers init end");
    }

    /**
     * Returns true in the LeakCanary analyzer process, which makes onCreate return early. DI,
     * logging and tracking have already run there, but nothing from the RxJava property onwards,
     * including the alarm receiver and crash handler.
     */
    public boolean setupCanaryLeak() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return true;
        }
        LeakCanary.install(this);

        return false;
    }

    private void registerAlarmReceiver() {
        final AlarmReceiver alarmReceiver = new AlarmReceiver();
        // The receiver is registered with the filter it supplies itself, on the application
        // context.
        registerReceiver(alarmReceiver, alarmReceiver.getIntentFilter());
    }

    public static Tracker getTracker(Context context) {
        // Requires the application context to be a RadioDeApplication; any other Application class
        // makes this cast throw ClassCastException.
        final RadioDeApplication radioDeApplication = (RadioDeApplication) context.getApplicationContext();
        return radioDeApplication.mTracker;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.tag(TAG).d("onConfigurationChanged %s", newConfig);
    }

    /**
     * Forcibly unregisters all tracked ComponentCallbacks on API level 14 and above.
     */
    public void forceUnregisterComponentCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            ComponentCallbacksBehavioralAdjustmentToolIcs.INSTANCE.unregisterAll(this);
    }

    public void initializeUserSession() {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        super.registerComponentCallbacks(callback);
        // Recorded after the platform registration, so a callback whose registration throws is
        // never tracked.
        ComponentCallbacksBehavioralAdjustmentToolIcs.INSTANCE.onComponentCallbacksRegistered(callback);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        // Removed from the map before the platform unregistration; during unregisterAll this
        // removal is skipped because mSuspended is set.
        ComponentCallbacksBehavioralAdjustmentToolIcs.INSTANCE.onComponentCallbacksUnregistered(callback);
        super.unregisterComponentCallbacks(callback);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after the base context is attached and before onCreate, so classes
        // in secondary dex files can be loaded during onCreate.
        MultiDex.install(this);
    }

    /**
     * The Grand unregister hack for ICS.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static class ComponentCallbacksBehavioralAdjustmentToolIcs {
        public static ComponentCallbacksBehavioralAdjustmentToolIcs INSTANCE
                = new ComponentCallbacksBehavioralAdjustmentToolIcs();

        /**
         * Weak keys let a callback that is otherwise unreachable drop out of the map instead of
         * being kept alive by it; the value is its class name, used for logging.
         */
        public WeakHashMap<ComponentCallbacks, String> mCallbacks;
        public boolean mSuspended = false;

        public ComponentCallbacksBehavioralAdjustmentToolIcs() {
            mCallbacks = new WeakHashMap<>();
        }

        public void onComponentCallbacksRegistered(ComponentCallbacks callback) {
            // Matching is by the class-name prefix of the callback's class, so only callbacks from
            // the listed ad, media, Play services and WebView packages are recorded; others are
            // registered with the platform but not tracked.
            final String name = callback.getClass().getName();
            if (!mSuspended && name.startsWith("com.google.android.ads")
                    || name.startsWith("com.google.android.gms.ads")
                    || name.startsWith("android.support.v4.media")
                    || name.startsWith("com.google.android.gms.common")
                    || name.startsWith("com.google.android.gms.internal")
                    || name.startsWith("org.chromium.android_webview.AwContents"))
            {
                Timber.tag(TAG).d("adding callback for class:%s", name);
                mCallbacks.put(callback, name);
            }
        }

        public void onComponentCallbacksUnregistered(ComponentCallbacks callback) {
            if (!mSuspended) {
                Timber.tag(TAG).d("unregisterComponentCallbacks: %s", callback);
                mCallbacks.remove(callback);
            }
        }

        /**
         * Forcibly unregisters all tracked ComponentCallbacks.
         */
        @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
        public void unregisterAll(Context context) {
            // unregisterAll is called with this application, so each unregister below comes back
            // through the overridden unregisterComponentCallbacks; mSuspended makes that path skip
            // mCallbacks.remove, which keeps the map unchanged while it is being iterated.
            mSuspended = true;
            for (Map.Entry<ComponentCallbacks,String> entry : mCallbacks.entrySet()) {
                final ComponentCallbacks callback = entry.getKey();
                if (callback == null)
                    continue;

                Timber.tag(TAG).d("Forcibly unregistering a misbehaving ComponentCallbacks: %s", entry.getKey());
                Timber.tag(TAG).d(entry.getValue());

                try {
                    // A failure for one callback is logged, and the loop goes on with the rest.
                    context.unregisterComponentCallbacks(entry.getKey());
                } catch (Exception e) {
                    Timber.tag(TAG).e("Unable to unregister ComponentCallbacks %s", e.getMessage());
                }
            }
            // All entries are dropped afterwards, including any whose unregister failed, and
            // normal tracking resumes.
            mCallbacks.clear();
            mSuspended = false;
        }
    }
}
