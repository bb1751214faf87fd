/*
 * Builds and runs the contact layer. The constructor wires a ContactClient, two sources built in
 * parallel from that client's contact state, and a coroutine scope on a serial dispatcher. It then
 * moves any legacy named-user data into queued operations, clears the legacy preference keys, and
 * attaches listeners to the activity monitor, push component, lifecycle monitor and privacy
 * manager. Callers read the contact ID through stableContactId or contactIdInfo, which suspend on
 * the client's contact state; stableContactId may queue a resolve first. Privacy changes go
 * through checkPrivacy, which can queue a reset, and identify queues an identify only while
 * contacts are enabled.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.urbanairship.UALog
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every constructor parameter is used in init; contactsClient is handed to ContactBase and is also
 * the store the legacy keys are read from and removed from.
 */
class ContactManagerCore(
        context: Context,
        val contactsClient: PreferenceCache,
        val config: ConfigHolder,
        val privacyManager: PrivacyManagerHolder,
        val lifecycleMonitor: LifecycleHolder,
        dataStore: DataStoreHolder,
        val clock: ClockHolder,
        pushComponent: com.urbanairship.push.a,
        ee: ChannelHolder
) : ContactBase(context, contactsClient) {

    val systemClock: DefaultClock

    /**
     * Owns contactState and takes the queued operations; activeContactManager is this same
     * instance.
     */
    val contactManager: ContactClient

    val subscriptionSource: ContactSubscriptionSource

    /**
     * The active contact manager.
     */
    val activeContactManager: ContactClient

    /**
     * The contact identity flow.
     */
    val contactStateFlow: ContactStateFlow

    init {
        // The monitor is created at most once per process; the second null check inside the class
        // lock stops two threads that both passed the first check from each creating and
        // registering a monitor.
        val activityMonitorInstance = AppActivityMonitor.instance
                ?: synchronized(AppActivityMonitor::class.java) {
                    // The cast requires the application context to be an Application; a failing
                    // cast throws before the instance is stored, so a later call would try again.
                    AppActivityMonitor.instance ?: AppActivityMonitor().also { created ->
                        val applicationContext = context.applicationContext
                        (applicationContext as Application).registerActivityLifecycleCallbacks(created.lifecycleCallbacks)
                        AppActivityMonitor.instance = created
                    }
                }
        val defaultClock = DefaultClock.INSTANCE
        val jobScheduler = JobSchedulers.shared(context)
        val configProvider = ConfigProvider(config, 3)
        val client = ContactClient(contactsClient, lifecycleMonitor, jobScheduler, configProvider, dataStore, clock)
        val clientState = client.contactState
        // The channel source and the subscription source are built the same way, each from its own
        // pair of flows mapped from the client's contact state plus a watcher on the clock's
        // shared state.
        val channelFlow = MappedFlow(clientState, 16)
        val channelWatcherFlow = MappedFlow(clientState, 16)
        val channelClockState = clock.state as SharedStateFlow
        val channelUpdateAction = StateUpdateAction(clock, null, 1)
        val channelWatcher = ContactStateWatcher(channelWatcherFlow, channelClockState, channelUpdateAction)
        val channelSource: ContactSource = ContactChannelSource(config, privacyManager, channelFlow, channelWatcher)
        val subscriptionState = client.contactState
        val subscriptionFlow = MappedFlow(subscriptionState, 16)
        val subscriptionWatcherFlow = MappedFlow(subscriptionState, 16)
        val subscriptionClockState = clock.state as SharedStateFlow
        val subscriptionUpdateAction = StateUpdateAction(clock, null, 1)
        val subscriptionWatcher = ContactStateWatcher(subscriptionWatcherFlow, subscriptionClockState, subscriptionUpdateAction)
        val subscriptions = ContactSubscriptionSource(config, privacyManager, subscriptionFlow, subscriptionWatcher)
        val dispatcher = ContactDispatchers.newSerialDispatcher()

        systemClock = defaultClock
        contactManager = client
        subscriptionSource = subscriptions
        // Same object as contactManager, so either name reaches one client and one contactState.
        activeContactManager = contactManager
        val coroutineScope = CoroutineScope(dispatcher + ContactHelpers.newSupervisorJob())
        contactStateFlow = activeContactManager.contactState
        val channelListener = ChannelListener(this, 0)

        val source: ContactSource
        // Legacy data is migrated only while contacts are enabled; otherwise it is dropped unread
        // by the removals after this block.
        if (CoreUtils.isContactsEnabled(privacyManager)) {
            val namedUserId = contactsClient.get(NAMED_USER_ID_KEY) as String?
            if (namedUserId == null) {
                activeContactManager.ensureContactId()
                source = subscriptionSource
            } else {
                // identify checks the contacts flag again and queues an IdentifyOperation for the
                // stored ID.
                identify(namedUserId)
                if (CoreUtils.isAttributesEnabled(privacyManager)) {
                    val storedAttributes = contactsClient.get(ATTRIBUTE_MUTATION_STORE_KEY) as JsonValue?
                    val attributeList = (storedAttributes ?: JsonValue.NULL).optList()
                    val mutations = ArrayList<StoredAttributeMutation>()
                    for (item in attributeList) {
                        // An entry that fails to parse is logged and skipped, so one bad entry
                        // does not stop the others from migrating.
                        val mutation: StoredAttributeMutation? = try {
                            ContactHelpers.attributeMutationFromJson(item)
                        } catch (e: JsonException) {
                            UALog.e(e, "Invalid attribute mutation.")
                            null
                        }
                        if (mutation != null) {
                            mutations.add(mutation)
                        }
                    }
                    source = subscriptions
                    // Keeps only the latest mutation per attribute
                    val latestFirst = ArrayList<StoredAttributeMutation>()
                    val seenNames = LinkedHashSet<Any?>()
                    // Walking newest to oldest keeps the first hit per attribute name, and
                    // reversing again restores oldest-first order; for example [a=1, b=2, a=3]
                    // becomes [a=3, b=2] and then [b=2, a=3].
                    for (mutation in mutations.reversed()) {
                        if (seenNames.contains(mutation.attributeName)) {
                            continue
                        }
                        latestFirst.add(mutation)
                        seenNames.add(mutation.attributeName)
                    }
                    val attributeMutations = latestFirst.reversed()
                    // A missing value is treated as JSON null, whose optList is empty, so no tag
                    // mutations result.
                    val storedTags = contactsClient.get(PENDING_TAG_GROUP_MUTATIONS_KEY) as JsonValue?
                    val tagMutations = TagGroupMutations.collapse(TagGroupMutations.fromJsonList((storedTags
                            ?: JsonValue.NULL).optList()))
                    // One UpdateOperation carries both tag and attribute changes, and nothing is
                    // queued when both lists are empty.
                    if (attributeMutations.isNotEmpty() || tagMutations.isNotEmpty()) {
                        activeContactManager.addOperation(UpdateOperation(tagMutations, attributeMutations, null, 4))
                    }
                } else {
                    source = subscriptionSource
                }
            }
        } else {
            source = subscriptionSource
        }
        // The legacy keys are removed on every start, whichever branch ran, so each stored value
        // is migrated at most once.
        contactsClient.remove(PENDING_TAG_GROUP_MUTATIONS_KEY)
        contactsClient.remove(ATTRIBUTE_MUTATION_STORE_KEY)
        contactsClient.remove(NAMED_USER_ID_KEY)
        activityMonitorInstance.addApplicationListener(ForegroundListener(this, 2))
        pushComponent.s.add(PushListener(this, 0))
        coroutineScope.launch(block = ContactTask(this, null, 0))
        lifecycleMonitor.extenders.add(ChannelExtender(this, 2))
        coroutineScope.launch(block = ContactUpdateTask(this, null, 16))
        lifecycleMonitor.listeners.add(channelListener)
        privacyManager.listeners.add(PrivacyListener(this, 0))
        // Runs after the privacy listener is registered, applying the current privacy state once
        // at startup.
        checkPrivacy()
        activeContactManager.updatesEnabled = true
        activeContactManager.scheduleUpdate(UpdatePolicy.KEEP)
        val sourceState = source.state.value as SourceState
        MappedFlow(sourceState, 14)
        val channelState = channelSource.state.value as SourceState
        MappedFlow(channelState, 15)
    }

    /**
     * Returns the contact ID, resolving it again when the last resolve is too old.
     */
    suspend fun stableContactId(): String {
        val manager = contactManager
        // Suspends until the contact state yields a value that ResolveTimeFilter with a zero date
        // accepts, then casts it to ContactIdState.
        val resolvedStatus = MappedFlow(manager.contactState, 17).first(ResolveTimeFilter(0L, null, 0)) as ContactIdState

        // Resolve again if the last resolve is outside the refresh interval
        val timeSinceResolve = System.currentTimeMillis() - resolvedStatus.resolveDateMs
        // Use the fallback refresh interval when the remote config has none
        val listData = config.remoteConfigSource.current().contactSettings
        val refreshInterval = listData?.foregroundInterval ?: fallbackRefreshInterval
        // Example: with no remote interval the limit is 600,000 ms, so a contact resolved 300,000
        // ms ago is returned as is, while one resolved 900,000 ms ago leads to a new resolve.
        if (timeSinceResolve <= refreshInterval) {
            return resolvedStatus.contactId
        }

        // The same timestamp goes into the ResolveOperation and into the filter for the second
        // wait, so the two share one date.
        val resolveDate = System.currentTimeMillis()

        manager.addOperation(ResolveOperation(resolveDate, false))
        val refreshed = MappedFlow(manager.contactState, 17).first(ResolveTimeFilter(resolveDate, null, 0)) as ContactIdState
        return refreshed.contactId
    }

    /**
     * Performs the same wait as stableContactId but with no age check and no resolve, and returns
     * the ID with the named user ID taken from the same state.
     */
    suspend fun contactIdInfo(): ContactIdResult {
        val manager = contactManager
        val resolvedStatus = MappedFlow(manager.contactState, 17).first(ResolveTimeFilter(0L, null, 0)) as ContactIdState
        return ContactIdResult(resolvedStatus.contactId, resolvedStatus.namedUserId)
    }

    /**
     * @return list of supported actions.
     */
    override fun getJobActions(): List<String> = listOf(ACTION_UPDATE_CONTACT)

    /**
     * Runs the contact update job.
     */
    override suspend fun onPerformJob(jobInfo: JobInfo2): JobOutcome {
        // Actions other than ACTION_UPDATE_CONTACT are reported as successful without doing any
        // work.
        if (ACTION_UPDATE_CONTACT != jobInfo.action) {
            return JobOutcome.SUCCESS
        }
        val manager = contactManager
        // The update task runs on the client's own dispatcher, and its Boolean result maps to
        // SUCCESS or FAILURE.
        val updated = withContext(manager.dispatcher, ContactTask(manager, null, 2)) as Boolean
        return if (updated) JobOutcome.SUCCESS else JobOutcome.FAILURE
    }

    /**
     * If any feature is enabled, a contact ID is ensured; with contacts disabled, a ResetOperation
     * is queued unless there is nothing to clear.
     */
    fun checkPrivacy() {
        val anyEnabled = privacyManager.isAnyFeatureEnabled(false)
        val manager = contactManager
        if (anyEnabled) {
            manager.ensureContactId()
        }

        if (!CoreUtils.isContactsEnabled(privacyManager)) {
            // The reset is skipped only when an identity exists, stored anonymous data is null or
            // empty, the last identity is anonymous and no operations are pending; with no last
            // identity, the reset is always queued.
            if (manager.lastContactIdentity() != null) {
                val anonymousData = manager.preferences.get(ContactClient.ANONYMOUS_DATA_KEY) as AnonymousContactData?
                if (anonymousData == null || anonymousData.isEmpty()) {
                    val lastIdentity = manager.lastContactIdentity()
                    if ((lastIdentity == null || lastIdentity.isAnonymous) && manager.pendingOperations().isEmpty()) {
                        return
                    }
                }
            }
            manager.addOperation(ResetOperation.INSTANCE)
        }
    }

    /**
     * init also calls this during migration, before any listener is registered; with contacts
     * disabled the request is only logged and dropped.
     */
    fun identify(id: String) {
        if (!CoreUtils.isContactsEnabled(privacyManager)) {
            UALog.d(message = LogMessage(7))
            return
        }
        contactManager.addOperation(IdentifyOperation(id))
    }

    companion object Actions {

        /**
         * The preference key that stores the named user's ID.
         */
        @JvmField
        val NAMED_USER_ID_KEY = AttributeParser.stringKey("com.urbanairship.nameduser.NAMED_USER_ID_KEY")
        /**
         * Legacy JSON list of stored attribute mutations, which init migrates and then removes.
         */
        @JvmField
        val ATTRIBUTE_MUTATION_STORE_KEY =
                AttributeParser.jsonKey(
                        "com.urbanairship.nameduser.ATTRIBUTE_MUTATION_STORE_KEY"
                )
        /**
         * The only job action handled here; getJobActions returns it and onPerformJob matches
         * against it.
         */
        const val ACTION_UPDATE_CONTACT = "ACTION_UPDATE_CONTACT"
        /**
         * The preference key storing the last resolve date for the
         * current contact.
         */
        @JvmField
        val lastResolvedDateKey =
                PreferenceKey(22, "com.urbanairship.contacts.LAST_RESOLVED_DATE_KEY", LongEncoder.INSTANCE, LongDecoder.INSTANCE)
        /**
         * Legacy JSON list of pending tag group mutations, which init collapses, migrates and then
         * removes.
         */
        @JvmField
        val PENDING_TAG_GROUP_MUTATIONS_KEY =
                AttributeParser.jsonKey(
                        "com.urbanairship.nameduser.PENDING_TAG_GROUP_MUTATIONS_KEY"
                )
        const val contactRefreshInterval = 36 * 100000L
        /**
         * Equals 600,000 ms; stableContactId uses it when the remote contact settings are missing
         * or give no foreground interval.
         */
        const val fallbackRefreshInterval = 60 * 10000L
    }
}
