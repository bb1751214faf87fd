/*
 * Starts the application process. onCreate wires one AppComponent out of dozens of providers, then
 * reads the shared services from it: settings, subscriptions, user session, event receiver and ID5
 * controller. It then runs initializeCore and a long chain of analytics, consent, ad, push and
 * crash setups that use those services. The settings object is the shared hub, and many steps
 * reach it through getPreferences, which throws until onCreate has assigned it, so the component
 * has to exist before anything else runs. Several steps act only when an internal app is reported
 * installed, and longer work is handed to background coroutines or tasks.
 */
package de.calteto.android;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.urbanairship.Airship;

import de.calteto.android.base.models.firebase.ID5Config;
import de.calteto.android.ui.AppActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.TargetingParams;

import unnamed.AccountPrimeBinding;
import unnamed.ActionFactory;
import unnamed.ActivityCallbacks;
import unnamed.AdHost;
import unnamed.AdInfoFactory;
import unnamed.AirshipDefaults;
import unnamed.AirshipLogLevel;
import unnamed.AirshipSite;
import unnamed.AnalyticsClient;
import unnamed.AnalyticsTracker;
import unnamed.ApiAvailability;
import unnamed.AppComponent;
import unnamed.AppCrashHandler;
import unnamed.AppInstance;
import unnamed.AppLogger;
import unnamed.AppModule;
import unnamed.AppModuleBinding;
import unnamed.AppModuleFactory;
import unnamed.AppModuleMultiFactory;
import unnamed.AppModuleSource;
import unnamed.AppModuleTripleFactory;
import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.AsyncDefaults;
import unnamed.BitmapPool;
import unnamed.BooleanText;
import unnamed.BundleFactory;
import unnamed.CachedProvider;
import unnamed.CastSessionHolder;
import unnamed.ClassResolver;
import unnamed.ClickHandler;
import unnamed.ComponentHost;
import unnamed.CompositeFactory;
import unnamed.ConfigComponentKey;
import unnamed.ConfigFactory;
import unnamed.ConfigModule;
import unnamed.ConfigRegistry;
import unnamed.ConfigService;
import unnamed.ConsentChoice;
import unnamed.ConsentState;
import unnamed.ContextInitializer;
import unnamed.ContextModule;
import unnamed.ContextModuleFactory;
import unnamed.ContinuationWorker;
import unnamed.CoroutineErrors;
import unnamed.CoroutineLauncher;
import unnamed.CrashCore;
import unnamed.CrashHandle;
import unnamed.CrashReporter;
import unnamed.DatabaseCacheIndex;
import unnamed.DefaultFactory;
import unnamed.DispatcherHolder;
import unnamed.EmptyState;
import unnamed.EventReceiver;
import unnamed.EventTracker;
import unnamed.FeatureFactory;
import unnamed.FeatureFlags;
import unnamed.FeatureModule;
import unnamed.FetchTask;
import unnamed.FragmentTagBinding;
import unnamed.Holder;
import unnamed.Id5Controller;
import unnamed.Id5Fetcher;
import unnamed.InitGuard;
import unnamed.InitListener;
import unnamed.InitTask;
import unnamed.InitializerRegistry;
import unnamed.InstanceProvider;
import unnamed.KeyValueTask;
import unnamed.LayoutPair;
import unnamed.LazyViewModelDelegate;
import unnamed.LinkedFactory;
import unnamed.LogHolder;
import unnamed.Maps;
import unnamed.ModuleSource;
import unnamed.MultiFactory;
import unnamed.MultiTypeHolder;
import unnamed.NullChecks;
import unnamed.PairFactory;
import unnamed.PendingTask;
import unnamed.PlayServices;
import unnamed.PlayableMapper;
import unnamed.PlayableUriResolver;
import unnamed.PrefsProvider;
import unnamed.PrefsUtil;
import unnamed.PrimaryProperty;
import unnamed.PurchaseManager;
import unnamed.QuaternaryProperty;
import unnamed.QuinaryProperty;
import unnamed.RecyclerViewSetup;
import unnamed.ReferenceSet;
import unnamed.ReferenceSetIterator;
import unnamed.RemoteConfigHelper;
import unnamed.RemoteConfigKey;
import unnamed.SecondaryProperty;
import unnamed.SerialExecutor;
import unnamed.ServiceModule;
import unnamed.ServiceVersion;
import unnamed.SetUserPropertyCall;
import unnamed.SetupFactory;
import unnamed.SingleProvider;
import unnamed.StartupCoroutine;
import unnamed.StartupGate;
import unnamed.StateSource;
import unnamed.StringChecks;
import unnamed.SubscriptionManager;
import unnamed.SyncRunnable;
import unnamed.TakeOffCallback;
import unnamed.TaskDispatcher;
import unnamed.TertiaryProperty;
import unnamed.ThemeDelegate;
import unnamed.ThemeDelegateImpl;
import unnamed.ThreadChecks;
import unnamed.ThreadPool;
import unnamed.TokenFetchTask;
import unnamed.TokenListener;
import unnamed.TrackingEvent;
import unnamed.TrackingKey;
import unnamed.TrackingModule;
import unnamed.TripleFactory;
import unnamed.TypedHolder;
import unnamed.UsageCallback;
import unnamed.UserProperty;
import unnamed.UserPropertyValue;
import unnamed.UserSessionManager;
import unnamed.ValueWrapper;

public final class AppApplication extends Application {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Renders the throwable's whole stack trace, causes included, with Log.getStackTraceString,
     * then asks StringChecks.contains whether text appears in it, passing false as its third
     * argument.
     */
    public static boolean stackTraceContains(String text, Throwable throwable) {
        String stackTraceString = Log.getStackTraceString(throwable);
        return StringChecks.contains(stackTraceString, text, false);
    }

    /**
     * Built eagerly with this application as its argument. initializeCore installs it as the
     * process-wide uncaught exception handler.
     */
    public final AppCrashHandler crashHandler = new AppCrashHandler(this);
    /**
     * Holds the handler that was in place before initializeCore replaced it with crashHandler, so
     * the earlier handler is not lost.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public boolean isInitialized;
    public Intent pendingIntent;
    /**
     * Filled from the component in onCreate. It is checked for null before ConsentState receives
     * it.
     */
    public EventReceiver eventReceiver;
    /**
     * Filled from id5ControllerProvider in onCreate. It is read twice later, for consent state and
     * for ID5 setup, each time behind a null check.
     */
    public Id5Controller id5Controller;
    /**
     * Assigned from preferencesProvider in onCreate. Read it through getPreferences, which fails
     * while this field is still null.
     */
    public AppSettings preferences;
    /**
     * Read near the end of onCreate to reschedule its refresh runnable.
     */
    public SubscriptionManager subscriptions;
    /**
     * Handed to PurchaseManager as a static in onCreate after a null check.
     */
    public UserSessionManager userController;
    /**
     * Assigned only after every provider in onCreate has been set. It is also published to the
     * RecyclerViewSetup and ConfigRegistry statics.
     */
    public AppComponent component;
    /**
     * Always holds a CachedProvider: onCreate reuses the component's dependency provider when it
     * already is one and wraps it otherwise.
     */
    public CachedProvider dependencyProvider;

    /**
     * Returns the built component, or reports it uninitialized through NullChecks. The throw null
     * runs only if that call returns, so a caller never receives null.
     */
    public final AppComponent getComponent() {
        AppComponent appComponent = this.component;
        if (appComponent == null) {
            NullChecks.throwUninitialized("component");
            throw null;
        }
        return appComponent;
    }

    /**
     * Same guard as getComponent, applied to the settings. Any call made before onCreate has read
     * preferencesProvider ends in an exception, which is why initializeCore runs only after that
     * point.
     */
    public final AppSettings getPreferences() {
        AppSettings appSettings = this.preferences;
        if (appSettings == null) {
            NullChecks.throwUninitialized("preferences");
            throw null;
        }
        return appSettings;
    }

    /**
     * Runs the framework's Application.onCreate, which the override below never calls itself. It
     * also performs the early debug, crash-report and remote config setup, and registers the
     * context initializer. It needs preferences to be set already.
     */
    public final void initializeCore() {
        String name = AppActivity.class.getName();
        // Published as statics before any other setup in this method runs.
        FeatureFlags.applicationId = "de.calteto.android.prime";
        FeatureFlags.launcherActivity = name;

        // Switches coroutine debug mode off through its system property. This happens before any
        // coroutine in this class is launched.
        System.setProperty("kotlinx.coroutines.debug", "off");

        super.onCreate();

        getPreferences();
        AppPreferences appPreferences = (AppPreferences) getPreferences();
        // Debug logging needs two conditions: an internal app is installed, and
        // KEY_DEBUG_LOG_FORCED is true in shared preferences (default false). With the internal
        // app present but the key absent, the result is false.
        PlayableMapper.setDebugLogging(appPreferences.isInternalAppInstalled() && PrefsProvider.getPreferences(appPreferences.context).getBoolean("KEY_DEBUG_LOG_FORCED", false));
        getPreferences();
        // The log line reports isDebug as a constant false next to the real internal-app flag.
        Object[] debugArgs = new Object[2];
        boolean internalApp = ((AppPreferences) getPreferences()).isInternalAppInstalled();
        AppLogger log = LogHolder.LOG;
        debugArgs[0] = Boolean.FALSE;
        debugArgs[1] = internalApp;
        log.info("setDebugProperties called with isDebug = %s, isInternalAppInstalled = %s", debugArgs);
        ArrayList trackerQueue = AnalyticsTracker.queue;
        // Only internal-app installs get the Firebase user property Test set to AndroidInternal.
        // The call is enqueued on the analytics client rather than run inline.
        if (internalApp) {
            AnalyticsClient client = FirebaseAnalytics.getInstance(this).a;
            client.enqueue(new SetUserPropertyCall(client, null, "Test", "AndroidInternal", false));
        }
        ArrayList crashListeners = CrashReporter.pending;
        getPreferences();
        // Internal installs tag crash reports with crashlytics_internal_app set to true. The
        // key-value write goes to the crash core's serial executor and is skipped when
        // CrashReporter has no instance.
        if (((AppPreferences) getPreferences()).isInternalAppInstalled()) {
            CrashHandle crashHandle = CrashReporter.getInstance();
            if (crashHandle != null) {
                CrashCore core = crashHandle.core;
                String trueString = Boolean.toString(true);
                ((SerialExecutor) core.worker.executor).submit(new KeyValueTask(6, core, "crashlytics_internal_app", trueString));
            }
        }
        getPreferences();
        // Internal installs force a remote config refresh through the ConfigService found on the
        // default app instance. A missing service or a null task means no InitListener is
        // attached. The listener is given the settings object.
        if (((AppPreferences) getPreferences()).isInternalAppInstalled()) {
            AppSettings settings = getPreferences();
            Object remoteConfigLock = ConfigService.LOCK;
            ConfigService remoteConfig = (ConfigService) AppInstance.getDefault().get(ConfigComponentKey.class);
            if (remoteConfig != null) {
                FetchTask task = remoteConfig.refresh(true);
                if (task != null) {
                    task.addListener(new InitListener(settings, 8));
                }
            }
        }
        // The current handler is read before the replacement is installed. Swapping these two
        // lines would save crashHandler itself as the previous handler.
        this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);

        // Registers the context initializer only once per process
        initializer: {
            // InitGuard.started flips to true on the first call only. Later calls skip
            // registration entirely but still fall through to InitTask below.
            if (!InitGuard.started.getAndSet(true)) {
                ContextInitializer contextInitializer = new ContextInitializer(this);
                // If the registry is already marked initialized, this fails with Already
                // initialized and returns before InitTask runs.
                if (!InitializerRegistry.initialized.get()) {
                    AtomicReference initializerRef = InitializerRegistry.initializer;
                    // Compare-and-set loop: install contextInitializer if the slot is empty, and
                    // retry while a failed swap leaves the slot still empty. Once another
                    // initializer fills the slot, it fails and returns before InitTask. On a first
                    // call with an empty slot, null to contextInitializer succeeds and breaks out
                    // of the labelled block.
                    do {
                        if (initializerRef.compareAndSet(null, contextInitializer)) {
                            break initializer;
                        }
                    } while (initializerRef.get() == null);
                    CoroutineErrors.fail("Initializer was already set, possibly with a default during initialization");
                    return;
                }
                CoroutineErrors.fail("Already initialized");
                return;
            }
        }

        EmptyState emptyState = new EmptyState(18);
        ServiceVersion defaultVersion = AsyncDefaults.DEFAULT;
        // InitTask.execute has to run on the UI thread; this check fails before the task starts if
        // it does not.
        ThreadChecks.checkMainThread("Must be called on the UI thread");
        new InitTask(this, emptyState).execute(new Void[0]);
    }

    /**
     * Order matters. The component is built first and services are read from it. initializeCore
     * runs next and relies on preferences. Later steps read eventReceiver, id5Controller,
     * userController and subscriptions, which are only assigned in the middle of this method.
     */
    @Override
    public final void onCreate() {
        // Debug logging starts off here; initializeCore turns it on again only for internal-app
        // installs with the forced flag set.
        PlayableMapper.setDebugLogging(false);

        // featureModule, contextModule, holderModule, adHostModule, userModule and trackingModule
        // are new on every call. The modules kept in StateSource, ConfigRegistry,
        // RecyclerViewSetup and ThreadPool statics are created only while still null and reused
        // after that.
        FeatureModule featureModule = new FeatureModule(this, 7);
        ContextModule contextModule = new ContextModule(this);
        if (StateSource.appModule == null) {
            StateSource.appModule = new AppModule(this);
        }
        AppModule appModule = StateSource.appModule;
        Holder holderModule = new Holder(this, 3);
        if (ConfigRegistry.configModule == null) {
            ConfigRegistry.configModule = new ConfigModule(20);
        }
        ConfigModule configModule = ConfigRegistry.configModule;
        AdHost adHostModule = new AdHost(this, 29);
        if (RecyclerViewSetup.contextModule == null) {
            RecyclerViewSetup.contextModule = new ContextModule(this);
        }
        ContextModule sharedContextModule = RecyclerViewSetup.contextModule;
        // The service module takes this string resource only when it is first created; an existing
        // static module is reused as it is.
        String serviceName = getString(2132017225);
        if (ThreadPool.serviceModule == null) {
            ThreadPool.serviceModule = new ServiceModule(16, this, serviceName);
        }
        ServiceModule serviceModule = ThreadPool.serviceModule;
        AppModule userModule = new AppModule(this);
        TrackingModule trackingModule = new TrackingModule(23);

        /* Build application wide scoped factories */
        AppComponent appComponent = new AppComponent();
        // Each factory receives the component's fields as they stand at that moment. Moving a line
        // above the one that fills a field it reads would hand a null into the graph: for example,
        // tripleProvider has to follow holderProvider and adHostProvider.
        appComponent.bitmapPoolProvider = SingleProvider.wrap(new BitmapPool(contextModule));
        // Locals such as this one are reachable only through the providers that take them; they
        // are never stored on the component.
        InstanceProvider bitmapBindingProvider = CachedProvider.wrap(new AppModuleFactory(appModule, appComponent.bitmapPoolProvider, 2));
        appComponent.moduleBindingProvider = CachedProvider.wrap(new AppModuleBinding(appModule, bitmapBindingProvider, 1));
        InstanceProvider moduleChainProvider = CachedProvider.wrap(new AppModuleBinding(appModule, appComponent.moduleBindingProvider, 2));
        appComponent.contextBindingProvider = CachedProvider.wrap(new ContextModuleFactory(3, sharedContextModule, moduleChainProvider));
        appComponent.holderProvider = CachedProvider.wrap(new Holder(appModule, 13));
        appComponent.adHostProvider = CachedProvider.wrap(new AdHost(appModule, 12));
        appComponent.tripleProvider = CachedProvider.wrap(new TripleFactory(8, appModule, appComponent.holderProvider, appComponent.adHostProvider));
        appComponent.featureModuleProvider = SingleProvider.wrap(new FeatureModule(contextModule, 6));
        appComponent.featureBindingProvider = CachedProvider.wrap(new AppModuleFactory(appModule, appComponent.featureModuleProvider, 0));
        appComponent.featureSourceProvider = CachedProvider.wrap(new FeatureModule(appModule, 13));
        InstanceProvider appSourceProvider = CachedProvider.wrap(new AppModuleSource(appModule, 10));
        appComponent.aggregateProvider = CachedProvider.wrap(new AppModuleMultiFactory(appModule, appComponent.tripleProvider, appComponent.featureBindingProvider, appComponent.featureSourceProvider, appSourceProvider, 0));
        appComponent.preferencesProvider = CachedProvider.wrap(new AppModuleBinding(appModule, appComponent.bitmapPoolProvider, 4));
        appComponent.moduleSourceProvider = CachedProvider.wrap(new ModuleSource(appModule, 11));
        appComponent.castSessionProvider = CachedProvider.wrap(new CastSessionHolder(sharedContextModule, appComponent.contextBindingProvider, appComponent.tripleProvider, appComponent.aggregateProvider, appComponent.adHostProvider, appComponent.preferencesProvider, appComponent.moduleSourceProvider, 3));
        appComponent.componentHostProvider = SingleProvider.wrap(new ComponentHost(contextModule, appComponent.preferencesProvider));
        InstanceProvider hostPairProvider = SingleProvider.wrap(new PairFactory(contextModule, appComponent.componentHostProvider, appComponent.bitmapPoolProvider, 1));
        appComponent.pairBindingProvider = CachedProvider.wrap(new AppModuleFactory(appModule, hostPairProvider, 3));
        appComponent.preferencesBindingProvider = CachedProvider.wrap(new AppModuleFactory(appModule, appComponent.preferencesProvider, 5));
        appComponent.playableUriResolverProvider = CachedProvider.wrap(new AppModuleMultiFactory(appModule, appComponent.pairBindingProvider, appComponent.moduleBindingProvider, appComponent.preferencesBindingProvider, appComponent.preferencesProvider, 3));
        appComponent.clickHandlerProvider = CachedProvider.wrap(new ClickHandler(10, sharedContextModule, appComponent.playableUriResolverProvider, appComponent.preferencesProvider));
        appComponent.contextSourceProvider = SingleProvider.wrap(new ModuleSource(contextModule, 2));
        InstanceProvider hostTripleProvider = SingleProvider.wrap(new TripleFactory(3, contextModule, appComponent.componentHostProvider, appComponent.contextSourceProvider));
        appComponent.linkedProvider = SingleProvider.wrap(new LinkedFactory(contextModule, hostTripleProvider, appComponent.bitmapPoolProvider, 2));
        appComponent.pairProvider = SingleProvider.wrap(new PairFactory(contextModule, appComponent.linkedProvider, appComponent.preferencesProvider, 0));
        InstanceProvider linkedPairProvider = SingleProvider.wrap(new LinkedFactory(contextModule, appComponent.linkedProvider, appComponent.preferencesProvider, 0));
        appComponent.typedHolderProvider = CachedProvider.wrap(new TypedHolder(8, appModule, appComponent.pairProvider, linkedPairProvider));
        appComponent.multiBindingProvider = CachedProvider.wrap(new AppModuleMultiFactory(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.preferencesBindingProvider, appComponent.preferencesProvider, 4));
        // dependencyProvider, like moduleBindingProvider, typedHolderProvider and
        // preferencesBindingProvider, feeds many providers further down, so it has to stay ahead
        // of them.
        appComponent.dependencyProvider = CachedProvider.wrap(new AccountPrimeBinding(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.preferencesBindingProvider, 8));
        appComponent.classResolverProvider = CachedProvider.wrap(new ClassResolver(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.preferencesBindingProvider, 8));
        appComponent.settingsModuleProvider = CachedProvider.wrap(new AppModuleFactory(appModule, appComponent.bitmapPoolProvider, 1));
        appComponent.bundleProvider = CachedProvider.wrap(new BundleFactory(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.settingsModuleProvider, appComponent.dependencyProvider, appComponent.multiBindingProvider, appComponent.preferencesBindingProvider, 3));
        appComponent.combinationProvider = CachedProvider.wrap(new AppModuleMultiFactory(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.preferencesProvider, appComponent.preferencesBindingProvider, 1));
        appComponent.cacheIndexProvider = CachedProvider.wrap(new DatabaseCacheIndex(serviceModule, appComponent.dependencyProvider, appComponent.multiBindingProvider, appComponent.bundleProvider, 15, false));
        InstanceProvider typeHolderProvider = CachedProvider.wrap(new MultiTypeHolder(19, serviceModule, appComponent.multiBindingProvider, appComponent.combinationProvider));
        appComponent.compositeProvider = CachedProvider.wrap(new CompositeFactory(serviceModule, appComponent.multiBindingProvider, appComponent.dependencyProvider, appComponent.classResolverProvider, appComponent.bundleProvider, appComponent.combinationProvider, appComponent.cacheIndexProvider, typeHolderProvider, 8));
        InstanceProvider bitmapModuleProvider = CachedProvider.wrap(new AppModuleFactory(appModule, appComponent.bitmapPoolProvider, 4));
        appComponent.storeProvider = CachedProvider.wrap(new AppModuleMultiFactory(appModule, bitmapModuleProvider, appComponent.moduleBindingProvider, appComponent.dependencyProvider, appComponent.typedHolderProvider, 2));
        appComponent.preferencesBindingSource = CachedProvider.wrap(new AppModuleBinding(appModule, appComponent.preferencesProvider, 0));
        InstanceProvider linkedSourceProvider = SingleProvider.wrap(new LinkedFactory(contextModule, appComponent.linkedProvider, appComponent.preferencesProvider, 1));
        InstanceProvider linkedBindingProvider = CachedProvider.wrap(new AppModuleBinding(appModule, linkedSourceProvider, 3));
        appComponent.multiFactoryProvider = CachedProvider.wrap(new MultiFactory(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.pairBindingProvider, linkedBindingProvider, appComponent.preferencesBindingProvider, 5));
        // Built on userModule, a second AppModule instance separate from the static appModule that
        // the other bindings use.
        appComponent.userControllerProvider = CachedProvider.wrap(new LazyViewModelDelegate(userModule, appComponent.preferencesProvider, appComponent.multiFactoryProvider, appComponent.settingsModuleProvider, appComponent.bundleProvider, 3));
        appComponent.serviceBindingProvider = CachedProvider.wrap(new ServiceModule(6, adHostModule, appComponent.preferencesProvider));
        appComponent.accountPrimeProvider = CachedProvider.wrap(new AccountPrimeBinding(holderModule, appComponent.preferencesProvider, appComponent.playableUriResolverProvider, appComponent.userControllerProvider, 3));
        appComponent.configMultiProvider = CachedProvider.wrap(new MultiFactory(configModule, appComponent.dependencyProvider, appComponent.multiBindingProvider, appComponent.bundleProvider, appComponent.preferencesProvider, appComponent.moduleSourceProvider, 10));
        appComponent.subscriptionsProvider = CachedProvider.wrap(new AppModuleMultiFactory(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.preferencesProvider, appComponent.preferencesBindingProvider, 5));
        // configProvider depends on storeProvider and userControllerProvider. It is in turn read
        // by eventReceiverProvider and actionProvider, so it has to sit between them.
        appComponent.configProvider = CachedProvider.wrap(new ConfigFactory(configModule, appComponent.storeProvider, appComponent.multiBindingProvider, appComponent.dependencyProvider, appComponent.preferencesProvider, appComponent.userControllerProvider));
        appComponent.tripleBindingProvider = CachedProvider.wrap(new AppModuleTripleFactory(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.preferencesBindingProvider, 1));
        appComponent.eventReceiverProvider = CachedProvider.wrap(new FragmentTagBinding(configModule, appComponent.configProvider, appComponent.tripleBindingProvider, appComponent.multiBindingProvider, appComponent.dependencyProvider, 23));
        appComponent.valueWrapperProvider = CachedProvider.wrap(new ValueWrapper(featureModule, 4));
        InstanceProvider contextPairProvider = SingleProvider.wrap(new PairFactory(contextModule, appComponent.linkedProvider, appComponent.preferencesProvider, 2));
        InstanceProvider featureMultiProvider = CachedProvider.wrap(new MultiFactory(featureModule, appComponent.valueWrapperProvider, contextPairProvider, appComponent.settingsModuleProvider, appComponent.preferencesProvider, appComponent.bitmapPoolProvider, appComponent.contextSourceProvider, 1));
        // This provider is later read into id5Controller. It combines featureModule with the
        // preferences and the feature multi-factory built just above.
        appComponent.id5ControllerProvider = CachedProvider.wrap(new PairFactory(featureModule, appComponent.preferencesProvider, featureMultiProvider, 4));
        appComponent.trackingPairProvider = CachedProvider.wrap(new PairFactory(trackingModule, appComponent.bundleProvider, appComponent.userControllerProvider, 6));
        appComponent.trackingCacheProvider = CachedProvider.wrap(new DatabaseCacheIndex(trackingModule, appComponent.bundleProvider, appComponent.userControllerProvider, appComponent.storeProvider, appComponent.multiBindingProvider));
        appComponent.defaultProvider = CachedProvider.wrap(new DefaultFactory());
        appComponent.featureClickProvider = CachedProvider.wrap(new ClickHandler(featureModule, appComponent.valueWrapperProvider, appComponent.storeProvider, appComponent.playableUriResolverProvider, 4));
        appComponent.featureCompositeProvider = CachedProvider.wrap(new CompositeFactory(featureModule, appComponent.valueWrapperProvider, appComponent.multiBindingProvider, appComponent.dependencyProvider, appComponent.clickHandlerProvider, appComponent.preferencesProvider, appComponent.bundleProvider, appComponent.trackingCacheProvider, appComponent.preferencesBindingSource));
        appComponent.actionProvider = CachedProvider.wrap(new ActionFactory(featureModule, appComponent.configProvider, appComponent.combinationProvider, appComponent.dependencyProvider));
        appComponent.featureTypeProvider = CachedProvider.wrap(new MultiTypeHolder(featureModule, appComponent.preferencesProvider, appComponent.storeProvider, appComponent.playableUriResolverProvider));
        appComponent.featureFactoryProvider = CachedProvider.wrap(new FeatureFactory(featureModule, 9));
        InstanceProvider componentHostBinding = CachedProvider.wrap(new ComponentHost(appModule, 14));
        appComponent.featureResolverProvider = CachedProvider.wrap(new ClassResolver(featureModule, appComponent.valueWrapperProvider, componentHostBinding, appComponent.storeProvider, appComponent.playableUriResolverProvider));
        appComponent.featureTypedProvider = CachedProvider.wrap(new TypedHolder(featureModule, appComponent.dependencyProvider, appComponent.multiBindingProvider, appComponent.storeProvider, 3));
        appComponent.setupProvider = CachedProvider.wrap(new SetupFactory(featureModule, appComponent.valueWrapperProvider, appComponent.dependencyProvider, appComponent.bundleProvider, appComponent.trackingCacheProvider, appComponent.eventReceiverProvider, appComponent.subscriptionsProvider, appComponent.preferencesProvider));
        appComponent.featurePairProvider = CachedProvider.wrap(new PairFactory(featureModule, appComponent.valueWrapperProvider, appComponent.tripleBindingProvider, 5));
        appComponent.featureTagProvider = CachedProvider.wrap(new FragmentTagBinding(featureModule, appComponent.valueWrapperProvider, appComponent.preferencesProvider, appComponent.dependencyProvider, appComponent.subscriptionsProvider, appComponent.eventReceiverProvider, 2));
        InstanceProvider tripleModuleProvider = CachedProvider.wrap(new AppModuleTripleFactory(appModule, appComponent.moduleBindingProvider, appComponent.typedHolderProvider, appComponent.preferencesBindingProvider, 0));
        appComponent.featureLinkedProvider = CachedProvider.wrap(new LinkedFactory(featureModule, appComponent.valueWrapperProvider, tripleModuleProvider, 4));
        appComponent.featureLinkProvider = CachedProvider.wrap(new LinkedFactory(featureModule, appComponent.valueWrapperProvider, appComponent.combinationProvider, 3));
        appComponent.featureBindingPairProvider = CachedProvider.wrap(new PairFactory(featureModule, appComponent.multiBindingProvider, appComponent.userControllerProvider, 3));
        appComponent.featureTripleProvider = CachedProvider.wrap(new TripleFactory(featureModule, appComponent.valueWrapperProvider, appComponent.classResolverProvider, appComponent.preferencesProvider));
        // The component is published only after every provider is set, so getComponent never
        // returns a half-wired graph.
        this.component = appComponent;

        RecyclerViewSetup.component = getComponent();
        getComponent();
        ConfigRegistry.component = getComponent();

        AppComponent component = getComponent();

        // preferences is assigned first among these fields, because initializeCore and the rest of
        // this method go through getPreferences.
        this.preferences = (AppSettings) component.preferencesProvider.get();
        this.subscriptions = (SubscriptionManager) component.subscriptionsProvider.get();
        InstanceProvider dependencySource = component.dependencyProvider;
        // An existing CachedProvider is reused as it is and any other provider is wrapped.
        // requireNonNull fails at once on a null provider.
        this.dependencyProvider = dependencySource instanceof CachedProvider ? (CachedProvider) dependencySource : new CachedProvider(Objects.requireNonNull(dependencySource));
        PlayableUriResolver playableUriResolver = (PlayableUriResolver) component.playableUriResolverProvider.get();
        this.userController = (UserSessionManager) component.userControllerProvider.get();
        this.eventReceiver = (EventReceiver) component.eventReceiverProvider.get();
        this.id5Controller = (Id5Controller) component.id5ControllerProvider.get();
        InstanceProvider trackingPair = component.trackingPairProvider;
        if (!(trackingPair instanceof CachedProvider)) {
            new CachedProvider(Objects.requireNonNull(trackingPair));
        }
        InstanceProvider trackingCache = component.trackingCacheProvider;
        if (!(trackingCache instanceof CachedProvider)) {
            new CachedProvider(Objects.requireNonNull(trackingCache));
        }

        // Logs the current value against 2, then sets nightMode to 2 only when it differs, so a
        // start that already has that value changes nothing.
        LogHolder.LOG.debug("Current NightMode: system = [%d], app = [%d]", ThemeDelegate.nightMode, 2);
        if (ThemeDelegate.nightMode != 2) {
            ThemeDelegate.nightMode = 2;
            Object lock = ThemeDelegate.LOCK;
            // Under ThemeDelegate.LOCK, every delegate held by weak reference gets the mode
            // reapplied. References already cleared are skipped.
            synchronized (lock) {
                ReferenceSet delegates = ThemeDelegate.delegates;
                ReferenceSetIterator iterator = new ReferenceSetIterator(delegates);
                while (iterator.hasNext()) {
                    ThemeDelegate next = (ThemeDelegate) ((WeakReference) iterator.next()).get();
                    if (next != null) {
                        ((ThemeDelegateImpl) next).applyNightMode(true, true);
                    }
                }
            }
        }

        // Runs once the component and preferences exist and before consent setup. This is where
        // super.onCreate gets called.
        initializeCore();
        AppSettings settings = getPreferences();
        // Both services are checked before being stored in the ConsentState statics, so a missing
        // one fails here instead of later.
        EventReceiver receiver = this.eventReceiver;
        if (receiver == null) {
            NullChecks.throwUninitialized("eventReceiver");
            throw null;
        }
        Id5Controller controller = this.id5Controller;
        if (controller == null) {
            NullChecks.throwUninitialized("id5Controller");
            throw null;
        }
        ConsentState.context = this;
        ConsentState.preferences = settings;
        ConsentState.eventReceiver = receiver;
        ConsentState.id5Controller = controller;
        Object[] consentArgs = new Object[1];
        // The CMP flag is read from remote config, saved under KEY_CMP_USED and logged with the
        // same value.
        Boolean cmpEnabled = (Boolean) RemoteConfigHelper.cmpEnabled.getValue();
        consentArgs[0] = cmpEnabled;
        boolean cmpUsed = cmpEnabled;
        PrefsUtil.putBoolean(((AppPreferences) settings).context, "KEY_CMP_USED", cmpUsed);
        AppLogger log = LogHolder.LOG;
        log.debug("ConsentController built with enabled = [%s]", consentArgs);

        // Google products are requested when their start was never recorded, or when it was
        // recorded but no consent is stored yet. The push and MMP providers start only if they
        // have not started before. All three receive ConsentChoice.DEFAULT.
        ConsentChoice choice = ConsentChoice.DEFAULT;
        if (!StartupGate.hasStarted("requestGoogleProductsStart")) {
            StartupGate.requestGoogleProducts(choice);
        } else if (((AppPreferences) StartupGate.getPreferences()).getConsent() == null) {
            StartupGate.requestGoogleProducts(choice);
        }
        if (!StartupGate.hasStarted("PushProvider-Start")) {
            StartupGate.startPushProvider(choice);
        }
        if (!StartupGate.hasStarted("requestMmpProviderStart")) {
            StartupGate.requestMmpProvider(choice, choice);
        }

        Object[] propertyArgs = new Object[2];
        propertyArgs[0] = "initUserProperties";
        Object[] mapArgs = new Object[1];
        // Five user properties are read from shared preferences into a map. The whole map is
        // logged, then each entry's key and value go to AnalyticsTracker under their tracking
        // names, one setUserProperty call per entry.
        LayoutPair[] pairs = new LayoutPair[5];
        SharedPreferences sharedPreferences = PrefsProvider.getPreferences(((AppPreferences) getPreferences()).context);
        pairs[0] = AppPreferences.readProperty(sharedPreferences, PrimaryProperty.INSTANCE);
        pairs[1] = AppPreferences.readProperty(sharedPreferences, SecondaryProperty.INSTANCE);
        pairs[2] = AppPreferences.readProperty(sharedPreferences, TertiaryProperty.INSTANCE);
        pairs[3] = AppPreferences.readProperty(sharedPreferences, QuaternaryProperty.INSTANCE);
        pairs[4] = AppPreferences.readProperty(sharedPreferences, QuinaryProperty.INSTANCE);
        Map<?, ?> properties = Maps.mapOf(pairs);
        mapArgs[0] = properties;
        propertyArgs[1] = Arrays.toString(mapArgs);
        log.info("[%s] called with: %s", propertyArgs);
        ArrayList trackerQueue = AnalyticsTracker.queue;
        for (Map.Entry<?, ?> entry : properties.entrySet()) {
            AnalyticsTracker.setUserProperty(this, ((UserProperty) entry.getKey()).getTrackingName(), ((UserPropertyValue) entry.getValue()).getTrackingName());
        }

        boolean hasPlayServices;
        // A check result of 0 for ServiceVersion.MIN_VERSION counts as available; any other code
        // counts as unavailable. The result is logged and sent as the play_services_available user
        // property through BooleanText.
        if (((ApiAvailability) PlayServices.availability.getValue()).check(this, ServiceVersion.MIN_VERSION) == 0) {
            hasPlayServices = true;
        } else {
            hasPlayServices = false;
        }
        log.info("setPlayServicesAvailable called with hasPlayServices = %s", hasPlayServices);
        ArrayList playServicesQueue = AnalyticsTracker.queue;
        AnalyticsTracker.setUserProperty(this, "play_services_available", BooleanText.format(hasPlayServices));

        FeatureFlags.isEnabled();
        PurchaseManager purchaseManager = PurchaseManager.INSTANCE;
        AppSettings purchaseSettings = getPreferences();
        UserSessionManager userSessionManager = this.userController;
        if (userSessionManager == null) {
            NullChecks.throwUninitialized("userController");
            throw null;
        }
        // The settings and user session are stored as PurchaseManager statics before
        // StartupCoroutine is launched on the background dispatcher.
        PurchaseManager.preferences = purchaseSettings;
        PurchaseManager.userController = userSessionManager;
        CoroutineLauncher.launch(AdInfoFactory.create(DispatcherHolder.background), null, null, new StartupCoroutine(this, null, 0), 3);

        boolean internalApp = ((AppPreferences) getPreferences()).isInternalAppInstalled();
        boolean prebidTestMode = PrefsProvider.getPreferences(((AppPreferences) getPreferences()).context).getBoolean("KEY_DEBUG_PREBID_TESTING", false);
        // Prebid logs at DEBUG only for internal-app installs and at NONE otherwise. Test mode
        // follows KEY_DEBUG_PREBID_TESTING, default false.
        PrebidMobile.a = internalApp ? PrebidMobile.LogLevel.DEBUG : PrebidMobile.LogLevel.NONE;
        PrebidMobile.b = prebidTestMode;
        PrebidMobile.e = "YOUR_PREBID_ACCOUNT_ID";
        TargetingParams.a = "Google";
        TargetingParams.b = "1.0";

        Id5Controller id5 = this.id5Controller;
        if (id5 == null) {
            NullChecks.throwUninitialized("id5Controller");
            throw null;
        }
        log.debug("ID5Controller setup called");
        Type jsonType = RemoteConfigHelper.jsonType;
        Gson gson = RemoteConfigHelper.gson;
        // The ID5 config JSON from remote config becomes null when it is blank or cannot be
        // parsed. A parse error is logged with the raw string and not rethrown, so a bad config
        // leads to the disabled branch instead of ending startup.
        String configJson = RemoteConfigHelper.getString(RemoteConfigKey.ID5_CONFIG);
        Object parsed;
        try {
            if (StringChecks.isBlank(configJson)) {
                parsed = null;
            } else {
                parsed = gson.fromJson(configJson, TypeToken.get(ID5Config.class));
            }
        } catch (Exception e) {
            LogHolder.LOG.warn(e, "Failed to parse JSON: ".concat(configJson));
            parsed = null;
        }
        ID5Config iD5Config = (ID5Config) parsed;
        // Only a parsed config with enabled true starts two background jobs: the fetcher's cleanup
        // check and the controller's signal observer. Both run on the background dispatcher.
        if (iD5Config != null && iD5Config.getEnabled()) {
            Id5Fetcher fetcher = id5.fetcher;
            AppLogger id5Log = LogHolder.LOG;
            id5Log.debug("cleanupCheck called");
            TaskDispatcher dispatcher = DispatcherHolder.background;
            CoroutineLauncher.launch(AdInfoFactory.create(dispatcher), null, null, new ContinuationWorker(fetcher, null, 24), 3);
            id5Log.debug("observeSignals called");
            CoroutineLauncher.launch(AdInfoFactory.create(dispatcher), null, null, new ContinuationWorker(id5, null, 23), 3);
        } else {
            LogHolder.LOG.debug("ID5 is disabled in remote config, skipping setup");
        }

        // Activity lifecycle callbacks tied to this application are registered after all the
        // service fields above are set.
        registerActivityLifecycleCallbacks(new ActivityCallbacks(this, 0));

        AppSettings airshipSettings = getPreferences();
        AppLogger airshipLog = LogHolder.LOG;
        airshipLog.info("init called, Airship will takeOff");
        ActionFactory readyAction = new ActionFactory(3, airshipSettings, this);
        boolean airshipInternalApp = ((AppPreferences) airshipSettings).isInternalAppInstalled();
        airshipLog.info("createAirshipConfigOptions called");
        // Both option pairs are filled from the same two string resources, and the site is EU. One
        // log level is VERBOSE; the other is VERBOSE for internal-app installs and ASSERT
        // otherwise. takeOff receives the built options and a callback wrapping readyAction, which
        // holds the settings and this application.
        com.urbanairship.a options = new com.urbanairship.a();
        options.p = Boolean.TRUE;
        options.e = getString(2132017209);
        options.f = getString(2132017210);
        options.c = getString(2132017209);
        options.d = getString(2132017210);
        options.I = AirshipSite.SITE_EU;
        AirshipLogLevel verbose = options.s = AirshipLogLevel.VERBOSE;
        options.t = !airshipInternalApp ? AirshipLogLevel.ASSERT : verbose;
        options.d(AirshipDefaults.PRIMARY, AirshipDefaults.SECONDARY);
        Airship.m(this, options.b(), new TakeOffCallback(readyAction));

        FirebaseMessaging messaging;
        // getInstance for the default app instance is called while holding the FirebaseMessaging
        // class lock.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(AppInstance.getDefault());
        }
        FirebaseInstanceIdInternal instanceId = messaging.b;
        PendingTask tokenTask;
        // When the instance-id component is present, its token task is used directly. Otherwise a
        // TokenFetchTask runs on the messaging executor and the task comes from the UsageCallback
        // it completes. Either way the same TokenListener gets the result.
        if (instanceId != null) {
            tokenTask = instanceId.getTokenTask();
        } else {
            UsageCallback tokenSource = new UsageCallback();
            messaging.g.execute(new TokenFetchTask(10, messaging, tokenSource));
            tokenTask = tokenSource.task;
        }
        tokenTask.addListener(new TokenListener(this, 1));

        SubscriptionManager subscriptionManager = this.subscriptions;
        if (subscriptionManager == null) {
            NullChecks.throwUninitialized("subscriptions");
            throw null;
        }
        Handler handler = subscriptionManager.handler;
        SyncRunnable refreshRunnable = subscriptionManager.refreshRunnable;
        // Removing the runnable before posting keeps at most one refresh pending. A repeated call
        // within five seconds moves the refresh to 5000 ms after that call instead of queuing a
        // second one.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 5000L);

        CrashHandle crashHandle = CrashReporter.getInstance();
        // No CrashReporter instance counts as no crash. Otherwise a crash in the previous run is
        // reported as an app crash event with KEY_STREAM_APP_CRASH set to Yes.
        if (crashHandle != null ? crashHandle.core.crashedLastRun : false) {
            TrackingEvent event = TrackingEvent.EVENT_APP_CRASH;
            Map crashProperties = Collections.singletonMap(TrackingKey.KEY_STREAM_APP_CRASH, "Yes");
            EventTracker.track(event, crashProperties);
        }

        // The user-agent blocked stations refresh is launched on the background dispatcher only
        // while FeatureFlags.isEnabled returns false.
        if (!FeatureFlags.isEnabled()) {
            airshipLog.debug("refreshUserAgentBlockedStations called");
            CoroutineLauncher.launch(AdInfoFactory.create(DispatcherHolder.background), null, null, new ContinuationWorker(this, null, 5), 3);
        }
    }
}
