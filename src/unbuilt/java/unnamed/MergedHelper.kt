/*
 * Plays one of many unrelated roles picked by the integer kind, and keeps that role's state in
 * three untyped slots that each method casts back to the type it expects. Each constructor sets
 * the kind and fills the slots, so a method only works on an instance built by the constructor
 * that stored those types; anything else fails with a cast error. The roles include a paging
 * source gated by a throttle check, a markup writer, a constraint-layout measurer, closed-caption
 * track setup, image header probing over a file descriptor, a trimmed line reader, visible-range
 * helpers for a list and a pending-event flusher. The companion holds app-set-ID preference
 * helpers and two shared error actions.
 */
package unnamed

import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

/**
 * Implements every interface that any role needs; which overrides give meaningful results depends
 * on which constructor filled the slots.
 */
class MergedHelper :
    AppSetIdSource,
    ValueProvider,
    BiCallback,
    DrawableTranscoder,
    MarkupVisitor,
    ImageSource,
    ContentInfo,
    Named {

    // Selects the role this instance plays; the three slots below hold that role's state.
    @JvmField
    val kind: Int

    /**
     * Role state, for example the reader in the line role, the buffer pool in the image role, the
     * class name in the value-list role and the item-count function in the list-range role.
     */
    @JvmField
    var first: Any? = null

    /**
     * Role state, for example the queued lines in the line role, the header parsers in the image
     * role, the list's head node and the per-format output array for caption tracks.
     */
    @JvmField
    var second: Any? = null

    /**
     * Role state, for example the buffered current line in the line role, the descriptor wrapper
     * in the image role and the caption queue for caption tracks.
     */
    @JvmField
    var third: Any? = null

    /**
     * Kinds 22, 24 and 28 get preset containers; every other kind gets a loader executor in the
     * first slot.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            22 -> first = SizedPool(8)
            24 -> {
                // Both slots point at the same shared empty list.
                first = Collections.EMPTY_LIST
                second = first
            }
            28 -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
                third = ArrayList<Any?>()
            }
            else -> {
                PlatformUtil.INFO
                // One worker thread, named by the factory, backs the loader executor.
                val service: ExecutorService = Executors.newSingleThreadExecutor(
                    NamedThreadFactory(1, "ExoPlayer:Loader:ProgressiveMediaPeriod")
                )
                val executor = LoaderExecutor(service, 1)
                first = executor
            }
        }
    }

    /**
     * Leaves all three slots null, so they must be assigned through the public fields before any
     * method reads them.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Assigns the slots the same way as the four-argument form below, but takes the kind as the
     * last argument.
     */
    constructor(unused: Any?, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Ad request role, kind 29; currentSettings later reads from the request stored here.
     */
    constructor(request: AdRequestInfo, targeting: AdTargeting, adapterClass: String?) {
        kind = 29
        this.first = request
        this.second = targeting
        // A null adapter class falls back to the fixed adapter class name.
        third = adapterClass ?: "com.google.ads.mediation.admob.AdMobAdapter"
    }

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 0: the scheduler runs the periodic task right away and then every 86400 seconds, which
     * is once a day, while the plain executor in the third slot runs the work that requestInfo
     * posts.
     */
    constructor(context: Context) {
        kind = 0
        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        second = scheduler
        third = Executors.newSingleThreadExecutor()
        first = context
        scheduler.scheduleAtFixedRate(PeriodicRunnable(this, 4), 0L, 86400L, TimeUnit.SECONDS)
    }

    /**
     * Kind 26: one output entry per format, all null until createTracks fills them in the same
     * order as the formats; consume forwards data to the queue, whose capacity is set to 3.
     */
    constructor(formats: List<*>) {
        kind = 26
        first = formats
        second = arrayOfNulls<TrackSink>(formats.size)
        val queue = SeiQueue(QueueCallback(this, 20))
        third = queue
        queue.setCapacity(3)
    }

    /**
     * Kind 21: width and height are parsed here, and toString prints them next to the ratio.
     */
    constructor(width: String?, height: String?, aspectRatio: Double?) {
        kind = 21
        first = DimensionParser.parse(width)
        second = DimensionParser.parse(height)
        third = aspectRatio
    }

    constructor(controller: HostController, listener: HostListener) {
        kind = 2
        third = controller
        first = listener
        second = ArrayList<Any?>()
    }

    /**
     * Kind 7: the pending set is handed to the uploader as well, so flushPending sees the same
     * entries the uploader works with.
     */
    constructor(
        store: EventStore,
        encoder: EventEncoder,
        timeSource: TimeSource,
        client: UploadClient,
        context: Context,
        name: String?,
        policy: UploadPolicy,
        scheduler: ScheduledExecutorService?
    ) {
        kind = 7
        val pending = LinkedHashSet<Any?>()
        first = pending
        third = EventUploader(store, encoder, timeSource, client, context, name, pending, policy, scheduler)
        second = scheduler
    }

    /**
     * Kind 18: the function is invoked on every itemCount call, so the count is never cached.
     */
    constructor(itemCount: () -> Any?) {
        kind = 18
        first = itemCount
    }

    /**
     * Kind 5: the list collects match-constraint children, the spec is reused by every
     * measureWidget call, and the container is the root that applySize lays out.
     */
    constructor(container: WidgetContainer) {
        kind = 5
        first = ArrayList<Any?>()
        second = MeasureSpec()
        third = container
    }

    /**
     * Kind 16: the second and third slots start at the same node, and toString begins at the node
     * after the second slot's node, so that node's own value is never printed.
     */
    constructor(className: String?) {
        kind = 16
        val head = ValueNode(7)
        second = head
        third = head
        first = className
    }

    /**
     * Kind 23: the third slot keeps the source's value as it was at construction, and isStale
     * compares against it.
     */
    constructor(source: ObservableValue, parent: MergedHelper?) {
        kind = 23
        first = source
        second = parent
        third = source.value
    }

    /**
     * Kind 13: the pool and parser list are checked for null before they are stored, and the
     * descriptor is wrapped for the header probes.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>?, pool: BufferPool?) {
        kind = 13
        NullChecks.checkNotNull(pool, "Argument must not be null")
        first = pool
        NullChecks.checkNotNull(parsers, "Argument must not be null")
        second = parsers
        third = com.bumptech.glide.load.data.a(descriptor)
    }

    /**
     * Kind 12: the third slot starts null, which hasNextLine takes to mean no line is buffered.
     */
    constructor(pendingLines: ArrayDeque<*>, reader: BufferedReader) {
        kind = 12
        second = pendingLines
        first = reader
    }

    /**
     * Writes a newline and then depth times indentAmount spaces, capped at maxPaddingWidth unless
     * that is -1; for example depth 3 with indent 2 gives six spaces.
     */
    fun indent(depth: Int) {
        val accum = (second as MarkupAppender).appendChar('\n')
        val settings = third as OutputOptions
        var width = depth * settings.indentAmount
        val maxWidth = settings.maxPaddingWidth
        PaddingCache.SPACES
        var index = 0
        // A negative depth or indent amount gives a negative width and fails this check.
        Checks.requireTrue("width must be >= 0", width >= 0)
        Checks.requireValid(maxWidth >= -1)
        if (maxWidth != -1) {
            width = Math.min(width, maxWidth)
        }
        val spaces = PaddingCache.SPACES
        val padding: String
        // Widths below 21 come from the cached table, and wider padding is built each call, e.g.
        // depth 11 with indent 2 builds 22 spaces.
        if (width < 21) {
            padding = spaces[width]
        } else {
            val chars = CharArray(width)
            while (index < width) {
                chars[index] = ' '
                index++
            }
            padding = String(chars)
        }
        accum.appendText(padding)
    }

    /**
     * Asks the throttle check whether a first page of 50 items at offset 0 may load; true launches
     * the initial refresh, false skips it.
     */
    suspend fun initialize(): InitAction {
        val check = second as suspend (PageQuery) -> Any?
        val query = first as QuerySpec
        val request = PageQuery(query, 50, 0)
        val result = check(request)
        if (result as Boolean) {
            return InitAction.LAUNCH_INITIAL_REFRESH
        }
        return InitAction.SKIP_INITIAL_REFRESH
    }

    /**
     * Compares by identity, so a new but equal value still counts as stale; a fresh instance is
     * also stale when any ancestor along the parent chain is stale.
     */
    fun isStale(): Boolean {
        if ((first as ValueHolder).value === third) {
            val parent = second as MergedHelper?
            if (parent == null || !parent.isStale()) {
                return false
            }
        }
        return true
    }

    /**
     * Returns LoadSuccess whose flag is the end-of-pagination value, or LoadFailure when the fetch
     * throws IOException or HttpException; other exceptions propagate.
     */
    suspend fun load(loadType: LoadKind, state: PagingSnapshot): Any {
        val query = first as QuerySpec
        val refresh = LoadKind.REFRESH
        AppLogger.tree.debug("Load[%s] with: loadType = %s, state = %s", query.name, loadType, state)
        // Prepending is never supported, so it reports the end at once.
        if (loadType == LoadKind.PREPEND) {
            return LoadSuccess(true)
        }
        val limit: Int? = query.limit
        if (limit != null) {
            val intValue: Int = limit
            // With a limit under 50 the page size equals the limit, so on an append one non-empty
            // loaded page already holds every allowed item.
            if (intValue < 50 && loadType != refresh) {
                val pages = state.pages
                if (!pages.isEmpty()) {
                    val iterator = pages.iterator()
                    while (iterator.hasNext()) {
                        if (!(iterator.next() as LoadedPage).data.isEmpty()) {
                            AppLogger.tree.debug(
                                "Load not needed, limit {%s} was already fulfilled without append",
                                limit
                            )
                            return LoadSuccess(true)
                        }
                    }
                }
            }
        }
        // An append continues after the last page; for example 50 items before it plus 30 in it
        // gives offset 80.
        val offset: Int = if (loadType == refresh) {
            0
        } else {
            (ListHelpers.last(state.pages) as LoadedPage).data.size +
                (ListHelpers.last(state.pages) as LoadedPage).itemsBefore
        }
        val log = AppLogger.tree
        log.debug("Load offset = {%s}", offset)
        if (limit != null && offset >= limit) {
            log.debug("Load not needed, limit {%s} already reached", limit)
            return LoadSuccess(true)
        }
        val requested: Int = limit ?: 50
        // For example, limit 120 or no limit gives pages of 50, and limit 20 gives pages of 20.
        val pageSize = Math.min(requested, 50)
        val request = PageQuery(query, pageSize, offset)
        // Only appends go through the throttle check; refreshes always fetch.
        if (loadType != refresh) {
            val canLoad = (second as suspend (PageQuery) -> Any?).invoke(request)
            if (!(canLoad as Boolean)) {
                val page = ListHelpers.last(state.pages) as LoadedPage
                val interrupt: Boolean
                // When the throttle refuses, the end is reported only if the last page has data or
                // items before it, so an empty list keeps paging open.
                if (page.data.isEmpty() && page.itemsBefore <= 0) {
                    interrupt = false
                } else {
                    interrupt = true
                }
                AppLogger.tree.debug("Load throttled, interrupt = {%s}", interrupt)
                return LoadSuccess(interrupt)
            }
        }
        try {
            val isRefresh = loadType == refresh
            // The fetch function returns whether the end of pagination was reached.
            val result = (third as suspend (Boolean, PageQuery) -> Any?).invoke(isRefresh, request)
            val endReached = result as Boolean
            AppLogger.tree.debug("Load success, endOfPaginationReached = {%s}", endReached)
            return LoadSuccess(endReached)
        } catch (e: IOException) {
            AppLogger.tree.error(e, "IO Operation failed")
            return LoadFailure(e)
        } catch (e: HttpException) {
            AppLogger.tree.error(e, "Network Load failed")
            return LoadFailure(e)
        }
    }

    /**
     * The exact class match sends subclasses of TextMarkupNode to the element or leaf path rather
     * than the text path.
     */
    override fun head(node: MarkupNode, depth: Int) {
        if (node.javaClass == TextMarkupNode::class.java) {
            writeText(node as TextMarkupNode, 0, depth)
            return
        }
        if (node is MarkupElement) {
            writeElementHead(depth, node)
            return
        }
        writeNodeHead(node as LeafMarkupNode, depth)
    }

    /**
     * Copies the widget's behaviors and size into the shared spec, lets the measurer fill in
     * measured values, and writes them back; it returns whether the measurer asked for a solver
     * pass.
     */
    fun measureWidget(strategy: Int, widget: LayoutWidget, measurer: WidgetMeasurer): Boolean {
        val spec = second as MeasureSpec
        val behaviors = widget.dimensionBehaviors
        val defaults = widget.matchConstraintDefaults
        spec.horizontalBehavior = behaviors[0]
        spec.verticalBehavior = behaviors[1]
        spec.horizontalDimension = widget.width()
        spec.verticalDimension = widget.height()
        spec.needsSolverPass = false
        spec.strategy = strategy
        val horizontalMatch = spec.horizontalBehavior == 3
        val verticalMatch = spec.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        // A match-constraint dimension with a positive ratio and default 4 is changed to behavior
        // 1 before measuring.
        if (horizontalRatio && defaults[0] == 4) {
            spec.horizontalBehavior = 1
        }
        if (verticalRatio && defaults[1] == 4) {
            spec.verticalBehavior = 1
        }
        measurer.measure(widget, spec)
        widget.setWidth(spec.measuredWidth)
        widget.setHeight(spec.measuredHeight)
        widget.hasBaseline = spec.measuredHasBaseline
        widget.baselineDistance = spec.measuredBaseline
        // The stored baseline flag ends up true only for a positive baseline distance.
        widget.hasBaseline = widget.baselineDistance > 0
        // Resets the strategy so the reused spec does not carry it into the next call.
        spec.strategy = 0
        return spec.needsSolverPass
    }

    /**
     * Returns the line that hasNextLine buffered and clears the buffer, so the next call reads a
     * new line.
     */
    @Throws(IOException::class)
    fun nextLine(): String? {
        if (hasNextLine()) {
            val line = third as String?
            third = null
            return line
        }
        LineErrors.noMoreLines()
        return null
    }

    /**
     * Minimums are cleared while the size is set and then restored, with negative saved minimums
     * restored as 0; the layout then runs on the root held in the third slot, which may not be the
     * container passed in.
     */
    fun applySize(container: WidgetContainer, mode: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = third as WidgetContainer
        root.measureMode = mode
        root.layout()
    }

    /**
     * Rebuilds the list from scratch with children whose horizontal or vertical behavior is 3,
     * then marks the container's dependency graph dirty.
     */
    fun collectMatchConstraintWidgets(container: WidgetContainer) {
        val widgets = first as ArrayList<Any?>
        widgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i] as LayoutWidget
            val behaviors = widget.dimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget)
            }
        }
        container.dependencyGraph.dirty = true
    }

    /**
     * Creates one track per caption format, in order; a format whose MIME type is neither CEA-608
     * nor CEA-708 fails the argument check.
     */
    fun createTracks(sink: ExtractorSink, ids: TrackIdAllocator) {
        var i = 0
        while (true) {
            val outputs = second as Array<TrackSink?>
            if (i >= outputs.size) {
                return
            }
            ids.generateId()
            ids.checkInitialized()
            val output = sink.track(ids.trackId, 3)
            val format = (first as List<*>)[i] as MediaFormat
            val mimeType = format.sampleMimeType
            val equals = "application/cea-608" == mimeType
            var valid = true
            if (!equals && "application/cea-708" != mimeType) {
                valid = false
            }
            ArgumentChecks.checkArgument(valid, "Invalid closed caption MIME type provided: %s", mimeType)
            // The output format keeps the source format's selection flags, language, accessibility
            // channel and initialization data under a transport-stream container type.
            val builder = MediaFormatBuilder()
            ids.checkInitialized()
            builder.id = ids.formatId as String?
            builder.setContainerMimeType("video/mp2t")
            builder.setSampleMimeType(mimeType)
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            output.format(MediaFormat(builder))
            outputs[i] = output
            i++
        }
    }

    /**
     * Reads a 4-byte int, another 4-byte int and one unsigned byte, nine bytes in all, and passes
     * the rest to the caption queue only when all three match the fixed values; otherwise the data
     * is dropped.
     */
    fun consume(timeUs: Long, data: ByteReader) {
        if (data.bytesLeft() >= 9) {
            val providerCode = data.readInt()
            val userIdentifier = data.readInt()
            val userDataType = data.readUnsignedByte()
            if (providerCode == 434 && userIdentifier == 1195456820 && userDataType == 3) {
                (third as SeiQueue).consume(timeUs, data)
            }
        }
    }

    /**
     * Reads the holder on each call, so it returns the current settings rather than a snapshot.
     */
    fun currentSettings(): AdSettings {
        return (first as AdRequestInfo).holder.value as AdSettings
    }

    /**
     * Collects the non-empty values of the flags in the second slot, in list order, followed by
     * the values of the fixed flags that addIfSet adds.
     */
    fun experimentIds(): ArrayList<Any?> {
        val ids = ArrayList<Any?>()
        for (flag in second as ArrayList<ExperimentFlag>) {
            val value = FlagStore.shared.reader.read(flag) as String?
            if (!TextUtils.isEmpty(value)) {
                ids.add(value)
            }
        }
        val flagIds = ArrayList<Any?>()
        FlagLists.addIfSet(flagIds, StringFlag("gad:dynamite_module:experiment_id", "", 4, 21))
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_ONE)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_TWO)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_THREE)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_FOUR)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_FIVE)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_TWENTY_ONE)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_SIX)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_THIRTEEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_FOURTEEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_FIFTEEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_SIXTEEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_SEVENTEEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_EIGHTEEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_NINETEEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_TWENTY)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_SEVEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_EIGHT)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_NINE)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_TEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_ELEVEN)
        FlagLists.addIfSet(flagIds, GadFlags.EXPERIMENT_TWELVE)
        ids.addAll(flagIds)
        return ids
    }

    /**
     * Extends experimentIds with the non-empty values of the flags in the third slot and then one
     * further flag.
     */
    fun allExperimentIds(): ArrayList<Any?> {
        val ids = experimentIds()
        for (flag in third as ArrayList<ExperimentFlag>) {
            val value = FlagStore.shared.reader.read(flag) as String?
            if (!TextUtils.isEmpty(value)) {
                ids.add(value)
            }
        }
        val flagIds = ArrayList<Any?>()
        FlagLists.addIfSet(flagIds, ExtraGadFlags.EXPERIMENT)
        ids.addAll(flagIds)
        return ids
    }

    /**
     * Returns the task right away; the request runs later on the executor in the third slot and
     * completes the task through its source.
     */
    override fun requestInfo(): PendingTask {
        val source = TaskSource()
        (third as ExecutorService).execute(DispatchRunnable(14, this, source))
        return source.task
    }

    /**
     * Sends the two stored strings, a zero int and the API metadata as request 14, then records
     * the task source as pending.
     */
    override fun accept(o: Any?, o1: Any?) {
        val source = o1 as TaskSource
        val client = o as AppSetServiceClient
        val state = first as RequestState
        val firstValue = second as String?
        val secondValue = third as String?
        state.markStarted()
        val service: ServiceProxy = client.getService() as AppSetService
        val metadata = ApiMetadataFactory.fromContext(client.getContext())
        val parcel = service.obtainRequest()
        parcel.writeString(firstValue)
        parcel.writeString(secondValue)
        ParcelWriter.FLAG
        parcel.writeInt(0)
        ParcelWriter.writeTyped(parcel, metadata)
        service.sendRequest(14, parcel)
        synchronized(state.lock) {
            // An earlier pending task is failed before the new one replaces it, so at most one
            // task source is pending at a time.
            if (state.pending != null) {
                state.fail(2477)
            }
            state.pending = source
        }
    }

    /**
     * Content-info role: the first slot holds the content URI, the second the description and the
     * third the link URI.
     */
    override fun contentUri(): Uri? {
        return first as Uri?
    }

    /**
     * Only elements get closing output; text and leaf nodes write nothing here.
     */
    override fun tail(node: MarkupNode, depth: Int) {
        if (node is MarkupElement) {
            writeElementTail(depth, node)
        }
    }

    /**
     * Each parser reads from a new stream opened on the descriptor; the first result other than -1
     * is returned, and -1 when every parser gives -1 or the list is empty.
     */
    @Throws(IOException::class)
    override fun imageOrientation(): Int {
        val parsers = second as List<*>
        val rewinder = third as com.bumptech.glide.load.data.a
        val pool = first as BufferPool
        val size = parsers.size
        for (i in 0 until size) {
            val parser = parsers[i] as HeaderParser
            var stream: RecyclableStream? = null
            val orientation: Int = try {
                stream = RecyclableStream(FileInputStream(rewinder.a().fileDescriptor), pool)
                parser.orientation(stream, pool)
            } catch (e: Throwable) {
                stream?.release()
                rewinder.a()
                throw e
            }
            stream!!.release()
            rewinder.a()
            if (orientation != -1) {
                return orientation
            }
        }
        return -1
    }

    override fun acquire() {
    }

    /**
     * Bitmap drawables are wrapped with the recycler from the first slot and passed to the bitmap
     * transcoder, animated-frame drawables go to the third slot's transcoder, and any other
     * drawable, or null, gives null.
     */
    override fun transcode(resource: ResourceHolder, options: TranscodeOptions): ResourceHolder? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmapTranscoder = second as BitmapTranscoder
            val bitmap = drawable.bitmap
            return bitmapTranscoder.transcode(BitmapResources.obtain(first as BitmapRecycler?, bitmap), options)
        }
        if (drawable is AnimatedFrameDrawable) {
            return (third as AnimatedTranscoder).transcode(resource, options)
        }
        return null
    }

    override fun linkUri(): Uri? {
        return third as Uri?
    }

    /**
     * Kind 3 builds a view-model factory from the three providers; every other kind bundles the
     * stores from the second and third providers.
     */
    override fun get(): Any? {
        when (kind) {
            3 -> {
                val repository = (first as ValueProvider).get() as ScreenRepository
                val settings = (second as ValueProvider).get() as ScreenSettings
                val navigator = (third as ValueProvider).get() as ScreenNavigator
                val builder = FactoryBuilder(0)
                val initializer = InitializerLambda(6, repository, settings, navigator)
                builder.addInitializer(ScreenViewModel::class, initializer)
                return builder.build()
            }
            else -> {
                val primary = (second as ValueProvider).get() as PrimaryStore
                val secondary = (third as ValueProvider).get() as SecondaryStore
                return StoreBundle(primary, secondary)
            }
        }
    }

    override fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun getName(): String? {
        return first as String?
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        return BitmapDecoding.decodeDescriptor(
            (third as com.bumptech.glide.load.data.a).a().fileDescriptor,
            options,
            this
        )
    }

    /**
     * Runs the parsers in order as imageOrientation does and returns true at the first one that
     * finds a marker.
     */
    @Throws(IOException::class)
    override fun hasMarker(): Boolean {
        val parsers = second as List<*>
        val rewinder = third as com.bumptech.glide.load.data.a
        val pool = first as BufferPool
        val size = parsers.size
        for (i in 0 until size) {
            val parser = parsers[i] as HeaderParser
            var stream: RecyclableStream? = null
            val found: Boolean = try {
                stream = RecyclableStream(FileInputStream(rewinder.a().fileDescriptor), pool)
                parser.hasMarker(stream, pool)
            } catch (e: Throwable) {
                stream?.release()
                rewinder.a()
                throw e
            }
            stream!!.release()
            rewinder.a()
            if (found) {
                return true
            }
        }
        return false
    }

    override fun inputContentInfo(): Any? {
        return null
    }

    override fun release() {
    }

    fun writeElementHead(depth: Int, element: MarkupElement) {
        element.writeHead(second as MarkupAppender, third as OutputOptions)
    }

    fun writeNodeHead(node: LeafMarkupNode, depth: Int) {
        node.writeHead(second as MarkupAppender, third as OutputOptions)
    }

    /**
     * Runs the parsers in order as imageOrientation does and returns the first type other than
     * UNKNOWN.
     */
    @Throws(IOException::class)
    override fun imageType(): ImageType {
        val parsers = second as List<*>
        val rewinder = third as com.bumptech.glide.load.data.a
        val pool = first as BufferPool
        val size = parsers.size
        for (i in 0 until size) {
            val parser = parsers[i] as HeaderParser
            var stream: RecyclableStream? = null
            val type: ImageType = try {
                stream = RecyclableStream(FileInputStream(rewinder.a().fileDescriptor), pool)
                parser.type(stream)
            } catch (e: Throwable) {
                stream?.release()
                rewinder.a()
                throw e
            }
            stream!!.release()
            rewinder.a()
            if (type != ImageType.UNKNOWN) {
                return type
            }
        }
        return ImageType.UNKNOWN
    }

    /**
     * Writes a closing tag only for elements with children, e.g. a div with children gets
     * "</div>", with the name case-converted when syntax is 2.
     */
    fun writeElementTail(depth: Int, element: MarkupElement) {
        val accum = second as MarkupAppender
        val settings = third as OutputOptions
        if (!element.children.isEmpty()) {
            val out = accum.appendText("</")
            val syntax = settings.syntax
            val tag = element.tag
            out.appendText(if (syntax == 2) TextCase.convert(2, tag.name) else tag.name).appendChar('>')
        }
    }

    /**
     * Bit 1 is always added to the caller's flags before escaping.
     */
    fun writeText(node: TextMarkupNode, flags: Int, depth: Int) {
        TextEscaper.escape(second as MarkupAppender, node.rawText(), third as OutputOptions, flags or 1)
    }

    /**
     * Synchronized so the emptiness check and the scheduling happen together; with pending events
     * it asks for an upload with no delay.
     */
    @Synchronized
    fun flushPending() {
        if (!(first as LinkedHashSet<*>).isEmpty()) {
            (third as EventUploader).scheduleUpload(0L)
        }
    }

    /**
     * The first visible index minus the extra item count, floored at 0; for example index 3 with 5
     * extra gives 0, and an empty list gives -1.
     */
    fun firstIndexInRange(): Int {
        if (layoutInfo().visibleItems.isEmpty()) {
            return -1
        }
        val index = (ListHelpers.first(layoutInfo().visibleItems) as VisibleItem).index.toLong() -
            layoutInfo().extraItemCount
        return (if (index < 0L) 0L else index).toInt()
    }

    fun hasVisibleItems(): Boolean {
        return !layoutInfo().visibleItems.isEmpty()
    }

    /**
     * The last visible index plus the extra item count, capped at itemCount minus 1; for example
     * index 18 with 5 extra and 20 items gives 19.
     */
    fun lastIndexInRange(): Int {
        if (layoutInfo().visibleItems.isEmpty()) {
            return -1
        }
        val index = (ListHelpers.last(layoutInfo().visibleItems) as VisibleItem).index.toLong() +
            layoutInfo().extraItemCount
        val lastIndex = itemCount() - 1L
        return (if (index > lastIndex) lastIndex else index).toInt()
    }

    override fun toString(): String {
        when (kind) {
            // Prints the class name and the values in braces; an int array [1, 2] is wrapped,
            // deep-printed as "[[1, 2]]" and trimmed to "[1, 2]" so nested arrays show their
            // contents.
            16 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                var node = (second as ValueNode).next as ValueNode?
                var separator = ""
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.next as ValueNode?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            21 -> {
                val width = first as Dimension?
                val height = second as Dimension?
                val aspectRatio = third as Double?
                return "Size { width=$width, height=$height, aspectRatio=$aspectRatio }"
            }
            else -> return super.toString()
        }
    }

    /**
     * Fails when the second slot was never set, which every range and overscroll helper depends
     * on.
     */
    fun layoutInfo(): ListLayoutInfo {
        val info = second as ListLayoutInfo?
        if (info == null) {
            KotlinChecks.throwUninitialized("layoutInfo")
            throw NullPointerException()
        }
        return info
    }

    /**
     * For example, a last item at offset 900, size 100, spacing 10 and viewport end 1000 gives 10;
     * the result is never negative and is 0 with no items.
     */
    fun endOverscroll(): Int {
        if (layoutInfo().visibleItems.isEmpty()) {
            return 0
        }
        return Math.max(
            0,
            (ListHelpers.last(layoutInfo().visibleItems) as VisibleItem).offset +
                layoutInfo().mainAxisItemSize + layoutInfo().itemSpacing - layoutInfo().viewportEndOffset
        )
    }

    /**
     * Returns how far the first item sits before the viewport start, e.g. offset -30 with start 0
     * gives 30, and 0 when it starts at or after the start.
     */
    fun startOverscroll(): Int {
        val empty = layoutInfo().visibleItems.isEmpty()
        if (empty) {
            return 0
        }
        val distance = (ListHelpers.first(layoutInfo().visibleItems) as VisibleItem).offset +
            -layoutInfo().viewportStartOffset
        return Math.abs(if (distance <= 0) distance else 0)
    }

    fun itemCount(): Int {
        return ((first as () -> Any?).invoke() as Number).toInt()
    }

    /**
     * Queued lines are served first as they are; lines from the reader are trimmed and blank ones
     * skipped, and false is returned at end of input.
     */
    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        val pending = second as ArrayDeque<*>
        // A line that is already buffered is kept, so repeated calls without nextLine do not skip
        // lines.
        if ((third as String?) == null) {
            if (!pending.isEmpty()) {
                val line = pending.poll() as String
                third = line
                return true
            }
            var trimmed: String
            do {
                val line = (first as BufferedReader).readLine()
                third = line
                if (line == null) {
                    return false
                }
                trimmed = line.trim()
                third = trimmed
            } while (trimmed.isEmpty())
        }
        return true
    }

    companion object {
        @JvmField
        var instance: MergedHelper? = null

        @JvmField
        val ACTION_TYPE_2 = ErrorAction(2, -9223372036854775807L, false)

        @JvmField
        val ACTION_TYPE_3 = ErrorAction(3, -9223372036854775807L, false)

        /**
         * Q is API level 29, so this throws on 29 and above.
         */
        @JvmStatic
        fun requireApiBelow29() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }

        @JvmStatic
        fun appSetIdPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        }

        /**
         * commit writes synchronously and reports failure, which is logged with the package name
         * and then thrown.
         */
        @JvmStatic
        fun storeLastUsedTime(context: Context) {
            val preferences = appSetIdPreferences(context)
            val currentTimeMillis = System.currentTimeMillis()
            if (!preferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
                val packageName = "${context.packageName}"
                Log.e(
                    "AppSet",
                    if (packageName.length != 0) {
                        "Failed to store app set ID last used time for App ".plus(packageName)
                    } else {
                        "Failed to store app set ID last used time for App "
                    }
                )
                throw AppSetIdStorageException("Failed to store the app set ID last used time.")
            }
        }
    }
}
