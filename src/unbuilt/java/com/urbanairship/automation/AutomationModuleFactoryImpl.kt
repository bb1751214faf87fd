/*
 * Builds the automation module by constructing its whole object graph in one pass and returning it
 * as a module with a single feature. Three databases are opened in the no-backup files directory,
 * each named from the app key, and each is wrapped by another object. Shared pieces are created
 * once and passed to several consumers: the store access, the activity monitor, the worker pool,
 * the remote data access and the schedule executor. Objects that are filled by field assignment
 * are completed before they are handed on. Remote data sync is launched before the facade that
 * wraps it is built, and the companion reads automation settings straight from the current config.
 */
package com.urbanairship.automation

import android.app.Application
import android.content.Context
import com.urbanairship.Airship
import com.urbanairship.automation.engine.AutomationStore
import com.urbanairship.automation.limits.storage.FrequencyLimitDatabase
import com.urbanairship.automation.storage.AutomationDatabase
import com.urbanairship.modules.Module
import com.urbanairship.modules.automation.AutomationModuleFactory
import com.urbanairship.push.PushManager
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import unnamed.ActionRunner
import unnamed.ActionsSource
import unnamed.ActivityMonitor
import unnamed.AnalyticsClient
import unnamed.AnalyticsReporter
import unnamed.AppDispatchers
import unnamed.AudienceEvaluatorClient
import unnamed.AutomationComponent
import unnamed.AutomationFacade
import unnamed.AutomationFeature
import unnamed.AutomationSettings
import unnamed.CacheClient
import unnamed.ChannelClient
import unnamed.CompositeHandler
import unnamed.ConditionNotifier
import unnamed.ConfigBlock
import unnamed.ConfigCache
import unnamed.ContextBlock
import unnamed.ContextProvider
import unnamed.CoroutineContexts
import unnamed.CoroutineLauncher
import unnamed.DatabaseBuilders
import unnamed.DefaultClock
import unnamed.DeferredResolverClient
import unnamed.DelayProcessor
import unnamed.DelayStore
import unnamed.DisplayContext
import unnamed.DisplayCoordinator
import unnamed.Environment
import unnamed.EventFeedClient
import unnamed.ExecutionMonitor
import unnamed.ExperimentClient
import unnamed.Jobs
import unnamed.KeyedQueue
import unnamed.Lazies
import unnamed.LazyHolder
import unnamed.LegacyMigrator
import unnamed.MeteredUsageClient
import unnamed.MetricsClient
import unnamed.PendingResults
import unnamed.PreferenceStore
import unnamed.PrivacyControls
import unnamed.ProviderPair
import unnamed.RemoteDataAccess
import unnamed.RemoteDataClient
import unnamed.RemoteDataSync
import unnamed.RuntimeConfigHolder
import unnamed.ScheduleClock
import unnamed.ScheduleExecutor
import unnamed.ScheduleObserver
import unnamed.SchedulePreparer
import unnamed.ScheduleQuery
import unnamed.ScheduleRunner
import unnamed.ScheduleUpdate
import unnamed.Scopes
import unnamed.SetFactory
import unnamed.StateFlows
import unnamed.StoreAccess
import unnamed.Strings
import unnamed.SyncTask
import unnamed.TrackingComponent
import unnamed.TriggerBridge
import unnamed.TriggerProcessor
import unnamed.VersionStore
import unnamed.WorkerPool

/**
 * Has a no-argument constructor and keeps no state, so each build call creates a new graph, apart
 * from the static instances it reads such as the activity monitor, the default clock, the default
 * runner and the default environment.
 */
class AutomationModuleFactoryImpl() : AutomationModuleFactory {

    override val airshipVersion: String
        get() = "20.7.2"
    override val packageVersion: String
        get() = "!SDK-VERSION-STRING!:com.urbanairship.android:urbanairship-automation:20.7.2"

    override fun build(
        context: Context,
        dataStore: PreferenceStore,
        runtimeConfig: RuntimeConfigHolder,
        privacyManager: PrivacyControls,
        airshipChannel: ChannelClient,
        pushManager: PushManager,
        analytics: AnalyticsClient,
        remoteData: RemoteDataClient,
        experimentManager: ExperimentClient,

        meteredUsage: MeteredUsageClient,
        deferredResolver: DeferredResolverClient,
        eventFeed: EventFeedClient,
        metrics: MetricsClient,
        cache: CacheClient,
        audienceEvaluator: AudienceEvaluatorClient,

        ): Module {
        val audienceChecks = AutomationComponent(context, null, 14)
        val frequencyChecker = TrackingComponent(analytics, meteredUsage)
        val executors = WorkerPool(5)

        // This one remote data access is shared by the delay processor, the schedule preparer and
        // the remote data sync.
        val inAppMessageManager = RemoteDataAccess(context, remoteData)

        // Lazily create the shared activity monitor and register it with the application.
        var activityMonitor = ActivityMonitor.instance
        // The first check skips the lock when a monitor already exists; inside the lock the
        // instance is read again, so two builds racing here do not both create and register a
        // monitor.
        if (activityMonitor == null) {
            activityMonitor = synchronized(ActivityMonitor::class.java) {
                var created = ActivityMonitor.instance
                if (created == null) {
                    created = ActivityMonitor()
                    // The application context must be an Application, otherwise the cast throws
                    // and no monitor is stored.
                    val applicationContext = context.applicationContext
                    (applicationContext as Application).registerActivityLifecycleCallbacks(created.lifecycleCallbacks)
                    // The instance is stored only after its lifecycle callbacks are registered, so
                    // a monitor taken from this path is already hooked to the application.
                    ActivityMonitor.instance = created
                }
                created
            }
        }

        val frequencyLimitManager = TrackingComponent(dataStore, activityMonitor)

        // Database files are named as the app key plus a suffix inside noBackupFilesDir, so an app
        // key of KEY gives KEY_frequency_limits; the three databases here differ only by that
        // suffix.
        val frequencyLimitsName = Strings.concat(runtimeConfig.configOptions().appKey, "_frequency_limits")
        val frequencyLimitsBuilder = DatabaseBuilders.create(
            context,
            FrequencyLimitDatabase::class.java,
            File(context.noBackupFilesDir, frequencyLimitsName).absolutePath
        )
        // Both destructive flags are set the same way for all three databases built in this
        // method.
        frequencyLimitsBuilder.destructiveMigration = true
        frequencyLimitsBuilder.destructiveDowngrade = true
        val frequencyLimitDao = (frequencyLimitsBuilder.build() as FrequencyLimitDatabase).b()
        val clock = DefaultClock.instance
        val dispatcher = AppDispatchers.background
        // The store starts empty and is filled field by field; every field, from the dao to the
        // keyed queue, is set before the store reaches the schedule preparer and the remote data
        // sync.
        val frequencyLimitStore = AutomationComponent(0)
        frequencyLimitStore.dao = frequencyLimitDao
        frequencyLimitStore.clock = clock
        frequencyLimitStore.lock = ReentrantLock()
        // This scope runs on the background dispatcher with its own supervisor job, separate from
        // the sync scope created further down.
        frequencyLimitStore.scope = Scopes.create(CoroutineContexts.plus(dispatcher, Jobs.supervisor()))
        frequencyLimitStore.entries = LinkedHashMap()
        frequencyLimitStore.pending = ArrayList()
        frequencyLimitStore.queue = KeyedQueue(24)

        val storeName = Strings.concat(runtimeConfig.configOptions().appKey, "_automation_store")
        val storeBuilder = DatabaseBuilders.create(
            context,
            AutomationStore::class.java,
            File(context.noBackupFilesDir, storeName).absolutePath
        )
        storeBuilder.addMigrations(AutomationStore.a, AutomationStore.b, AutomationStore.c)
        storeBuilder.destructiveMigration = true
        storeBuilder.destructiveDowngrade = true
        val store = storeBuilder.build() as AutomationStore
        // The single StoreAccess is shared by the read and write blocks, the delay store, the
        // legacy migrator and the schedule executor, so all of them work on the same store.
        val storeAccess = StoreAccess(store)
        val readBlock = ScheduleQuery(storeAccess, null, 2)
        val writeBlock = ScheduleUpdate(storeAccess, null, 4)
        val storeHandlers = CompositeHandler(16, readBlock, writeBlock)
        val pendingResults = PendingResults()
        // The same frequencyChecker instance is also given to the usage notifier further down.
        val scheduleHandlers = CompositeHandler(frequencyChecker, storeHandlers, pendingResults, 28)
        val scheduleClock = ScheduleClock()
        val actionRunner = ActionRunner(18)
        val defaultRunner = ScheduleRunner.DEFAULT
        val environment = Environment.DEFAULT
        val providerHolder = LazyHolder(0)
        val contextProvider = ContextProvider(environment, context)
        val lazyProvider = Lazies.create(ContextBlock(context, environment, null, 17))
        // The holder receives its pair before the display coordinator is constructed with it.
        providerHolder.value = ProviderPair(contextProvider, lazyProvider)
        val displayCoordinator = DisplayCoordinator(context, providerHolder, activityMonitor)

        // audienceChecks and scheduleHandlers go both to this runner and to the trigger processor,
        // and the trigger bridge later gets this runner together with that processor.
        val scheduleStorage = ScheduleRunner(
            audienceChecks,
            frequencyLimitManager,
            displayCoordinator,
            scheduleHandlers,
            16
        )

        val conditionNotifier = ConditionNotifier(2)
        // The worker pool passed here is the same one the schedule executor receives.
        val triggerProcessor = TriggerProcessor(context, audienceChecks, scheduleHandlers, executors)
        val delayProcessor = DelayProcessor(conditionNotifier, triggerProcessor, inAppMessageManager, 5)
        val configCache = ConfigCache(runtimeConfig, cache)
        val configBlock = ConfigBlock(14, runtimeConfig)

        val legacyImporter = SchedulePreparer(
            actionRunner,
            scheduleStorage,
            deferredResolver,
            frequencyLimitStore,
            experimentManager,
            inAppMessageManager,
            configCache,
            audienceEvaluator,
            configBlock
        )

        val resolver = ExecutionMonitor(metrics, activityMonitor, eventFeed)
        val delayStore = DelayStore(storeAccess, scheduleClock)
        val displayContext = DisplayContext(context)
        val analyticsReporter = AnalyticsReporter(analytics, activityMonitor, displayContext)
        val migrationLock = LegacyMigrator.LOCK

        val databaseName = Strings.concat(runtimeConfig.configOptions().appKey, "_in-app-automation")
        val databaseBuilder = DatabaseBuilders.create(
            context,
            AutomationDatabase::class.java,
            File(context.noBackupFilesDir, databaseName).absolutePath
        )
        databaseBuilder.addMigrations(
            AutomationDatabase.a, AutomationDatabase.b, AutomationDatabase.c, AutomationDatabase.d,
            AutomationDatabase.e, AutomationDatabase.f
        )
        databaseBuilder.destructiveMigration = true
        databaseBuilder.destructiveDowngrade = true
        // Only this third database enables multi-instance invalidation.
        databaseBuilder.multiInstanceInvalidation = true
        val database = databaseBuilder.build() as AutomationDatabase
        val legacyMigrator = LegacyMigrator(database, false, 8, storeAccess)

        // The schedule observer, the remote data sync and the facade all receive this same
        // executor instance.
        val scheduleProvider = ScheduleExecutor(
            storeAccess,
            delayProcessor,
            legacyImporter,
            executors,
            resolver,
            delayStore,
            analyticsReporter,
            scheduleClock,
            legacyMigrator
        )

        val processor = TriggerBridge(4, triggerProcessor, scheduleStorage)
        val usageNotifier = ConditionNotifier(17, frequencyChecker)
        val scheduleObserver = ScheduleObserver(context, pushManager, dataStore, scheduleProvider, usageNotifier)
        val airship = Airship.a

        // Remote data synchronisation running on its own supervised scope.
        val syncDispatcher = AppDispatchers.background
        // The sync object is also filled by assignment; every field, including the refreshing flow
        // that starts at false, is set before its sync task is launched below.
        val remoteDataSync = RemoteDataSync(0)
        remoteDataSync.remoteDataAccess = inAppMessageManager
        remoteDataSync.executor = scheduleProvider
        remoteDataSync.frequencyLimits = frequencyLimitStore
        remoteDataSync.sdkVersion = "20.7.2"
        val syncScope = Scopes.create(CoroutineContexts.plus(syncDispatcher, Jobs.supervisor()))
        remoteDataSync.scope = syncScope
        val versionStore = VersionStore()
        versionStore.dataStore = dataStore
        remoteDataSync.store = versionStore
        remoteDataSync.refreshing = StateFlows.create(false)
        // The sync task starts here, during build, on the sync scope, before the facade and the
        // module exist.
        CoroutineLauncher.launch(syncScope, null, null, SyncTask(remoteDataSync, null, 1), 3)

        val automation = AutomationFacade(
            scheduleProvider,
            processor,
            scheduleObserver,
            remoteDataSync,
            dataStore,
            privacyManager,
            runtimeConfig
        )
        val feature = AutomationFeature(context, dataStore, automation)
        val actionsSource = ActionsSource(3)
        // The module exposes exactly one component, the feature wrapping the facade, together with
        // the actions source.
        val components = SetFactory.single(feature)
        return Module(components, actionsSource)
    }

    companion object {
        @JvmStatic
        fun automationSettings(runtimeConfig: RuntimeConfigHolder): AutomationSettings? {
            return runtimeConfig.configObserver.getConfig().automationSection?.settings
        }
    }
}
