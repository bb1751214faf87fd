/*
 * Base for fragments that show one Playable. It injects settings, view models and a
 * PodcastRepository from the AppComponent, keeps the playable passed to setPlayable, and leaves UI
 * refresh and progress display to subclasses. It always reports keep-alive and no mini player, and
 * when its view is destroyed it clears the host callback's podcast image URI.
 */
package unnamed

import android.view.View
import android.widget.TextView
import de.calteto.android.base.models.Playable

abstract class AbstractPlayableFragment : BaseCarouselFragment() {
    companion object {
        @JvmStatic
        fun setTextOrHide(fragment: AbstractPlayableFragment, view: TextView?, text: String?) {
            if (view != null) {
                if (text.isNullOrEmpty()) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.text = text
                    if (view.visibility != View.VISIBLE) {
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    @JvmField
    var playable: Playable? = null

    @JvmField
    var playerModel: PodcastRepository? = null

    abstract fun getLayoutId(): Int

    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        viewModel = component.viewModelProvider.get()
        playerModel = component.playerModelProvider.get()
    }

    final override val isKeepAlive: Boolean = true

    final override val usesMiniPlayer: Boolean
        get() = false

    open fun setPlayable(playable: Playable) {
        this.playable = playable
    }

    abstract fun updateUi()

    abstract fun setProgress(value: Float)

    override fun onDestroyView() {
        val callback = screenCallback
        if (callback != null) {
            (callback as ScreenCallbackHost).imagePodcastUri = null
        }
        super.onDestroyView()
    }
}
