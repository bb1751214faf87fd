/*
 * Base fragment for playable detail screens. It reads the PlayableIdentifier from its arguments
 * and wires the favorite button to saveFavorite once the view exists. It redraws the header
 * through setPlayable or updateHeader only while a view is present. It clears the button's
 * listener before the view is destroyed. Tags are rendered into a ComposeView tied to the view
 * lifecycle.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import de.calteto.android.appbase.ui.views.buttons.FavoriteButton
import de.calteto.android.appbase.ui.views.play.PlayPauseButton
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.Tag

abstract class PlayableDetailFragment : AbstractPlayableFragment() {

    abstract val playPauseButton: PlayPauseButton

    abstract val favoriteButton: FavoriteButton

    lateinit var playableIdentifier: PlayableIdentifier

    fun setupTags(topicsTagsCompose: ComposeView, tags: ArrayList<Tag>) {
        p8a.a.b("setupTags with tags = %s", tags)

        // Tags are also indexed by tagId, and with duplicate ids the last tag wins. The content
        // follows viewLifecycleOwner's lifecycle.
        ComposeViews.setLifecycleContent(
            topicsTagsCompose,
            viewLifecycleOwner.lifecycle,
            composableLambdaInstance(
                -1529178282,
                true,
                TagListContent(tags, this, tags.associateBy { tag -> tag.tagId })
            )
        )
    }

    override fun updateUi() {
        setLoadingVisible(false)
        // The loading indicator is hidden in every case, but the header is redrawn only while a
        // view exists.
        if (view != null) {
            updateHeader()
        }
    }

    abstract fun updateHeader()

    override fun readArguments(arguments: Bundle) {
        val safeArgs = requireArguments()
        // Setting the class loader lets the bundle unparcel PlayableIdentifier.
        safeArgs.setClassLoader(PlayableIdentifier::class.java.classLoader)

        val playableIdentifier = BundleCompat.getParcelable(
            safeArgs,
            "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER",
            PlayableIdentifier::class.java
        )

        // A missing identifier fails fast with IllegalArgumentException, before playableIdentifier
        // is ever read uninitialized.
        if (playableIdentifier != null) {
            this.playableIdentifier = playableIdentifier
        } else {
            throw IllegalArgumentException("Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button = favoriteButton
        // Clicks go to this fragment's saveFavorite through a bound reference.
        val favoriteListener = FavoriteClickListener(::saveFavorite)
        button.screenTag = "PlayableDetailHeader"
        button.favoriteListener = favoriteListener
        // A playable that is already loaded is rendered as soon as the view exists.
        playable?.let { setPlayable(it) }
    }

    override fun refreshFavorite() {
        // setPlayable redraws the header, favorite button included, from the playable.
        if (view != null) {
            playable?.let { setPlayable(it) }
        }
    }

    override fun onDestroyView() {
        val button = favoriteButton
        button.screenTag = "PlayableDetailHeader"
        // Drops the listener, which holds this fragment's saveFavorite, before the view is torn
        // down.
        button.favoriteListener = null
        super.onDestroyView()
    }
}
