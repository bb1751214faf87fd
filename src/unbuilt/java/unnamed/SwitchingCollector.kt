/*
 * Routes each value from a collected flow to one of many unrelated handlers, picked by the integer
 * what that is fixed at construction; coll holds the receiver, and each branch casts it to the
 * type it needs. A what that does not match the type of coll fails with ClassCastException on the
 * first emission. Several branches suspend until their work ends, which holds back the upstream
 * flow. Any what other than 0 through 28 treats the value as a Boolean for an ActivatableView.
 */
package unnamed

import android.view.View
import android.view.animation.PathInterpolator
import com.urbanairship.UALog
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SwitchingCollector(val coll: Any, val what: Int): FlowCollector<Any?> {

    /**
     * Builds the branch-7 collector, which hands every value to the sink's passEmit.
     */
    constructor(sink: ValueSink) : this(sink, 7)

    /**
     * Used by branch 3: events the processor declines are logged as warnings and dropped without
     * processing.
     */
    suspend fun handler(event: TaskEvent) {
        val processor = coll as TaskProcessor
        UALog.v { "Handling $event" }
        if (!processor.canProcess(event)) {
            UALog.w { "Event skipped" }
            return
        }
        processor.process(event)
        UALog.v { "Event handled" }
    }

    /**
     * Used by branch 6, null included: the event goes to the shared flow first and reaches the
     * sink only after emit returns, so a suspended emit also delays the sink.
     */
    suspend fun boo(event: ForwardedEvent?) {
        val forwarder = coll as EventForwarder
        (forwarder.events as MutableSharedFlow<Any?>).emit(event)
        (forwarder.sink as EventSink).deliver(event)
    }

    /**
     * Used by branch 2; a null list does nothing. Each callback is emitted in list order, and a
     * DisplayStateCallback also changes the session: ordinal 0 assigns a fresh random UUID,
     * ordinal 1 clears it to null, and other ordinals leave it as is.
     */
    suspend fun handleInputShowError(list: List<InAppMessageDisplayCallback>?) {
        if (list == null) return
        val dispatcher = coll as CallbackDispatcher
        for (callback in list) {
            (dispatcher.callbacks as MutableSharedFlow<Any?>).emit(callback)
            if (callback is DisplayStateCallback) {
                when (callback.state.ordinal) {
                    0 -> (dispatcher.session as MutableStateFlow<SessionState>).update {
                        it.copy(UUID.randomUUID().toString())
                    }
                    1 -> (dispatcher.session as MutableStateFlow<SessionState>).update {
                        it.copy(null)
                    }
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (what) {
            0  -> {
                // The cast only checks the type; the locale itself is not passed on.
                value as Locale
                (coll as LocalizedContent).refresh()
            }
            1  -> {
                val set = value as Set<*>
                UALog.d { "set: $set" }

                val queue = coll as ShapeQueue
                val shapes = (queue.shapes.value as Iterable<PieChartShape>)
                // The shape with the lowest order is taken, e.g. orders 3, 1 and 2 pick the shape
                // with order 1; an empty set skips the rest of the branch.
                val leastPieChartShape =
                    shapes.minByOrNull { it.order }
                if (leastPieChartShape != null) {
                    UALog.d { "remove $leastPieChartShape" }

                    // The shape leaves the queue before it is displayed, so the next emission
                    // picks the next lowest order.
                    queue.shapes.update { it.toMutableSet().also { it.remove(leastPieChartShape) } }
                    // display runs in the queue's own scope while emit waits on done, so the next
                    // set is not handled until this display has returned.
                    val done = MutableStateFlow(false)
                    queue.scope.launch {
                        queue.display(leastPieChartShape)
                        done.value = true
                    }
                    done.first { it }
                }
            }
            2  -> handleInputShowError(value as List<InAppMessageDisplayCallback>?)
            3  -> handler(value as TaskEvent)
            4  -> {
                val isValid = value as Boolean
                val controller = coll as ToggleController
                val inputResolver = controller.formController
                val state = controller.info as ToggleInfo
                val messageId = state.properties.identifier
                val key = state.attributeName
                val resolution = state.attributeValue
                // The attribute map exists only when both name and value are set.
                val m = if (key != null && resolution != null)
                    java.util.Collections.singletonMap(key, resolution)
                else null

                // A value is kept when the toggle is on or the field is optional; e.g. isValid
                // false on a required field gives FieldResult(null).
                val itemResolution = if (isValid || !state.validation.isRequired) {
                    FieldResult(FieldValue(isValid, null, m))
                } else {
                    FieldResult(null)
                }
                inputResolver.updateField(ToggleFieldData(messageId, isValid, itemResolution), controller.environment.layoutState)
                // The form-input event fires only when the toggle's handlers include one.
                if (HandlerLists.hasFormInput(state.common.eventHandlers)) {
                    controller.handleEvent(EventType.FORM_INPUT, isValid)
                }
            }

            5  -> {
                val takenEvt = value as Boolean
                val q = (coll as ToggleHost).toggle
                // A true value disables the toggle and false enables it; a null toggle is skipped.
                q?.setEnabled(!takenEvt)
            }

            6  -> boo((value as ForwardedEvent?))
            7  -> (coll as ValueSink).passEmit(value)
            8  -> {
                value as Set<*>
                val chan = coll as PagingObserver
                val channel = chan.tracker as SourceTracker
                // Throwing CancellationException ends collection as a cancellation rather than a
                // failure of the collecting coroutine.
                if ((channel.source.invalid)) {
                    throw CancellationException(("PagingSource is invalid"))
                }
                val isClosedForNewRequest = chan.closedForNewRequest as AtomicBoolean
                // Refresh happens only once the observer is closed for new requests.
                if ((isClosedForNewRequest.get())) {
                    channel.refresh()
                }
            }

            9  -> {
                value as String
                (coll as TextChangeHost).debouncer.trigger()
            }
            10 -> {
                value as String
                coll as WorkScheduler
                coll.enqueue(ExistingPolicy.KEEP)
            }

            11 -> {
                value as Unit
                coll as PlaybackMonitor
                // A signal that arrives before the player reports Completed calls finish with
                // error set.
                if (coll.player.currentState() !is Completed) {
                    coll.finish(error = true)
                }
            }

            12 -> {
                coll as ChannelOwner
                // A null value is replaced by a placeholder before it is sent.
                coll.sink.send(value ?: NullPlaceholder.VALUE)
            }

            13 -> {
                coll as ContextHandler
                // emit resumes only after handle returns on the owner's context.
                withContext(coll.context) { coll.handle(value) }
            }

            14 -> {
                val foldInfo = value as FoldInfo
                val listener = (coll as FoldObserver).listener
                // Without a listener the fold info is dropped.
                if (listener != null) {
                    val paneLayout = listener.layout as androidx.slidingpanelayout.widget.b
                    paneLayout.j0 = foldInfo
                    val changeBounds = s31().also {
                        it.c = 300L
                        it.d = PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
                    }

                    dia.a(paneLayout, changeBounds)
                    paneLayout.requestLayout()
                }
            }
            15 -> {
                val consent = value as ConsentInfo?
                val manager = coll as Id5Manager
                // Updates start only with YES status and a TCF string; any other case, a null
                // consent included, stops the timer and scopes and clears data held for the sync
                // domain.
                if (consent?.status == ConsentStatus.YES && consent.tcfString != null) {
                    AppLogger.root.debug("Consent is given, requesting ID5 updates")
                    val tcfConsent = consent.tcfString as String
                    AppLogger.root.debug("requestId5 called with tcfConsent = %s", tcfConsent)
                    // The previous scope is cancelled before the new one is stored, so the manager
                    // keeps at most one request scope.
                    manager.scope?.cancel(null)
                    val scope = CoroutineScope(rr2.a)
                    manager.scope = scope
                    scope.launch { manager.requestId5(tcfConsent) }
                } else {
                    AppLogger.root.debug("No consent is given, cancel ID5 updates")
                    val updater = manager.updater
                    updater.timer?.cancel()
                    updater.timer = null
                    updater.scope?.cancel(null)
                    updater.scope = null
                    manager.scope?.cancel(null)
                    manager.scope = null
                    DomainDataCleaner.clear("id5-sync.com", null, null, null)
                }
            }
            16 -> {
                val event = value as StreamEvent
                val handler = coll as StreamHandler
                // Events of any other subtype are ignored.
                when (event) {
                    is StreamItemEvent -> handler.onItem(event.payload)
                    is StreamUpdateEvent -> handler.onUpdate(event.payload)
                }
            }
            17 -> (coll as ValueAction).invoke(value)
            18 -> {
                value as Locale
                val iterator = (coll as LocaleCallbacks).callbacks.iterator()
                // The callbacks must be empty here; if any remain, the branch throws what
                // Failures.unexpected returns.
                if (iterator.hasNext()) {
                    throw Failures.unexpected(iterator)
                }
            }
            19 -> (coll as AnimatedValueHolder)
                .let {
                    // Any Number is narrowed to Float, so a Double or Long may lose precision.
                    holder -> holder.state.setFloatValue((value as Number).toFloat())
            }

            20 -> {
                AppLogger.root.debug("one-time event received, value: %s", value)
                (coll as EventCallback).invoke(value)
            }

            21 -> {
                value as Unit
                (coll as UnitCollector).onEmit(value)
            }

            22 -> {
                val selection = value as SeriesSelection
                ((coll as SelectionStateHolder).uiState as MutableStateFlow<SelectionUiState>).update {
                    // validate runs inside update, which can rerun the lambda if the state changes
                    // concurrently; the result is always a fresh default state, whatever the old
                    // one held.
                    selection.validate()
                    SelectionUiState()
                }
            }
            23 -> {
                value as ChartRangeEvent
                coll as ChartSeriesController
                // The selected series's animation is advanced to the clock's current time; then
                // state is built for every visible series, and only the selected one is bound, or
                // none if it is not visible.
                val selectedSeriesId = coll.selection.state.flow.value as SeriesSelection
                val selectedSeries = selectedSeriesId.selectedId
                val chartsViewBinder = coll.binder
                val seriesStore = chartsViewBinder.seriesStore as SeriesStore
                val chartAnimationIterationParams =
                    (chartsViewBinder.clock as MillisClock).nowMillis().toDuration(DurationUnit.MILLISECONDS)

                seriesStore.animations.value[selectedSeries]?.advance(chartAnimationIterationParams)

                val willAnimate = (chartsViewBinder.seriesStore as SeriesStore).visibilities.value
                (willAnimate.map {
                    val series = it.key
                    val willAnimate = it.value
                    val prevState = seriesStore.animations.value[series]
                    // A series with no animation entry gets an empty scale list.
                    val currentScale = prevState?.scales ?: emptyList()
                    SeriesState(series, currentScale, willAnimate.level, willAnimate.animate)
                }.firstOrNull { it.seriesId == selectedSeries })?.let { localSeriesState ->
                    val seriesInChart = ChartSeries.create(coll.chartConfig)
                    val itemToBind = SeriesBinding(localSeriesState, seriesInChart)
                    (chartsViewBinder.target as BindingTarget).bind(itemToBind)
                }
            }

            24 -> {
                (value as SeriesSelection).let {
                    var rev = (coll as SeriesPagerView)

                    val adapterPositionUpdate = rev.indicatorState
                    // With no indicator state nothing is updated. setCount runs only when the
                    // series count changes, and the cached count then follows it, while position
                    // is set on every emission; e.g. a cached 3 with 4 series calls setCount(4),
                    // stores 4, then setPosition.
                    if (adapterPositionUpdate != null) {
                        val totalCount = it.series.size
                        val position = it.selectedIndex

                        (adapterPositionUpdate.indicator as PageIndicator)
                            .let { pub ->
                                if (totalCount != adapterPositionUpdate.count) {
                                    pub.setCount(totalCount)
                                    adapterPositionUpdate.count = totalCount
                                }
                                pub.setPosition(position)
                            }
                    }
                }
            }
            25 -> {
                // The event's content is not read; every registered listener is notified.
                value as RegistryEvent
                (coll as ListenerRegistry)
                    .listeners
                    .forEach {
                        (it).onChanged()
                    }
            }

            26 -> (value as ConfigSnapshot).let { snapshot ->
                (coll as ConfigRefresher)
                    .let {
                        it.snapshot = snapshot
                        // The flag is cleared before reset, so a pending reset runs once and ahead
                        // of the refresh.
                        if (it.needsReset) {
                            it.needsReset = false
                            it.reset()
                        }
                        it.refresh(snapshot.source.id, RefreshReason.GENERAL)
                    }
            }

            // With no adapter the range change is dropped.
            27 -> (value as RangeChange).let {
                (coll as RangeHost).adapter?.applyRange(it.start, it.end, it.total, it.items, it.animate)
            }

            28 -> {
                val ordinal = (value as FormStatus).ordinal
                // Only statuses with ordinals 2 and 4 trigger evaluation; all others are ignored.
                if (ordinal == 2 || ordinal == 4) {
                    (coll as FormController).evaluate()
                }
            }
            else -> with (coll as ActivatableView) {
                val activated = value as Boolean
                // The view is written only when its state differs from the incoming value.
                if (isActivated != activated) {
                    isActivated = activated
                }
            }
        }
    }
}
