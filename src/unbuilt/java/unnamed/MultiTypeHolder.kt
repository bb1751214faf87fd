/*
 * Holds three untyped slots (primary, secondary, tertiary) plus an integer kind, and each
 * constructor fills the slots for one of many unrelated roles: JSON-backed label data, a lite ads
 * SDK adapter holder, a transport stream reader, image header probing, dependency providers, a
 * coroutine-guarded lazy value, timers, subscriptions and engine failure handling. Each method
 * casts the slots to the types its role expects, so a method only works on an instance built by
 * the matching constructor. The methods get and toString switch on kind to choose a branch.
 * Several methods rewrite slots as state, for example setUp followed by consume, or post replacing
 * its pending runnable. The companion keeps a lazily created process-wide instance and thread
 * checks that only log.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.urbanairship.UALog
import com.urbanairship.actions.ActionValue
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import com.urbanairship.push.PushMessage
import de.calteto.android.AppApplication
import de.calteto.android.base.models.Episode
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * One class implementing many callback interfaces; which interface methods are meaningful depends
 * on the constructor used, since each reads the slots with its own casts.
 */
class MultiTypeHolder : InstanceProvider, StreamConnection, ConfirmListener, ImageHeaderSource, BitmapSource,
    SectionPayloadConsumer, ImageTypeSource, LifecycleHook, TaskCompleteListener, EngineFailureCallback {

    // Selects which of the merged behaviours this instance provides.
    val kind: Int
    /**
     * The three slots carry no fixed type; a ClassCastException follows if a method runs on an
     * instance whose constructor stored other types.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null

    /**
     * Builds kind 15 from JSON: primary gets the matched label type, secondary the view id and
     * tertiary the parsed view type; a missing field or unknown type throws.
     */
    constructor(json: JsonObjectMap) {
        this.kind = 15
        val typeName: String = requireField(json, "type")
        // Matching ignores case, so "Foo" and "foo" pick the same entry; when nothing matches a
        // JsonException names the bad value.
        val type = AssociatedLabelType.all.firstOrNull { it.value.equals(typeName, ignoreCase = true) }
            ?: throw JsonException("Invalid AssociatedLabel type: $typeName")
        primary = type
        secondary = requireField<String>(json, "view_id")
        val viewType: String = requireField(json, "view_type")
        tertiary = ViewType.from(viewType)
    }

    /**
     * Reads a required field and converts it by the reified target type T; a key absent from the
     * map fails before any conversion.
     */
    private inline fun <reified T> requireField(json: JsonObjectMap, key: String): T {
        val field = json.opt(key) ?: JsonChecks.fail("Missing required field: '$key'")
        // The branch is chosen by the exact class of T, e.g. requireField<String>(json, "view_id")
        // takes the optString branch; unlisted types fail with a message naming the type and key.
        return when (T::class) {
            String::class -> field.optString() as T
            CharSequence::class -> field.optString() as T
            Boolean::class -> field.getBoolean(false) as T
            Long::class -> field.getLong(0L) as T
            // Unsigned wrappers reuse the signed getters, so the raw bits are wrapped unchanged.
            UnsignedLongValue::class -> UnsignedLongValue(field.getLong(0L)) as T
            Double::class -> field.getDouble(0.0) as T
            Float::class -> field.getFloat(0.0f) as T
            Int::class -> field.getInt(0) as T
            UnsignedIntValue::class -> UnsignedIntValue(field.getInt(0)) as T
            JsonArrayList::class -> field.optList() as T
            JsonObjectMap::class -> field.optMap() as T
            JsonValue::class -> field.toJsonValue() as T
            else -> JsonChecks.fail("Invalid type '${T::class.java.simpleName}' for field '$key'")
        }
    }

    /**
     * Returns without posting when no view is stored; otherwise the hide work is posted to the
     * activity's UI thread.
     */
    fun hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading")
        val view = tertiary as View? ?: return
        (primary as Activity).runOnUiThread(UiRunnable(16, this, view))
    }

    /**
     * Stores an adapter creator in the AtomicReference from tertiary; when the lite SDK flag is on
     * it first asks the service, and a null service, a null answer or a RemoteException all fall
     * back to the given creator.
     */
    fun setAdapterCreator(fallback: AdapterCreator) {
        val reference = tertiary as AtomicReference<AdapterCreator?>
        if (AdFlags.useLiteSdkAdapter.get() as Boolean) {
            val service = secondary as LiteSdkInfoService?
            var adapterCreator: AdapterCreator? = if (service != null) {
                try {
                    service.getAdapterCreator()
                } catch (e: RemoteException) {
                    null
                }
            } else {
                null
            }
            if (adapterCreator == null) {
                adapterCreator = fallback
            }
            // Only the first non-null value is kept.
            while (!reference.compareAndSet(null, adapterCreator) && reference.get() == null) {
            }
        } else {
            // Loops only while the CAS fails and the reference is still null, so an already stored
            // creator is left in place.
            while (!reference.compareAndSet(null, fallback) && reference.get() == null) {
            }
        }
    }

    /**
     * An undefined night mode counts as not night.
     */
    fun isNightMode(): Boolean = ((primary as Activity).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Stores the offset adjuster for consume, asks the id source for a new id, opens a track
     * output and immediately gives it the format from primary; consume relies on both slots being
     * set here.
     */
    override fun setUp(adjuster: TimeOffsetAdjuster, outputs: TrackOutputFactory, idSource: TrackIdSource) {
        secondary = adjuster
        idSource.generateNewId()
        idSource.getFormatId()
        val output = outputs.track(idSource.trackId, 5)
        tertiary = output
        output.format(primary as TrackFormat)
    }

    /**
     * Collects the names of missing required values into one message, e.g. with neither set the
     * message ends in " backendName priority"; only when nothing is missing is the context built.
     */
    fun build(): BackendContext {
        var missing = if (primary as String? == null) " backendName" else ""
        if (tertiary as DeliveryPriority? == null) {
            missing = "$missing priority"
        }
        if (missing.isEmpty()) {
            // Secondary may be null and is passed through unchecked.
            return BackendContext(primary as String, secondary as ByteArray?, tertiary as DeliveryPriority)
        }
        StateChecks.fail("Missing required properties:$missing")
    }

    @Throws(IOException::class)
    override fun cancel() {
        (primary as StreamConnection).cancel()
    }

    @Throws(IOException::class)
    override fun getOrientation(): Int {
        // Asks each header parser in list order for the orientation of the same buffer and returns
        // the first answer other than -1; a null buffer or no answer yields -1.
        val parsers = secondary as List<*>
        val buffer = BufferUtils.rewound(primary as ByteBuffer)
        val pool = tertiary as ByteArrayPool
        if (buffer != null) {
            val size = parsers.size
            for (i in 0 until size) {
                val parser = parsers[i] as HeaderParser
                val orientation = try {
                    parser.readOrientation(buffer, pool)
                } finally {
                    (buffer as Buffer).position(0)
                }
                if (orientation != -1) {
                    return orientation
                }
            }
        }
        return -1
    }

    override fun source(): DataSource = secondary as BufferedDataSource

    /**
     * Writes one sample per call: the time is the last adjusted time plus the offset, or the first
     * sample time when nothing was adjusted yet, and nothing is written while either value is
     * unset.
     */
    override fun consume(data: ParsableBuffer) {
        val adjuster = secondary as TimeOffsetAdjuster
        val sampleTimeUs = synchronized(adjuster) {
            val lastAdjusted = adjuster.lastAdjustedTime
            if (lastAdjusted != TIME_UNSET) lastAdjusted + adjuster.timestampOffset else adjuster.firstSampleTime()
        }
        // The offset is read under the adjuster lock again, separately from the sample time.
        val offset = synchronized(adjuster) { adjuster.timestampOffset }
        if (sampleTimeUs != TIME_UNSET && offset != TIME_UNSET) {
            val format = primary as TrackFormat
            // When the adjuster offset changed, a copied format with the new offset replaces
            // primary and is sent to the sink before the sample data.
            if (offset != format.offsetUs) {
                val builder = TrackFormatBuilder(format)
                builder.offsetUs = offset
                val updated = TrackFormat(builder)
                primary = updated
                (tertiary as TrackSink).format(updated)
            }
            // The size is read before sampleData consumes the buffer, and the same size is then
            // passed to the metadata call.
            val size = data.bytesLeft()
            (tertiary as TrackSink).sampleData(size, data)
            (tertiary as TrackSink).sampleMetadata(sampleTimeUs, 1, size, 0, null)
        }
    }

    /**
     * Chooses what to build by kind; each branch pulls its dependencies from the three slot
     * providers at call time, so every call creates a new object.
     */
    override fun get(): Any? = when (kind) {
        4 -> {
            val config = (primary as InstanceProvider).get() as BundleConfig
            val client = (secondary as InstanceProvider).get() as BundleClient
            val registry = (tertiary as InstanceProvider).get() as BundleRegistry
            ServiceBundle(config, client, registry)
        }
        12 -> {
            val context = (primary as ContextHolder).context as Context
            val coroutineContext = (secondary as ScopedProvider).get() as DispatcherContext
            val serializer = (tertiary as LazyInstanceProvider).get() as PreferencesSerializer
            StoreFactory.create(
                serializer,
                TaggedHolder(DefaultValueFactory(serializer, 0), 3),
                Scopes.create(coroutineContext),
                FileProducer(context, 1)
            )
        }
        19 -> {
            val module = primary as AppModule
            val podcasts = (secondary as InstanceProvider).get() as PodcastRepository
            val highlights = (tertiary as InstanceProvider).get() as HighlightRepository
            // An EnumMap keyed by section type, then copied into an immutable map so callers
            // cannot change the factory set.
            val map = EnumMap<SectionType, Any>(SectionType::class.java)
            val application = module.application as AppApplication
            map[SectionType.PODCAST] = PodcastSectionFactory(application, podcasts)
            map[SectionType.HIGHLIGHT_CONTAINER] = HighlightSectionFactory(application, highlights)
            MapUtils.immutableCopy(map)
        }
        21 -> {
            val coroutineContext = (primary as ScopedProvider).get() as DispatcherContext
            val store = (secondary as ScopedProvider).get() as StateStore
            val monitor = (tertiary as LazyInstanceProvider).get() as StateMonitor
            StateController(coroutineContext, store, monitor)
        }
        else -> {
            val firstLimit = ValueLimit(6)
            val secondLimit = ValueLimit(4)
            val transport = (primary as SourceProvider).get() as DataTransport
            val gateway = (secondary as StoreProvider).get() as GatewayClient
            val queue = (tertiary as ClientProvider).get() as WorkQueue
            ComposedService(firstLimit, secondLimit, transport, gateway, queue)
        }
    }

    /**
     * Rewinds the stored buffer, wraps it as a stream and passes this holder along to the decoder.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap {
        val buffer = BufferUtils.rewound(primary as ByteBuffer)
        return BitmapDecoding.decode(BufferInputStream(buffer), options, this)
    }

    @Throws(IOException::class)
    override fun hasExtendedFormat(): Boolean {
        val parsers = secondary as List<*>
        val buffer = BufferUtils.rewound(primary as ByteBuffer)
        val pool = tertiary as ByteArrayPool
        if (buffer != null) {
            val size = parsers.size
            for (i in 0 until size) {
                val parser = parsers[i] as HeaderParser
                val found = try {
                    parser.hasExtendedFormat(buffer, pool)
                } finally {
                    (buffer as Buffer).position(0)
                }
                if (found) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Tracks the episode event first, then confirms removal; the checkbox state value 2 is what is
     * passed as true.
     */
    override fun onConfirm() {
        val screen = primary as EpisodeScreen
        val tracker = screen.tracker
        val episode = secondary as Episode
        tracker.track(EpisodeEvents.fromEpisode(episode))
        screen.episodeActions.confirmRemoval(episode, (tertiary as EpisodeDialog).binding.layout.checkBox.checkedState == 2)
    }

    /**
     * start and stop do nothing for this holder.
     */
    override fun start() {}

    override fun sink(): DataSink = tertiary as BufferedDataSink

    override fun stop() {}

    /**
     * Type detection uses the parser list in secondary over a rewound copy of the primary buffer.
     */
    @Throws(IOException::class)
    override fun getImageType(): ImageType =
        HeaderParsers.detectType(secondary as List<*>, BufferUtils.rewound(primary as ByteBuffer))

    /**
     * Only a confirmed dismissal cancels the pending removal of the episode.
     */
    override fun onDismiss(dialog: DialogHandle, confirmed: Boolean) {
        if (confirmed) {
            (primary as EpisodeScreen).episodeActions.cancelRemoval(secondary as Episode)
        }
    }

    /**
     * Clears every pending callback on the timeout handler first, then settles the completion
     * source: a result on success, a null completion of the stored task on cancel, or the task's
     * exception otherwise.
     */
    override fun onComplete(task: PendingTask) {
        (primary as TimeoutHandler).removeCallbacksAndMessages(null)
        val source = secondary as CompletionSource
        if (task.isSuccessful()) {
            source.setResult(task.getResult())
            return
        }
        if ((task as PendingTaskImpl).canceled) {
            ((tertiary as TaggedHolder).value as PendingTaskImpl).complete(null)
            return
        }
        // A failed task is expected to carry an exception; a null one throws here instead of being
        // set.
        val exception = Objects.requireNonNull(task.getException())
        source.setException(exception)
    }

    /**
     * Maps the position's ordinal to a slot, 0 to primary, 1 to secondary and 2 to tertiary.
     */
    fun valueAt(position: SlotPosition): SlotValue = when (position.ordinal) {
        0 -> primary as SlotValue
        1 -> secondary as SlotValue
        2 -> tertiary as SlotValue
        else -> throw NoWhenBranchMatchedException()
    }

    // Returns the cached value, loading it once under the lock if absent.
    suspend fun getOrLoad(): Any? {
        // The mutex serialises callers, so concurrent first calls run the loader only once and
        // later calls see the cached value.
        val lock = secondary as CoroutineMutex
        lock.lock()
        try {
            var result = tertiary
            if (result == null) {
                result = (primary as suspend () -> Any?).invoke()
            }
            // A null result is stored too, so a loader returning null will run again on the next
            // call.
            tertiary = result
            return result
        } finally {
            // Unlocking in finally releases the mutex even when the loader throws or the coroutine
            // is cancelled.
            lock.unlock(null)
        }
    }

    /**
     * Emits using the default event factory built around this holder.
     */
    fun emitDefault() {
        emit(TimedEventFactory(this, 0))
    }

    /**
     * Runs the previously posted runnable synchronously before replacing it, then posts the new
     * one at the front of the handler queue so it runs before other queued messages.
     */
    fun post(update: StateUpdate) {
        val pending = tertiary as StateRunnable?
        pending?.run()
        val runnable = StateRunnable(primary as StateDispatcher, update, 0)
        tertiary = runnable
        (secondary as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Removes the owner's key from the map in primary; the !! throws if that owner was never
     * registered, and a found registry entry has its count lowered under its own lock.
     */
    fun release(owner: ResourceOwner) {
        val key = (primary as HashMap<Any?, Any?>).remove(owner)!! as ResourceKey
        val entry = (tertiary as ResourceRegistry).entries[key] as ResourceEntry?
        if (entry != null) {
            synchronized(entry) {
                entry.refCount--
            }
            return
        }
    }

    /**
     * Kind 2 prints the action arguments, kind 28 prints the name and linked values in braces, and
     * every other kind uses the default text.
     */
    override fun toString(): String = when (kind) {
        2 -> {
            val situation = primary as ActionSituation
            val value = secondary as ActionValue?
            val metadata = tertiary as Bundle?
            "ActionArguments { situation: $situation, value: $value, metadata: $metadata }"
        }
        28 -> {
            val builder = StringBuilder(32)
            builder.append(primary as String)
            builder.append('{')
            // Starts after the head node, which the name constructor creates as a placeholder
            // without a listed value.
            var node = (secondary as LinkedValue).next as LinkedValue?
            var separator = ""
            while (node != null) {
                val value = node.value
                builder.append(separator)
                if (value != null && value.javaClass.isArray) {
                    // Arrays go through deepToString inside a one-element array and the outer
                    // brackets are cut, e.g. an int array 1, 2 gives "[[1, 2]]" and then "[1, 2]".
                    val text = Arrays.deepToString(arrayOf<Any?>(value))
                    builder.append(text, 1, text.length - 1)
                } else {
                    builder.append(value)
                }
                node = node.next as LinkedValue?
                separator = ", "
            }
            builder.append('}').toString()
        }
        else -> super.toString()
    }

    /**
     * Copies all three values from the given set into the matching slots.
     */
    fun setAll(values: SlotValues) {
        primary = values.first
        tertiary = values.third
        secondary = values.second
    }

    fun setValueAt(position: SlotPosition, value: SlotValue) {
        when (position.ordinal) {
            0 -> primary = value
            1 -> secondary = value
            2 -> tertiary = value
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A null name fails; a non-null name replaces primary.
     */
    fun setBackendName(backendName: String?) {
        if (backendName != null) {
            primary = backendName
            return
        }
        Nulls.fail("Null backendName")
    }

    /**
     * Casts each slot, so a slot not holding a slot value throws here.
     */
    fun toValues(): SlotValues = SlotValues(primary as SlotValue, secondary as SlotValue, tertiary as SlotValue)

    /**
     * Stops the timer, turns the elapsed time into an event, delivers it and then clears the
     * callback, so each stored callback receives one event; without a callback it only logs.
     */
    fun emit(transform: (ElapsedDuration) -> TimedEvent) {
        val timer = secondary as ElapsedTimer
        val callback = tertiary as ((TimedEvent) -> Any?)?
        if (callback == null) {
            UALog.e(null, LogMessages(2))
            return
        }
        timer.stop()
        val elapsed = ElapsedDuration.between(timer.startTime, timer.now())
        callback(transform(ElapsedDuration(elapsed)))
        tertiary = null
    }

    /**
     * Removes the subscriber stored in tertiary from the list under the key in secondary and
     * writes the list back only when entries remain.
     */
    fun unsubscribe() {
        val store = primary as KeyedListStore
        val key = secondary as String
        val list = store.get(key) as MutableList<Any?>?
        list?.remove(tertiary as Subscriber)
        if (list != null && !list.isEmpty()) {
            store.put(key, list)
        }
    }

    /**
     * Under the engine lock marks the engine state as 1 and the handle destroyable; a failure
     * trace is reported only when the reporting flag is on and a reporter is set.
     */
    override fun onLoadFailed() {
        AdsLog.debug("loadNewJavascriptEngine (failure): Trying to acquire lock")
        val engine = tertiary as JsEngineHolder
        synchronized(engine.lock) {
            AdsLog.debug("loadNewJavascriptEngine (failure): Lock acquired")
            engine.state = 1
            AdsLog.debug("Failed loading new engine. Marking new engine destroyable.")
            (primary as EngineHandle).markDestroyable()
            if (EngineFlags.reportLoadFailures.get() as Boolean) {
                val reporter = engine.failureReporter as FailureReporter?
                if (reporter != null) {
                    val trace = secondary as LoadTrace
                    trace.setReason("Failed loading new engine")
                    trace.setSuccessful(false)
                    reporter.report(trace.build())
                }
            }
        }
        AdsLog.debug("loadNewJavascriptEngine (failure): Lock released")
    }

    /**
     * Leaves all slots null; only kind is set, and the flag argument is not used.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 29 setup used by onLoadFailed: handle, trace and engine holder in slot order.
     */
    constructor(engine: JsEngineHolder, handle: EngineHandle, trace: LoadTrace) {
        kind = 29
        primary = handle
        secondary = trace
        tertiary = engine
    }

    /**
     * Kind 27: primary is the activity and secondary its window manager; tertiary starts empty.
     */
    constructor(activity: Activity) {
        kind = 27
        tertiary = null
        primary = activity
        secondary = activity.getSystemService("window") as WindowManager
    }

    /**
     * Kind 0 setup for setAdapterCreator: the service may be null, and tertiary starts as an empty
     * AtomicReference.
     */
    constructor(context: Context, service: LiteSdkInfoService?) {
        kind = 0
        tertiary = AtomicReference<Any?>()
        primary = context
        secondary = service
    }

    /**
     * Kind 28 stores the name and a shared head node for toString; any other kind instead builds a
     * transport stream format with the name as sample type.
     */
    constructor(name: String, kind: Int) {
        this.kind = kind
        when (kind) {
            28 -> {
                val head = LinkedValue(20, false)
                secondary = head
                tertiary = head
                primary = name
            }
            else -> {
                val builder = TrackFormatBuilder()
                builder.setContainerMime("video/mp2t")
                builder.setSampleMime(name)
                primary = TrackFormat(builder)
            }
        }
    }

    constructor(situation: ActionSituation, value: ActionValue?, metadata: Bundle?) {
        kind = 2
        primary = situation
        secondary = value
        tertiary = metadata
    }

    constructor(context: Context, message: PushMessage) {
        kind = 22
        secondary = message
        primary = context.applicationContext
    }

    /**
     * Kind 16 needs the calling thread to have a Looper, otherwise requireNonNull throws.
     */
    constructor(listener: StateListener) {
        kind = 16
        primary = StateDispatcher(listener, true)
        secondary = Handler(Objects.requireNonNull(Looper.myLooper()))
    }

    /**
     * Kind 1 makes two serial workers over the background service and one over the blocking
     * service.
     */
    constructor(backgroundService: ExecutorService, blockingService: ExecutorService) {
        kind = 1
        primary = SerialWorker(backgroundService)
        secondary = SerialWorker(backgroundService)
        Scopes.verify(null)
        tertiary = SerialWorker(blockingService)
    }

    /**
     * Kind 17 starts all three slots as the same NONE default; other kinds get a default handler
     * in tertiary.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            17 -> {
                val none = DefaultSlots.NONE
                primary = none
                secondary = none
                tertiary = none
            }
            else -> tertiary = DefaultHandler(29)
        }
    }

    /**
     * Kind 6 keeps the connection and buffered wrappers of its source and sink for source(),
     * sink() and cancel().
     */
    constructor(connection: StreamConnection) {
        kind = 6
        primary = connection
        val source = connection.source()
        secondary = BufferedDataSource(source)
        tertiary = StreamBuffers.buffer(connection.sink())
    }

    constructor(module: ProviderModule, first: InstanceProvider, second: InstanceProvider, third: InstanceProvider) {
        kind = 4
        primary = first
        secondary = second
        tertiary = third
    }

    constructor(target: ReflectionTarget, methods: Array<Method>, method: Method) {
        kind = 24
        primary = target
        secondary = methods
        tertiary = method
    }

    /**
     * Kind 18 setup for getOrLoad: the loader and a new mutex, with tertiary starting empty so the
     * first call loads.
     */
    constructor(loader: suspend () -> Any?) {
        kind = 18
        primary = loader
        secondary = Mutexes.create()
    }

    /**
     * General constructor that stores any kind and slot values as given.
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * Kind 9 setup for release: a fresh owner map, the key and the registry that holds the counted
     * entries.
     */
    constructor(registry: ResourceRegistry, key: ResourceKey) {
        kind = 9
        tertiary = registry
        primary = HashMap<Any?, Any?>()
        secondary = key
    }

    companion object {
        /**
         * Sentinel compared against adjuster times in consume to mean the time is not set.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Cached result of getInstance, shared by the whole process.
         */
        @JvmField
        var instance: MultiTypeHolder? = null

        @JvmField
        val threadChecks = ThreadChecks()

        /**
         * Creates the shared instance once under the class lock; the lite SDK service is loaded by
         * reflection only when the version flag lies within the accepted range.
         */
        @JvmStatic
        fun getInstance(context: Context): MultiTypeHolder {
            synchronized(MultiTypeHolder::class.java) {
                val existing = instance
                if (existing == null) {
                    val applicationContext = context.applicationContext
                    val version = AdFlags.liteSdkVersion.get() as Long
                    var sdkInfo: LiteSdkInfoService? = null
                    // A version of 0 or below, or one above the bound, skips loading and leaves
                    // the service null.
                    if (version > 0L && version <= 262180000L) {
                        var failure: Exception? = null
                        try {
                            sdkInfo = LiteSdkInfoStub.asInterface(
                                applicationContext.classLoader
                                    .loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo")
                                    .getConstructor(Context::class.java).newInstance(applicationContext) as IBinder
                            )
                        } catch (e: ClassCastException) {
                            failure = e
                        } catch (e: ClassNotFoundException) {
                            failure = e
                        } catch (e: NoSuchMethodException) {
                            failure = e
                        } catch (e: IllegalAccessException) {
                            failure = e
                        } catch (e: InstantiationException) {
                            failure = e
                        } catch (e: InvocationTargetException) {
                            failure = e
                        }
                        // Any of the listed reflection failures is logged and the instance is
                        // still created, with a null service.
                        if (failure != null) {
                            AdsLog.error("Failed to retrieve lite SDK info.", failure)
                        }
                    }
                    val created = MultiTypeHolder(applicationContext, sdkInfo)
                    instance = created
                    return created
                }
                return existing
            }
        }

        /**
         * Only logs a debug message when the caller is not on a background thread, and only if
         * debug logging is enabled for that tag; nothing is thrown.
         */
        @JvmStatic
        fun checkBackgroundThread() {
            if (!threadChecks.isBackgroundThread()) {
                val message = "Must be called on a background thread, was called on " + Thread.currentThread().name + "."
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
            }
        }

        /**
         * Same as the background check, but for the blocking thread.
         */
        @JvmStatic
        fun checkBlockingThread() {
            if (!threadChecks.isBlockingThread()) {
                val message = "Must be called on a blocking thread, was called on " + Thread.currentThread().name + "."
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
            }
        }
    }
}
