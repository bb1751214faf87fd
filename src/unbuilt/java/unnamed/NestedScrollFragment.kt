/*
 * Shows its content in a FlexboxLayout inside a SafeNestedScrollView, held in a binding that
 * exists only between onCreateView and onDestroyView. onScreenForegrounded is handed to the
 * ClientOptions instance as a callback. It tracks the screen only when this fragment and its
 * parent are resumed and visible. When a non-placeholder module first reaches CONTENT, the
 * activity reports that it is fully drawn. This happens once per process, because the flag lives
 * in the companion object.
 */
package unnamed

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import de.calteto.android.appbase.ui.views.SafeNestedScrollView

abstract class NestedScrollFragment : BaseFragment(), ScreenListener {

  private var binding: NestedScrollBinding? = null

  val switchingProvider = ClientOptions(this) { onScreenForegrounded() }

  final override fun getCurrentScreen(): ScreenId {
    return getTrackedScreen()
  }

  final override fun getFlexLayout(): FlexboxLayout {
    return binding!!.layout
  }

  /**
   * Animates the root view's scrollY to 0 over 1000 ms instead of jumping.
   */
  final override fun scrollToTop() {
    ObjectAnimator
      .ofInt(view, "scrollY", 0)
      .setDuration(
        1000
      )
      .start()
  }

  final override fun getClientOptions(): ClientOptions {

    return switchingProvider
  }

  final override fun onScreenForegrounded() {
    LogHelper.logger.debug("onScreenForegrounded called on [%s]", this)
    // requireParentFragment throws when there is no parent fragment, so this fragment has to be
    // nested.
    if (isResumed && !isHidden && !requireParentFragment().isHidden) {
      if (adsHost.canShowAd(this)) {
        // A null dialogHost allows tracking. Otherwise it is cast to MainActivityBase, and
        // tracking is skipped while its panelController reports isNetworkRequired.
        if (dialogHost == null || !(dialogHost as MainActivityBase).panelController.isNetworkRequired) {
          ScreenTracker.trackScreen(requireActivity(), getTrackedScreen())
          onScreenShown()
        }
      }
    }
  }

  //<editor-fold desc="LifeCycle">
  final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    LogHelper.logger.debug("onCreateView with: savedState = [%s]", describeBundle(savedInstanceState))

    val v = inflater.inflate(R.layout.nested_scroll_fragment, container, false)

    val layout = ViewLookup.findChildViewById(v, R.id.flex_layout) as FlexboxLayout?
    if (layout != null) {
      // The inflated root is expected to be the scroll view itself and fills both root and
      // scrollView.
      val scrollView = v as SafeNestedScrollView
      binding = NestedScrollBinding(
        root = scrollView,
        layout = layout,
        scrollView = scrollView
      )
      return scrollView
    } else {
      val missingId = v.resources.getResourceName(R.id.flex_layout)
      ErrorReporter.report("Missing required view with ID: ".plus(missingId))
    }
    // Reached only when flex_layout is missing, after the resource name is reported. binding stays
    // null and no view is created.
    return null
  }

  final override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.scrollView.setNestedScrollingEnabled(false)

    // Returning false leaves each touch unconsumed, so the scroll view still handles it.
    binding!!.scrollView.setOnTouchListener { _, _ ->
      false
    }

  }
  //</editor-fold>

  override fun onModuleStateChanged(module: ContentModule, state: ModuleState) {
    super.onModuleStateChanged(module, state)

    // Reported only once per process, for the first real content module
    if (state == ModuleState.CONTENT &&
      !module.isPlaceholder &&
      !reportedFullyDrawn
    ) {
      reportedFullyDrawn = true

      LogHelper.logger.info("Fully drawn content module: [%s]", module)
      try {
        // A SecurityException here is logged and ignored, so handling module state goes on.
        requireActivity().reportFullyDrawn()
      } catch (ex: SecurityException) {
        LogHelper.logger.warn(ex, "reportFullyDrawn failed, ignoring")
      }
    }
  }

  companion object {
    /**
     * Shared by every instance and never reset, so later fragments skip the report.
     */
    private var reportedFullyDrawn: Boolean = false
  }
}
