/*
 * Base `Application` for the app's startup sequence. `onCreate` first publishes app identity to
 * `AppInfo` and then configures logging, analytics and crash-report tags, and StrictMode from the
 * preferences. After that it installs an uncaught-exception handler that wraps the previous
 * default, and finally registers a `ContextInitializer` once per process. Subclasses provide the
 * component and the identity values, and may override `handleCrash`. `preferences` is `lateinit`
 * and is read both in `onCreate` and in the crash handler. It must therefore be assigned before
 * this class's `onCreate` runs.
 */
package de.calteto.android.data.inject

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.StrictMode

import com.google.firebase.analytics.FirebaseAnalytics

import unnamed.ComponentProvider
import unnamed.TimeoutPreferences
import unnamed.ContextInitializer
import unnamed.AppLogger
import unnamed.ServiceRegistry
import unnamed.TaskWorker
import unnamed.CrashReporting
import unnamed.StartupGuard
import unnamed.LoggingConfig
import unnamed.InitializerRegistry
import unnamed.Injectable
import unnamed.Installations
import unnamed.CompletionListener
import unnamed.InstallationsApi
import unnamed.ExceptionUtils
import unnamed.ApiLevel
import unnamed.UserPropertyCommand
import unnamed.KeyValueTask
import unnamed.AppInfo

abstract class CoreApplication<T : Injectable> : Application(), ComponentProvider {

    abstract override var component: T
    abstract val activityClass: Class<out Activity>?
    abstract val applicationName: String
    abstract val applicationId: String
    abstract val versionName: String
    abstract val buildCode: Int
    /**
     * Holds the handler that was installed before `customHandler`; it may be null.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    lateinit var preferences: TimeoutPreferences
    /**
     * Decides where each crash goes. In a debug build it goes straight to the previous handler. If
     * `handleCrash` returns false, it is logged and forwarded. If handled on the main thread, it
     * still goes to the previous handler. If handled on any other thread, it is only recorded as
     * an exception.
     */
    private val customHandler = Thread.UncaughtExceptionHandler { t, e ->
        // debug builds always go straight to the default handler
        if (preferences.isDebugBuild) {
            defaultHandler?.uncaughtException(t, e)
            return@UncaughtExceptionHandler
        }

        if (!handleCrash(t, e)) {
            AppLogger.logger.error(e, "Uncaught exception not handled: thread = [%s], message = [%s]", t, e.message)

            if (defaultHandler != null) {
                defaultHandler!!.uncaughtException(t, e)
            }
        } else if (t.name == "main") {
            defaultHandler?.uncaughtException(t, e)
        } else {
            CrashReporting.recordException(e, null)
        }
    }

    override fun onCreate() {
        AppInfo.applicationId = applicationId
        AppInfo.activityClassName = activityClass?.name

        // This is set before `super.onCreate()` so the property is in place before other startup
        // code runs coroutines.
        System.setProperty("kotlinx.coroutines.debug", "off")

        super.onCreate()

        initAdvancedLogging()

        initExceptionHandler()

        // `getAndSet(true)` lets only the first `onCreate` in the process register the
        // initializer. The loop retries the compare-and-set only while the reference still reads
        // null. If another value is already set, the loop exits to the illegal-state report.
        if (!StartupGuard.started.getAndSet(true)) {
            val listener = ContextInitializer(this)

            if (!InitializerRegistry.initialized.get()) {
                val initializerRef = InitializerRegistry.initializer
                do {
                    if (initializerRef.compareAndSet(null, listener)) {
                        return
                    }
                } while (initializerRef.get() == null)
                ExceptionUtils.illegalState("Initializer was already set, possibly with a default during initialization")
            } else {
                ExceptionUtils.illegalState("Already initialized")
            }
        }
    }

    /**
     * Hook method to allow handling of uncaught exceptions
     *
     * @return `true` if the exception has been handled,
     * `false` if the exception needs to be logged and passed on to the default handler
     */
    open fun handleCrash(thread: Thread?, throwable: Throwable?): Boolean {

        // Returning false by default means every crash is logged and passed on unless a subclass
        // overrides this.
        return false
    }

    /**
     * Turns logging off; nothing in this class calls it.
     */
    fun initBasicLogging() {
        // basic logging
        LoggingConfig.setEnabled(false)
    }

    private fun initAdvancedLogging() {
        // Logging is enabled for debug builds, or when logging is forced through preferences.
        LoggingConfig.setEnabled(preferences.isDebugBuild || preferences.logForced)

        // tag debug and internal installs in analytics
        val debugBuild = preferences.isDebugBuild
        val internalAppInstalled = preferences.isInternalAppInstalled
        // Debug takes precedence: a debug build on a device with the internal app installed is
        // tagged only as `"AndroidDebug"` under the `"Test"` property.
        if (debugBuild) {
            val analytics = FirebaseAnalytics.getInstance(this).a
            analytics.execute(UserPropertyCommand(analytics, null, "Test", "AndroidDebug", false))
        } else if (internalAppInstalled) {
            val analytics = FirebaseAnalytics.getInstance(this).a
            analytics.execute(UserPropertyCommand(analytics, null, "Test", "AndroidInternal", false))
        }

        // mark debug and internal installs in crash reports
        val debugBuildForCrashes = preferences.isDebugBuild
        val internalAppInstalledForCrashes = preferences.isInternalAppInstalled
        // Unlike the analytics tags, both crash keys can be set at once. Each is set to `"true"`,
        // and each is skipped if no reporter exists.
        if (debugBuildForCrashes) {
            val reporter = CrashReporting.getReporter()
            if (reporter != null) {
                val core = reporter.core
                val value = true.toString()
                (core.workers.common as TaskWorker).submit(KeyValueTask(core, "crashlytics_debug", value, 9))
            }
        }
        if (internalAppInstalledForCrashes) {
            val reporter = CrashReporting.getReporter()
            if (reporter != null) {
                val core = reporter.core
                val value = true.toString()
                (core.workers.common as TaskWorker).submit(KeyValueTask(core, "crashlytics_internal_app", value, 9))
            }
        }

        // StrictMode is turned on only for strict debug mode, and its violations are only logged.
        if (preferences.isDebugModeStrict) {
            initStrictMode()
        }

        // In debug mode a token fetch is started if the installations service is registered; if
        // the service is missing, nothing happens.
        if (preferences.isDebugMode) {
            val preferences = preferences
            val installations = ServiceRegistry.getInstance().get(InstallationsApi::class.java) as Installations?
            if (installations != null) {
                installations.fetchToken(true)?.addOnCompleteListener(CompletionListener(9, preferences))
            }
        }
    }

    private fun initExceptionHandler() {
        // The current handler must be captured before it is replaced. Otherwise `customHandler`
        // would have nothing to forward to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(customHandler)
    }

    private fun initStrictMode() {
        val builder = StrictMode.VmPolicy.Builder()
            .detectActivityLeaks()
            .detectLeakedClosableObjects()
            .detectLeakedRegistrationObjects()
            .detectLeakedSqlLiteObjects()
            .detectFileUriExposure()
            .penaltyLog()

        // `detectContentUriWithoutPermission` is only available from API 26 (O), so it is added
        // only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.detectContentUriWithoutPermission()
        }

        if (ApiLevel.canDetectNonSdkApiUsage()) {
            builder.detectNonSdkApiUsage()
        }

        if (ApiLevel.canDetectUnsafeIntentLaunch()) {
            builder.detectUnsafeIntentLaunch()
        }

        StrictMode.setVmPolicy(builder.build())
    }
}
