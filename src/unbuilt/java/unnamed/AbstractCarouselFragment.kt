/*
 * Hosts a carousel screen: onCreateView inflates a ConstraintLayout holding a ComposeView and a
 * CarouselView and stores both in carouselBinding, and onViewCreated hands the ComposeView to
 * composeDelegate. Auto-play of the CarouselView follows the fragment's hidden state through
 * startAutoPlay and stopAutoPlay, and isAutoPlaying mirrors the last setting. onDestroyView stops
 * auto-play before clearing the binding, because both auto-play methods dereference
 * carouselBinding with !! whenever a view exists. All Compose hosting calls are forwarded to the
 * shared composeDelegate.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elliecoding.carouselview.CarouselView

abstract class AbstractCarouselFragment :
    BaseCarouselFragment(),
    ComposeHostDelegate {

    var pagingIntervalMillis: Long by ValueDelegate()

    lateinit var viewModel: PodcastRepository

    /**
     * Set to true or false by startAutoPlay and stopAutoPlay together with setAutoPlay, and left
     * unchanged when those methods return early because there is no view.
     */
    var isAutoPlaying = false
    /**
     * Non-null from a successful onCreateView until onDestroyView clears it; onViewCreated and the
     * auto-play methods depend on it being set.
     */
    var carouselBinding: CarouselBinding? = null

    val composeDelegate = ComponentHost(26, false)

    // ---
    // Lifecycle methods

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558558, container, false)
        // missingId holds the ID being looked up, so the exception below names the first required
        // child that is absent; for example, a found ComposeView with no carousel reports the name
        // of 2131362850.
        var missingId = 2131362388
        val composeView = ViewBindingUtils.findChildViewById(view, 2131362388) as ComposeView?
        if (composeView != null) {
            missingId = 2131362850
            val carousel = ViewBindingUtils.findChildViewById(view, 2131362850) as CarouselView?
            if (carousel != null) {
                // The inflated root must be a ConstraintLayout, otherwise this cast throws
                // ClassCastException.
                val layout = view as ConstraintLayout
                carouselBinding = CarouselBinding(layout, composeView, carousel)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        carouselBinding!!.let { binding ->
            (binding.composeView as ComposeView).let { ui ->
                bindComposeView(ui, lifecycle, null)
            }
        }
    }

    override fun onDestroyView() {
        // Runs while the view still exists and before carouselBinding is cleared, so the carousel
        // is switched off rather than the !! in stopAutoPlay meeting null.
        stopAutoPlay()
        super.onDestroyView()
        carouselBinding = null
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding stops auto-play and showing restarts it; both calls do nothing while the fragment
        // has no view.
        if (hidden) {
            stopAutoPlay()
        } else {
            startAutoPlay()
        }
    }

    fun startAutoPlay() {
        // The guard checks view rather than carouselBinding, so it relies on the binding being set
        // whenever a view exists.
        if (view == null) {
            return
        }

        carouselBinding!!.let { binding ->
            (binding.carousel as CarouselView).let { carousel ->
                isAutoPlaying = true
                carousel.setAutoPlay(true)
            }
        }
    }

    fun stopAutoPlay() {
        if (view == null) {
            return
        }

        carouselBinding!!.let { binding ->
            (binding.carousel as CarouselView).let { carousel ->
                carousel.setAutoPlay(false)
                isAutoPlaying = false
            }
        }
    }

    /**
     * Fills appSettings, playerViewModel and mainViewModel, which are inherited, and this class's
     * own viewModel from the component's providers.
     */
    final override fun injectComponents(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        mainViewModel = component.mainViewModelProvider.get()
        component.serviceProvider.get()
        viewModel = component.podcastRepositoryProvider.get()
    }

    final override fun onUserVisibleChanged(isUserVisible: Boolean) {
        // no visibility changes here.
    }

    final override val composeState: ComposeState
        get() = composeDelegate.composeState

    final override fun bindComposeView(
        view: ComposeView,
        lifecycle: Lifecycle,
        composable: ComposableFunction?
    ) {
        composeDelegate.bindComposeView(view, lifecycle, null)
    }

    final override fun setComposeContent(
        view: ComposeView,
        lifecycle: Lifecycle,
        composableEx: Int?,
        composableElevation: Int?,
        elevationGroup: Int?,
        composable: ComposableFunction?
    ) {
        composeDelegate.setComposeContent(view, lifecycle, composableEx, composableElevation, elevationGroup, composable)
    }
}
