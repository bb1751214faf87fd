/*
 * Base class for a layout element's view that builds the content view through subclass hooks and
 * keeps the element's appearance, enable conditions, event handlers and actions in step with it.
 * The init block gives the instance a view id, coroutine scopes and a registry helper. createView
 * then clears the appearance, builds and binds the view, publishes the base appearance, and
 * launches condition and handler tasks on the shared environment scope. Form and pager state reach
 * the element through areConditionsMet and updateState. Actions are merged with per-platform
 * overrides and run under a five-second timeout.
 */
package unnamed

import android.content.Context
import android.view.View
import com.urbanairship.UALog
import com.urbanairship.json.JsonValue
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class AbstractElementView(
    val model: ElementModel,
    val environment: LayoutEnvironment,
    val config: ElementConfig
) {

    /**
     * Supplies the platform identifier that resolveActionOverrides uses to pick its override map.
     */
    val stateHolder: PlatformSupplier = Errors(19)

    /**
     * Called from updateState with the previous and the new appearance, and only when the two
     * differ.
     */
    open var listener: StateChangeListener? = null

    /**
     * Stays null until createView's first updateState call, and createView resets it to null
     * first.
     */
    var viewState: ElementAppearance? = null

    /**
     * Unique ID to associate to the view.
     */
    open val viewId: Int

    val scope: CoroutineScope

    val job: CompletableJob

    val viewScope: CoroutineScope

    val registry: EventRegistry

    val helper: EventRegistryHelper

    val viewTask: ViewTask

    init {
        val viewIds = environment.viewIds

        // Identifiable models and containers get an id from the environment's viewIds, keyed by
        // type and identifier; any other model gets a fresh View.generateViewId() value.
        viewId = if (model is IdentifiableModel) {
            viewIds.idFor(model.type, model.identifier)
        } else if (model is IdentifiableContainer) {
            viewIds.idFor(model.type, model.identifier)
        } else {
            View.generateViewId()
        }

        // Shared environment scope, where createView, dispatchEvent and the other launch helpers
        // start their work.
        scope = environment.scope
        // A SupervisorJob keeps one failing child from cancelling its siblings in viewScope, which
        // runs on the main dispatcher without re-dispatching.
        job = SupervisorJob()
        viewScope = CoroutineScope(Dispatchers.Main.immediate + job)

        registry = environment.registry

        helper = EventRegistryHelper(environment, registry)

        viewTask = ViewTask(this, null, 10)
    }

    public open fun isInteractive(): Boolean {
        return false
    }

    public abstract fun onCreateContentView(
        context: Context,
        baseModel: LayoutInfo,
        formInputId: FormInputInfo?
    ): View

    public open fun onViewBound(rootView: View) {
        // Do nothing
    }

    public open fun onViewAttached(view: View) {
        // Do nothing
    }

    public open fun onViewDetached(view: View) {
        // Do nothing
    }

    open fun getDescription(context: Context): String? {
        return when (val baseModel = model) {
            is Accessible -> LocalizedText.resolve(
                context,
                baseModel.contentDescription,
                baseModel.localizedContentDescription
            )
            else -> null
        }
    }

    fun createView(
        context: Context,
        baseModel: LayoutInfo,
        formInputId: FormInputInfo?
    ): View {
        // Clearing the old appearance forces the updateState(null) below to notify the listener,
        // since a new non-null appearance never equals null.
        viewState = null
        val view = onCreateContentView(context, baseModel, formInputId)
        onViewBound(view)
        updateState(null)

        view.addOnAttachStateChangeListener(ViewAttachListener(this, view, 0))

        // Condition work is launched only for a non-empty condition list, and the same holds for
        // event handlers below.
        model.enableConditions?.let {
            if (it.isNotEmpty()) {
                scope.launch(block = ConditionTask(this, null, 0))
            }
        }

        model.eventHandlers?.let {
            if (it.isNotEmpty()) {
                scope.launch(block = ViewTask(this, it, null, 12))
            }
        }

        return view
    }

    fun launchForType(block: suspend CoroutineScope.() -> Unit) {
        // Blocks for types outside observableTypes are dropped without being run.
        if (model.type in ElementType.observableTypes) {
            scope.launch(block = ViewTask(this, block, null, 11))
        }
    }

    fun launchFlow(flow: EventFlow): Job {
        return scope.launch(block = ViewTask(this, flow, null, 9))
    }

    fun areConditionsMet(formState: FormState?, pagerState: PagerState?): Boolean {
        // Every condition of the model has to hold; a model without conditions always passes.
        return model.enableConditions?.let { conditions ->
            conditions.map {
                // Each condition is evaluated, with no short-circuit, and the results are combined
                // below. For example, [ordinal 1, ordinal 3] with an unlocked pager that has a
                // previous page and a SUBMITTED form yields [true, false], so the method returns
                // false.
                when (it.ordinal) {
                    // Form condition: it fails when there is no form state, and otherwise the
                    // accepted statuses depend on the validation mode.
                    0 -> if (formState == null) {
                        false
                    } else {
                        when (formState.validationMode.ordinal) {
                            // In validation mode 0, statuses 0, 2 and 4 pass.
                            0 -> when (formState.status.ordinal) {
                                0, 2, 4 -> true
                                1, 3, 5 -> false
                                else -> throw NoWhenBranchMatchedException()
                            }

                            // In validation mode 1, only statuses 0 and 2 pass, so status 4 fails
                            // here.
                            1 -> when (formState.status.ordinal) {
                                0, 2 -> true
                                1, 3, 4, 5 -> false
                                else -> throw NoWhenBranchMatchedException()
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    // Ordinals 1 and 2 need a pager that is unlocked and has a previous page or a
                    // next page, respectively.
                    1 -> pagerState != null && !pagerState.isLocked && pagerState.hasPrevious
                    2 -> pagerState != null && !pagerState.isLocked && pagerState.hasNext
                    3 -> formState != null && formState.status != FormStatus.SUBMITTED
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }?.let { conditions ->
            return if (conditions.isEmpty()) true else conditions.all { it }
        } ?: true
    }

    suspend fun resolveActionOverrides(
        platformActions: Map<String, Any>?,
        baseActions: ActionRunner
    ) {
        // Used as the key into the override map.
        val platformIdentifier = stateHolder.get().getPlatform()

        // Works on a new mutable copy, so the caller's map is not changed, and a null map becomes
        // empty.
        val actions = platformActions.orEmpty().toMutableMap()

        // Removing the overrides entry keeps it from running as an action. A non-JsonValue under
        // that key fails the cast.
        val overrides =
            actions.remove("platform_action_overrides") as JsonValue?

        overrides?.map
            ?.get(platformIdentifier)
            ?.map
            ?.let { overrideMap ->
                overrideMap.forEach { action ->
                    actions[action.key] = action.value
                }
            }

        // withTimeoutOrNull returns null when TIMEOUT (5 s) elapses first, and that case logs a
        // warning with the merged actions.
        val result = withTimeoutOrNull(TIMEOUT, ActionTask(this, actions, baseActions, null, 12))
        if (result == null) {
            UALog.w(null, LogMessage(actions, 17))
        }
    }

    fun dispatchEvent(event: LayoutEvent, data: Any?) {
        // Fire-and-forget: the caller gets no Job and does not wait for the event.
        scope.launch(block = EventTask(this, event, data, null))
    }

    fun updateState(formState: StateResolver?) {
        // With a resolver, color and border are each resolved from the state override and the base
        // value. Without one, the model's base values are used.
        val newState = if (formState != null) {
            ElementAppearance(
                formState.resolve(model.stateOverrides?.color, model.color),
                formState.resolve(model.stateOverrides?.border, model.border)
            )
        } else {
            ElementAppearance(
                model.color,
                model.border
            )
        }

        if (newState != viewState) {
            // The listener is called before viewState is replaced, so it still receives the old
            // appearance.
            listener?.onStateChanged(viewState, newState)
            viewState = newState
        }
    }

    fun reportAction(
        identifier: String,
        description: ReportDescription,
        value: Any?,
        location: ReportLocation,
        options: ReportOptions
    ) {
        // The interactive flag starts as true. It and the reported value are wrapped in fresh
        // state flows for the launched StateTask.
        val isInteractive = MutableStateFlow(true)
        val descriptionValue = MutableStateFlow(value)
        scope.launch(
            block = StateTask(
                description,
                location,
                descriptionValue,
                isInteractive,
                identifier,
                options,
                this,
                null,
                2
            )
        )
    }

    companion object {
        const val NONE = 0

        /**
         * Upper bound for running actions in resolveActionOverrides.
         */
        val TIMEOUT: Duration = 5.toDuration(DurationUnit.SECONDS)
    }
}
