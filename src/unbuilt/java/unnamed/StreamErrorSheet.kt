/*
 * Bottom-sheet dialog that logs a "show_sheet_stream_error" analytics event, shows a button and
 * title whose strings come from a validation result, and lists similar stations in a horizontal
 * list. Two lazily resolved arguments, the validation result use case and the playable identifier,
 * drive every text, tracking field and the station query. The injected view model and settings
 * supply the station repository and the adapter's settings. The binding exists only from
 * onCreateView to onDestroyView, so any code that uses binding!! must run in that window.
 * onViewCreated starts an observation tied to the view's lifecycle, and onResult dismisses the
 * sheet and tracks the choice.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.calteto.android.appbase.ui.validation.ValidationResultUseCase
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.StaticStationListSystemName
import java.util.Arrays

class StreamErrorSheet : BaseDialogFragment2(0), SearchResultListener {
    /**
     * Cleared in onDestroyView so the fragment holds no views after they are destroyed.
     */
    var binding: FragmentTagBinding? = null
    lateinit var playableViewModel: PlayableViewModel
    lateinit var preferences: AppSettings
    /**
     * Each value is resolved on first getValue and cached; callers cast the result to the type
     * they expect.
     */
    val validationResultLazy: SyncLazy = SyncLazy(SheetArgumentProvider(this, 0))
    val playableIdentifierLazy: SyncLazy = SyncLazy(SheetArgumentProvider(this, 1))

    /**
     * Null when there is no parent fragment or the parent has no view.
     */
    override fun getParentView(): View? {
        val parent = parentFragment
        if (parent != null) {
            return parent.view
        }
        return null
    }

    override fun getContentView(): View {
        return binding!!.container as ConstraintLayout
    }

    /**
     * Must run before onViewCreated, since reading a lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun injectDependencies(component: AppComponent) {
        this.playableViewModel = component.playableViewModelProvider.get() as PlayableViewModel
        this.preferences = component.preferencesProvider.get() as AppSettings
    }

    fun getValidationResultUseCase(): ValidationResultUseCase {
        return this.validationResultLazy.getValue() as ValidationResultUseCase
    }

    /**
     * The sheet is dismissed first; the result then only selects whether accepted or declined is
     * tracked for the same screen.
     */
    public override fun onResult(wasOnline: Boolean) {
        this.dismiss()
        if (wasOnline) {
            TrackingEvents.trackAccepted(this.context, this.getValidationResultUseCase().getTracking().screen)
            return
        }
        TrackingEvents.trackDeclined(this.context, this.getValidationResultUseCase().getTracking().screen)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(2131558436, container, false)
        val layout: ConstraintLayout = view as ConstraintLayout
        // missingId is updated before each lookup, so the error names the first view not found;
        // for example a found button but a missing title reports the title's id.
        var missingId: Int = 2131361969
        val button: AppCompatButton? = ViewFinder.find(view, 2131361969) as AppCompatButton?
        if (button != null) {
            missingId = 2131362232
            val title: TextView? = ViewFinder.find(view, 2131362232) as TextView?
            if (title != null) {
                missingId = 2131362741
                val list: RecyclerView? = ViewFinder.find(view, 2131362741) as RecyclerView?
                if (list != null) {
                    missingId = 2131362810
                    val footer: TextView? = ViewFinder.find(view, 2131362810) as TextView?
                    if (footer != null) {
                        this.binding = FragmentTagBinding(layout, layout, button, title, list, footer, 6)
                        return layout
                    }
                }
            }
        }

        // Reached when any required view is absent; null is returned if fail comes back.
        ErrorReporter.fail("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
        return null
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    public override fun onStart() {
        super.onStart()
        val context: Context? = this.context
        val identifier = this.playableIdentifierLazy.getValue() as PlayableIdentifier
        val args = arrayOf<Any?>(identifier)
        val reason: ErrorReason = this.getValidationResultUseCase().toErrorReason()
        LogHolder.logger.debug("[%s] called with: %s", "trackSheetStreamError", Arrays.toString(args))
        AnalyticsTracker.pendingEvents
        val bundle = Bundle()
        // The event carries the stream's slug and the reason code derived from the validation
        // result.
        bundle.putString("stream_id", identifier.getSlug())
        bundle.putString("sheet_stream_error_reason", reason.code)
        AnalyticsTracker.logEvent(context, "show_sheet_stream_error", bundle)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutList: RecyclerView = this.binding!!.list as RecyclerView
        // Orientation 0 is LinearLayoutManager's horizontal layout, not reversed.
        layoutList.setLayoutManager(LinearLayoutManager(this.getContext(), 0, false))
        val adapterList: RecyclerView = this.binding!!.list as RecyclerView
        val adapterContext: Context = this.requireContext()
        // The adapter gets this fragment as its listener, which is how onResult is reached.
        adapterList.setAdapter(StationAdapter(adapterContext, this.preferences, this))
        (this.binding!!.button as AppCompatButton).setText(this.getString(this.getValidationResultUseCase()
            .getBottomSheetStrings().buttonRes))
        (this.binding!!.button as AppCompatButton).setOnClickListener(ViewClickDispatcher(this, 15))
        val title: TextView = this.binding!!.title as TextView
        title.setText(this.getString(this.getValidationResultUseCase()
            .getBottomSheetStrings().titleRes))
        ViewUtils.applyState(title, 0)
        val viewModel: PlayableViewModel = this.playableViewModel
        val slug: String = (this.playableIdentifierLazy.getValue() as PlayableIdentifier).getSlug()
        // At most 3 similar stations are requested for this slug, limited by the use case's filter
        // list.
        val limit: Int? = 3
        val filterList: List<StationFilter> = this.getValidationResultUseCase().getFilterList()
        LogHolder.logger.debug("getSimilarStationsFullList called with: playableId = [%s]", slug)
        val service: PlaybackService = viewModel.repository as PlaybackService
        val name: StaticStationListSystemName = StaticStationListSystemName.STATIONS_SIMILAR
        val listKey = StationListKey(name)
        val stations = PlaybackService.loadStations(service, ApiInterestHolder(listKey, limit, slug), filterList, 2)
        val owner = this.getViewLifecycleOwner()
        // Observing with the view lifecycle owner stops updates when the view is destroyed,
        // matching the lifetime of the binding.
        stations.observe(owner, ObserverAdapter(SwitchedLambda(this, 16), 5))
    }
}
