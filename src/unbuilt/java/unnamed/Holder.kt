/*
 * Adapts one object to many callback, factory and parser interfaces: an Int kind picked at
 * construction decides what the untyped delegate holds, and each method casts delegate to the type
 * it needs and forwards to it. The primary constructor fills delegate by kind, and the other
 * constructors take it directly. A method called on an instance whose delegate is of another type
 * fails at its cast. The only shared mutable state is delegate, which operationFor and
 * onBillingSetupFinished also rewrite. The companion holds the prebuilt instances and the
 * billing-availability mapping.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import com.urbanairship.json.JsonValue
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

class Holder : Applier, BillingConnectionListener, ValueSupplier, ColorSource, OperationProvider,
    ControlBinding, JobBinder, ContinueCallback, InstanceFactory, TypeCarrier, LogTarget, CueParser {

    /**
     * Role of this instance; fixed at construction and read again only by get() and toString() to
     * switch behavior.
     */
    @JvmField
    val kind: Int

    /**
     * Target that every method casts to its own expected type; it stays null when built through
     * the Char constructor.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * marker is ignored; kinds with no branch get a fresh HashSet, so kind 7, for example, yields
     * an empty set.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        // caller and index are used only by the kind 23 stack walk.
        var caller: Class<*>? = null
        var index = 0
        when (kind) {
            2 -> {
                var factory: MessageInfoSource = EMPTY_FACTORY
                // The value is read and dropped, which only forces that object to initialize
                // before the lookup.
                ProtoRuntime.INSTANCE
                try {
                    // The reflective lookup makes the descriptor factory optional at runtime;
                    // invoke(null) targets a static method, and any failure leaves EMPTY_FACTORY
                    // in place.
                    factory = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as MessageInfoSource
                } catch (e: Exception) {
                    // keeps the empty factory when the descriptor factory is not available
                }
                // The generated factory is listed first, followed by the descriptor factory or the
                // empty one.
                val factories = arrayOf<MessageInfoSource>(InfoFactoryImpl.GENERATED, factory)
                val chain = FactoryChain()
                chain.factories = factories
                ProtoInternal.UTF_8
                delegate = chain
            }
            3 -> {
                ProtoVersion.level
                val sources = arrayOf<SchemaSource>(SharedDefaults.schemaSource, DEFAULT_SOURCE)
                val group = SourceGroup(sources, 13)
                ProtoText.utf8
                delegate = group
            }
            4 -> delegate = DefaultMarker.INSTANCE
            8 -> delegate = AtomicInteger(0)
            19 -> delegate = HashMap<Any?, Any?>()
            23 -> {
                LoggerRegistry.state
                // The logger is named after LoggedComponent, and the check below compares that
                // name with the class that really called.
                val logger = LoggerRegistry.getLogger(LoggedComponent::class.java.name)
                if (LoggerRegistry.detectNameMismatch) {
                    // The probe is built at most once: probeAttempted is set even when
                    // construction threw SecurityException, so later calls see null and skip the
                    // stack walk.
                    var probe = CallerLookup.probe
                    if (probe == null) {
                        if (CallerLookup.probeAttempted) {
                            probe = null
                        } else {
                            probe = null
                            try {
                                probe = ClassContextProbe()
                            } catch (e: SecurityException) {
                            }
                            CallerLookup.probe = probe
                            CallerLookup.probeAttempted = true
                        }
                    }
                    if (probe != null) {
                        val classContext = probe.getClassContext()
                        val name = CallerLookup::class.java.name
                        // Advances index to the first class-context frame named CallerLookup;
                        // running off the end is reported as an illegal state.
                        while (index < classContext.size && name != classContext[index].name) {
                            index++
                        }
                        if (index >= classContext.size) {
                            Failures.illegalState("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                            throw NullPointerException()
                        }
                        // The frame two above CallerLookup is taken as the caller; for example,
                        // CallerLookup at 3 makes the class at 5 the caller.
                        val callerIndex = index + 2
                        if (callerIndex >= classContext.size) {
                            Failures.illegalState("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                            throw NullPointerException()
                        }
                        caller = classContext[callerIndex]
                    }
                    // Reports only when a caller was found and it is neither LoggedComponent nor a
                    // supertype of it.
                    if (caller != null && !caller.isAssignableFrom(LoggedComponent::class.java)) {
                        Reports.report(
                            "Detected logger name mismatch. Given name: \"" + logger.name +
                                "\"; computed name: \"" + caller.name + "\"."
                        )
                        Reports.report("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation")
                    }
                }
                delegate = logger
            }
            26 -> delegate = ByteCursor()
            // Android P (API 28) and newer get ModernStrategy; older releases get LegacyStrategy
            // built with 18.
            29 -> delegate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ModernStrategy() else LegacyStrategy(18)
            else -> delegate = HashSet<Any?>()
        }
    }

    /**
     * Stores any delegate under an explicit kind; BRADFORD uses it with a float matrix and kind 1.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 25 wraps the image loader that cachedValue and cacheKey cast to; helper is not kept.
     */
    constructor(loader: ImageLoaderCore, helper: RequestHelper) {
        kind = 25
        delegate = loader
    }

    /**
     * Leaves delegate null and ignores marker.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 10; Require.notNull runs before the config is stored.
     */
    constructor(config: ServiceConfig) {
        kind = 10
        Require.notNull(config)
        delegate = config
    }

    /**
     * Kind 28 wraps a zero-filled IntArray of the given length.
     */
    constructor(size: Int) {
        kind = 28
        delegate = IntArrayBox.of(IntArray(size))
    }

    /**
     * A null delegate passes through; a delegate of another type makes the cast throw.
     */
    override fun apply(): Any? = delegate as ApplyResult?

    override fun onContinueRequested(source: ContinueSource) {
        // The merged period passes itself, not the requesting source, to its callback.
        val merged = delegate as MergedPeriod
        merged.callback.onContinueRequested(merged)
    }

    /**
     * Maps the seven bundle slots by position: four PartSpecs, then two HandlerSpecs, then the
     * SettingsSpec.
     */
    override fun create(): Any {
        val bundle = delegate as ParamBundle
        return AssembledConfig(
            bundle.first as PartSpec,
            bundle.second as PartSpec,
            bundle.third as PartSpec,
            bundle.fourth as PartSpec,
            bundle.fifth as HandlerSpec,
            bundle.sixth as HandlerSpec,
            bundle.seventh as SettingsSpec
        )
    }

    /**
     * Resolves in three steps: the node's own color source, then the local text style, then the
     * local content color, skipping any step whose value equals 16. For example, a source of 16
     * and a style of 0xFF00 returns 0xFF00.
     */
    override fun color(): Long {
        val node = delegate as ColorNode
        val color = node.colorSource.color()
        if (color != 16L) return color
        val styleColor = NodeLocals.currentValueOf(node, TextLocals.localStyle) as StyleColor?
        if (styleColor != null) {
            val value = styleColor.color
            if (value != 16L) return value
        }
        // The last fallback is returned as is, without the comparison against 16.
        return (NodeLocals.currentValueOf(node, ContentLocals.localColor) as ContentColor).value
    }

    override fun type(): Type? = delegate as Type?

    override fun bind(job: TaskHandle): Any {
        // The result is returned at once; the completion hook registered on the job holds a
        // reference to it.
        val result = PendingResult(job)
        job.onCompletion(CompletionHook(result, 11))
        return result
    }

    /**
     * Kind 6 obtains from a LazyFactory with true. Kind 13 builds a new CreatedService on every
     * call and ignores delegate. Every other kind returns delegate itself.
     */
    override fun get(): Any? {
        return when (kind) {
            6 -> (delegate as LazyFactory).obtain(true)
            13 -> CreatedService()
            else -> delegate
        }
    }

    override fun update(previous: ControlState, current: ControlState) {
        // Passes null as the third argument along with both states.
        ControlBindings.bind(delegate as ControlView, null, previous, current)
    }

    /**
     * Code 5 always maps to NoOperation. Any other code lazily creates one DefaultOperation,
     * caches it in delegate and returns that same instance on later calls.
     */
    override fun operationFor(code: Int): Operation {
        if (code == 5) return NoOperation.INSTANCE
        if (delegate as DefaultOperation? == null) {
            delegate = DefaultOperation(24)
        }
        return delegate as DefaultOperation
    }

    /**
     * Reads a run of top-level boxes, each an 8-byte header of size and type followed by its
     * payload. Boxes of the matching type become CueEntry values, other boxes are skipped, and all
     * cues go out in one TimedCues. Every call on an instance reuses the same ByteCursor held in
     * delegate.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultConsumer) {
        val buffer = delegate as ByteCursor
        // The limit is offset + length, so reads stop at the end of the slice; offset 10 with
        // length 40 bounds reads to bytes 10 through 49.
        buffer.reset(length + offset, data)
        buffer.setPosition(offset)
        val cues = ArrayList<CueEntry>()
        while (buffer.bytesLeft() > 0) {
            // Each top-level box needs at least 8 bytes left for its header.
            ParseChecks.checkInput("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8)
            var size = buffer.readInt()
            // Only this type is parsed as a cue box; size then tracks the bytes left in its child
            // boxes.
            if (buffer.readInt() == 1987343459) {
                // Removes the header just read, so a 60-byte box leaves 52 bytes of children.
                size -= 8
                var text: CharSequence? = null
                var builder: CueBuilder? = null
                while (size > 0) {
                    ParseChecks.checkInput("Incomplete vtt cue box header found.", size >= 8)
                    val boxSize = buffer.readInt()
                    val boxType = buffer.readInt()
                    size -= 8
                    // The child payload length excludes the child's own 8-byte header.
                    val payloadLength = boxSize - 8
                    val bytes = buffer.data
                    val position = buffer.position
                    TextUtil.utf8Name
                    // Decodes UTF-8 straight from the backing array at the current position, then
                    // skips past it, so the cursor never reads the payload itself.
                    val payload = String(bytes, position, payloadLength, StandardCharsets.UTF_8)
                    buffer.skipBytes(payloadLength)
                    size -= payloadLength
                    // A settings child builds a fresh builder from the parsed settings; a later
                    // settings child replaces it.
                    if (boxType == 1937011815) {
                        val info = CueInfoBuilder()
                        CueTextParser.parseSettings(payload, info)
                        builder = info.toCueBuilder()
                        continue
                    }
                    // A payload child is trimmed of leading and trailing chars at or below space,
                    // then parsed with an empty style list; a later one overwrites the text.
                    if (boxType == 1885436268) {
                        text = CueTextParser.parseText(null, payload.trim { it <= ' ' }, Collections.EMPTY_LIST)
                    }
                }
                // A cue box with no payload child still produces a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: CueEntry
                if (builder != null) {
                    builder.text = text
                    builder.alignment = null
                    cue = builder.build()
                } else {
                    CueTextParser.tagPattern
                    // Without a settings child, default cue info carries only the text.
                    val info = CueInfoBuilder()
                    info.text = text
                    cue = info.toCueBuilder().build()
                }
                cues.add(cue)
                continue
            }
            // For other boxes, the header is already consumed, so only size - 8 bytes remain to
            // skip.
            size -= 8
            buffer.skipBytes(size)
        }
        // The same constant is passed for both time arguments.
        output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
    }

    /**
     * Forwards to the shared stream; the return type Nothing means this call never completes
     * normally.
     */
    suspend fun collect(collector: ValueCollector): Nothing {
        val stream = delegate as SharedStream
        stream.collect(collector)
    }

    override fun log(message: String) {
        (delegate as NamedLogger).info(message)
    }

    override fun attachAction(action: ControlAction) {
        (delegate as ControlView).setAction(action)
    }

    /**
     * Returns FINISHED either way: a disabled context skips the run, and otherwise the JSON map is
     * copied and dispatched through the runner with the automation situation.
     */
    suspend fun execute(value: JsonValue, context: AutomationContext): Enum<*> {
        val finished = ExecutionResult.FINISHED
        if (!context.enabled) {
            return finished
        }
        val runner = delegate as ActionRunner
        val map = MapUtil.copyOf(value.optMap().a)
        ActionDispatch.run(runner, map, RunSituation.AUTOMATION)
        return finished
    }

    /**
     * Looks up key under the cache lock, first in the strong LRU and then among weak references,
     * and returns the hit only if it suits the request. A hardware bitmap needs the request's
     * permission, a stored size tag must match exactly, and otherwise the image dimensions are
     * compared with the target. Returns null when cache reads are disabled, no cache exists or any
     * check fails.
     */
    fun cachedValue(request: ImageRequestSpec, key: CacheKey, size: TargetSize, scale: ScaleMode): CacheValue? {
        val policy = request.memoryCachePolicy
        val precision = request.precision
        if (policy.readEnabled) {
            val cache = (delegate as ImageLoaderCore).memoryCache()
            var value: CacheValue? = null
            if (cache != null) {
                synchronized(cache.lock) {
                    // Reads the strong store's LinkedHashMap directly; a hit becomes a CacheValue
                    // holding the entry's image and extras.
                    val strongEntry = ((cache.strong.cache as LruStore).entries as LinkedHashMap<Any?, Any?>)[key] as StrongEntry?
                    value = if (strongEntry != null) {
                        CacheValue(strongEntry.image, strongEntry.extras)
                    } else {
                        null
                    }
                    if (value == null) {
                        val weak = cache.weak
                        // The weak entries for a key form a list, and the first whose image is
                        // still reachable wins.
                        val list = (weak.entries as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                        if (list != null) {
                            val count = list.size
                            var index = 0
                            while (true) {
                                if (index >= count) {
                                    value = null
                                    break
                                }
                                val weakEntry = list[index] as WeakEntry
                                val image = weakEntry.imageRef.get() as CacheImage?
                                value = if (image != null) {
                                    CacheValue(image, weakEntry.extras)
                                } else {
                                    null
                                }
                                if (value != null) {
                                    break
                                }
                                index++
                            }
                            // cleanUp runs after every weak lookup that found a list, hit or miss.
                            weak.cleanUp()
                        } else {
                            value = null
                        }
                    }
                    val found = value
                    // The removed hit is still returned to this caller; only later lookups miss
                    // it.
                    if (found != null && !found.image.shareable()) {
                        // images that cannot be shared are taken out of both caches
                        synchronized(cache.lock) {
                            val lru = cache.strong.cache as LruStore
                            val removed = (lru.entries as LinkedHashMap<Any?, Any?>).remove(key)
                            if (removed != null) {
                                // The size drops by the removed entry's size, then the removal
                                // hook runs with no replacement value.
                                lru.size = lru.currentSize() - lru.sizeOf(key, removed)
                                lru.entryRemoved(key, removed, null)
                            }
                            (cache.weak.entries as LinkedHashMap<Any?, Any?>).remove(key)
                        }
                    }
                }
            } else {
                value = null
            }
            val cached = value
            if (cached != null) {
                val image = cached.image
                val bitmapImage = if (image is BitmapCacheImage) image else null
                if (bitmapImage != null) {
                    val config = bitmapImage.bitmap.config
                    // A null config is treated as ARGB_8888, and a hardware bitmap is rejected
                    // unless the request allows hardware.
                    if (BitmapChecks.isHardware(config ?: Bitmap.Config.ARGB_8888) &&
                        !(Commons.requestExtra(request, ImageExtras.allowHardware) as Boolean)
                    ) {
                        return null
                    }
                }
                // A size tag in the key, which cacheKey adds when transformations exist, must
                // equal the requested size exactly, and then no dimension math runs.
                val sizeTag = key.extras["coil#size"] as String?
                if (sizeTag != null) {
                    if (sizeTag != size.toString()) {
                        return null
                    }
                } else {
                    val sampled = cached.extras["coil#is_sampled"]
                    val isSampled = if (sampled is Boolean) sampled else null
                    // The dimension check runs for sampled images, or for a concrete size whose
                    // precision is not INEXACT; any other hit is returned unchecked.
                    if ((isSampled ?: false) || size != TargetSize.ORIGINAL && precision != PrecisionMode.INEXACT) {
                        val width = image.width
                        val height = image.height
                        val limit = if (image is BitmapCacheImage) {
                            Commons.requestExtra(request, RequestExtras.maxBitmapSize) as TargetSize
                        } else {
                            TargetSize.ORIGINAL
                        }
                        val requestWidth = size.width
                        val widthPx = if (requestWidth is PixelDimension) requestWidth.px else Int.MAX_VALUE
                        val limitWidth = limit.width
                        // The target width is the smaller of the requested width and the
                        // max-bitmap width, and a non-pixel dimension counts as Int.MAX_VALUE.
                        // Height follows the same rule.
                        val targetWidth = Math.min(widthPx, if (limitWidth is PixelDimension) limitWidth.px else Int.MAX_VALUE)
                        val requestHeight = size.height
                        val heightPx = if (requestHeight is PixelDimension) requestHeight.px else Int.MAX_VALUE
                        val limitHeight = limit.height
                        val targetHeight = Math.min(heightPx, if (limitHeight is PixelDimension) limitHeight.px else Int.MAX_VALUE)
                        var ratio = targetWidth.toDouble() / width
                        val heightRatio = targetHeight.toDouble() / height
                        // If either target is unbounded, the mode is forced to FIT's ordinal.
                        // Ordinal 0 keeps the larger of the two ratios and ordinal 1 the smaller,
                        // and difference is the pixel gap along the chosen axis.
                        val mode = (if (targetWidth != Int.MAX_VALUE && targetHeight != Int.MAX_VALUE) scale else ScaleMode.FIT).ordinal
                        val difference: Int
                        // For an image of 200x100 and a target of 100x100, the ratios are 0.5 and
                        // 1.0. Ordinal 0 takes 1.0 with difference |100-100| = 0; ordinal 1 takes
                        // 0.5 with difference |100-200| = 100.
                        if (mode != 0) {
                            if (mode != 1) {
                                Unreachable.fail()
                                return null
                            }
                            if (ratio < heightRatio) {
                                difference = Math.abs(targetWidth - width)
                            } else {
                                difference = Math.abs(targetHeight - height)
                                ratio = heightRatio
                            }
                        } else if (ratio > heightRatio) {
                            difference = Math.abs(targetWidth - width)
                        } else {
                            difference = Math.abs(targetHeight - height)
                            ratio = heightRatio
                        }
                        // A gap of at most one pixel always passes. Otherwise precision ordinal 0
                        // needs a ratio of exactly 1.0 and ordinal 1 accepts any ratio up to 1.0,
                        // so the 0.5 case above passes under ordinal 1.
                        if (difference > 1) {
                            val precisionMode = precision.ordinal
                            if (precisionMode != 0) {
                                if (precisionMode != 1) {
                                    Unreachable.fail()
                                    return null
                                }
                                if (!(ratio <= 1.0)) {
                                    return null
                                }
                            } else if (ratio != 1.0) {
                                return null
                            }
                        }
                    }
                }
                return cached
            }
        }
        return null
    }

    /**
     * Treats a disconnect as an unavailable client, with response code -1 and the same text as its
     * debug message.
     */
    override fun onBillingServiceDisconnected() {
        LogRoot.tree.error("onBillingServiceDisconnected")
        val builder = BillingOutcome.newBuilder()
        builder.debugMessage = "onBillingServiceDisconnected"
        builder.responseCode = -1
        onBillingClientUnavailable(builder.build())
    }

    /**
     * Code 0 marks billing available, starts the connector task when a connector is set, and
     * replays a stored purchase if its activity is still alive and at least STARTED. Any other
     * code goes to onBillingClientUnavailable.
     */
    override fun onBillingSetupFinished(result: BillingOutcome) {
        BillingLog.logResult(result, "onBillingSetupFinished")
        if (result.responseCode == 0) {
            // delegate may hold a pair whose first element weakly references the activity; a
            // cleared reference gives null.
            val pending = delegate as ValuePair?
            val reference = pending?.first as WeakReference<*>?
            val activity = if (pending != null && reference != null) {
                reference.get() as HostActivity?
            } else {
                null
            }
            val log = LogRoot.tree
            log.info("onBillingClientReady called")
            BillingState.availability.post(BillingAvailability.YES)
            val connector = BillingState.connector
            if (connector != null) {
                Launcher.start(Commons.scopeOf(Dispatch.background), null, null, ConnectTask(connector, activity, null, 14), 3)
            }
            val retry = delegate as ValuePair?
            if (retry != null) {
                log.debug("retryPreviousPurchase with token = [%s]", retry)
                val retryActivity = (retry.first as WeakReference<*>).get() as HostActivity?
                if (retryActivity != null &&
                    (retryActivity.lifecycle as ObservedLifecycle).state.compareTo(LifecycleStage.STARTED) >= 0
                ) {
                    log.debug("retryPreviousPurchase success")
                    Launcher.start(LifecycleScopes.of(retryActivity), null, null, RetryPurchaseTask(retryActivity, retry, null), 3)
                    // Clearing delegate makes the retry run once. If the activity is gone or not
                    // yet started, the pair stays for the next successful setup.
                    delegate = null
                }
            }
            return
        }
        onBillingClientUnavailable(result)
    }

    /**
     * Uses the first registered keyer whose type matches data and that yields a non-null string.
     * Returns null when the policy is DISABLED or no keyer yields a key.
     */
    fun cacheKey(request: ImageRequestSpec, data: Any, options: RequestOptions, listener: EventListenerSpec): CacheKey? {
        val policy = request.memoryCachePolicy
        val extras = request.memoryCacheKeyExtras
        if (policy != CachePolicyMode.DISABLED) {
            val keyers = (delegate as ImageLoaderCore).components.keyers
            val count = keyers.size
            var index = 0
            var key: String? = null
            while (true) {
                if (index >= count) {
                    key = null
                    break
                }
                val pair = keyers[index] as ValuePair
                val keyer = pair.first as KeyerImpl
                if ((pair.second as TypeRef).isInstance(data)) {
                    // For keyer kind 0, resource URIs get the masked uiMode appended; uiMode 0x21,
                    // for example, gives the suffix 32. Other schemes give null, so the loop tries
                    // the next keyer.
                    when (keyer.kind) {
                        0 -> {
                            val uri = data as UriData
                            key = if (uri.scheme == "android.resource") {
                                val configuration: Configuration = options.context.resources.configuration
                                ImageUtils.validConfigs
                                // night-mode bits of the ui mode
                                val nightMode = configuration.uiMode and 0x30
                                "$uri:$nightMode"
                            } else {
                                null
                            }
                        }
                        // For keyer kind 1, only a URI that is scheme-less or file and has a path
                        // qualifies. File URIs whose first segment is android_asset are excluded,
                        // and the cache-by-modified option must be on. The key is
                        // uri-lastModified, for example uri-12345.
                        1 -> {
                            val uri = data as UriData
                            val scheme = uri.scheme
                            if (scheme != null && scheme != "file" || uri.path == null) {
                                key = null
                            } else {
                                ImageUtils.validConfigs
                                if (uri.scheme == "file" && ListUtil.firstOrNull(AppMessage.pathSegments(uri)) == "android_asset" ||
                                    !(Commons.optionExtra(options, RequestExtras.cacheByModified) as Boolean)
                                ) {
                                    key = null
                                } else {
                                    val filePath = AppMessage.filePath(uri)
                                    key = if (filePath != null) {
                                        val fileSystem = options.fileSystem
                                        PathSeparators.separator
                                        val lastModified = fileSystem.metadata(PathUtil.toPath(filePath)).lastModified as Long?
                                        "$uri-$lastModified"
                                    } else {
                                        null
                                    }
                                }
                            }
                        }
                        else -> key = (data as UriData).text
                    }
                    if (key != null) {
                        break
                    }
                }
                index++
            }
            if (key == null) {
                return null
            }
            // With transformations present, the requested size goes into a copy of the extras,
            // which leaves the request's own map unchanged, and cachedValue later matches that tag
            // exactly.
            if (!(Commons.requestExtra(request, RequestExtras.transformations) as List<*>).isEmpty()) {
                val keyExtras = LinkedHashMap(extras)
                keyExtras["coil#size"] = options.size.toString()
                return CacheKey(key, keyExtras)
            }
            return CacheKey(key, extras)
        }
        return null
    }

    /**
     * Counts down the children still pending. Only the last child to report gathers every child's
     * track groups, in child order, into one GroupArray and then notifies the merged callback.
     */
    fun onChildPrepared() {
        val merged = delegate as MergedPeriod
        if (--merged.pendingPreparation > 0) {
            return
        }
        val children = merged.children
        // The first pass sizes the array; children with 2 and 3 groups give 5 slots, filled at 0–1
        // and then 2–4.
        var total = 0
        for (child in children) {
            child.assertPrepared()
            total += child.trackGroups.length
        }
        val groups = arrayOfNulls<MediaGroup>(total)
        val allChildren = merged.children
        var groupIndex = 0
        for (child in allChildren) {
            child.assertPrepared()
            val length = child.trackGroups.length
            var i = 0
            while (i < length) {
                child.assertPrepared()
                groups[groupIndex] = child.trackGroups.get(i)
                i++
                groupIndex++
            }
        }
        merged.groups = GroupArray(*groups)
        merged.callback.onPrepared(merged)
    }

    /**
     * Holds the controller's monitor while it logs at debug level, queues a crash-write task
     * behind the worker's current tail and blocks until that task finishes. A timeout or any other
     * failure is logged and not rethrown.
     */
    fun handleUncaughtException(settings: SettingsSource, thread: Thread, e: Throwable) {
        val controller = delegate as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            ThreadGuard.verify()
            val currentTimeMillis = System.currentTimeMillis()
            val queue = controller.backgroundWorker.queue as TaskQueue
            val writeTask = CrashWriteTask(controller, currentTimeMillis, e, thread, settings)
            // Chaining on tail under the queue lock keeps tasks in submission order, and the new
            // task becomes the tail.
            val result = synchronized(queue.lock) {
                val next = queue.tail.continueWith(queue.executor, TaskContinuation(writeTask, 23))
                queue.tail = next
                next
            }
            try {
                TaskWaiter.await(result)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        (delegate as ControlView).setEnabled(enabled)
    }

    /**
     * Wraps each event's payload in a StateBox or ValueBox and sends it, with the event's meta, to
     * the sink held by the state. Choice events become timed entries and afterwards also set the
     * state's flag.
     */
    fun dispatch(event: AppMessage) {
        val second = SecondChoice.INSTANCE
        val first = FirstChoice.INSTANCE
        val state = delegate as StateBox
        val sink = state.target as EventSink
        when (event) {
            is StateEvent -> sink.send(StateBox(event.payload), event.meta)
            is ChoiceEvent -> {
                val time = event.time
                val meta = event.meta
                val choice = event.choice
                // A custom choice carries its label and value, and each of the two fixed choices
                // maps to its own mode object.
                if (choice is CustomChoice) {
                    val label = choice.label
                    val value = choice.value
                    sink.send(StateBox(TimedEntry(TextPair(label, value), time, null)), meta)
                } else if (choice == first) {
                    sink.send(StateBox(TimedEntry(FirstMode.INSTANCE, time, null)), meta)
                } else {
                    if (choice != second) {
                        Unreachable.fail()
                        return
                    }
                    sink.send(StateBox(TimedEntry(SecondMode.INSTANCE, time, null)), meta)
                }
            }
            is ValueEvent -> sink.send(ValueBox(event.payload), event.meta)
            is StateSyncEvent -> sink.send(StateBox(event.payload), event.meta)
            is ValueSyncEvent -> sink.send(ValueBox(event.payload), event.meta)
            is StatePushEvent -> sink.send(StateBox(event.payload), event.meta)
            is ValuePushEvent -> sink.send(ValueBox(event.payload), event.meta)
            is ValueLoadEvent -> sink.send(ValueBox(event.payload), event.meta)
            is ValueFinalEvent -> sink.send(ValueBox(event.payload), event.meta)
            is StateFinalEvent -> sink.send(StateBox(event.payload), event.meta)
            else -> {
                Unreachable.fail()
                return
            }
        }
        // The flag follows a custom choice's enabled value, and either fixed choice clears it.
        if (event is ChoiceEvent) {
            val choice = event.choice
            if (choice is CustomChoice) {
                state.setFlag(choice.enabled)
                return
            }
            if (choice == first) {
                state.setFlag(false)
                return
            }
            if (choice == second) {
                state.setFlag(false)
                return
            }
            Unreachable.fail()
        }
    }

    /**
     * Kind 1, as used by BRADFORD, prints a fixed name.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> "Bradford"
            else -> super.toString()
        }
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space.
     */
    override fun setShown(shown: Boolean) {
        (delegate as ControlView).setVisibility(if (shown) View.VISIBLE else View.GONE)
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is seen by others.
         */
        @Volatile
        @JvmField
        var instance: Holder? = null

        // Bradford chromatic adaptation matrix
        @JvmField
        val BRADFORD = Holder(
            floatArrayOf(0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f),
            1
        )

        /**
         * Fallback that the kind 2 constructor keeps when the descriptor factory cannot be loaded.
         */
        @JvmField
        val EMPTY_FACTORY = InfoFactoryImpl(1)

        /**
         * Second schema source grouped by the kind 3 constructor.
         */
        @JvmField
        val DEFAULT_SOURCE = SourceImpl(16)

        /**
         * Stores a false billing flag only when none is saved yet, logs the result and posts an
         * availability derived from the response code. Codes 0 and 1 post YES; code 3 posts NEVER;
         * code 7 logs a recoverable warning and posts NO; code 99 posts UNKNOWN.
         */
        @JvmStatic
        fun onBillingClientUnavailable(result: BillingOutcome) {
            if ((BillingState.preferences as PreferenceStoreImpl).billingFlag() == null) {
                BillingState.setBillingFlag(false)
            }
            BillingLog.logResult(result, "onBillingClientUnavailable")
            val availabilityFlow = BillingState.availability
            val log = LogRoot.tree
            log.info("responseCode: [%s]", result.responseCode)
            val code = result.responseCode
            val availability = when (code) {
                4, 5, 7 -> {
                    log.warn("Recoverable Error in Billing: %s", result.debugMessage)
                    BillingAvailability.NO
                }
                -3, -2, -1, 2, 6, 8 -> BillingAvailability.NO
                0, 1 -> BillingAvailability.YES
                3 -> BillingAvailability.NEVER
                else -> {
                    log.warn("unknown responseCode [%s]", code)
                    BillingAvailability.UNKNOWN
                }
            }
            availabilityFlow.post(availability)
        }
    }
}
