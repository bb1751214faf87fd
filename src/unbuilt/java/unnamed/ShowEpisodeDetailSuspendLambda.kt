/*
 * Shows an episode detail bottom sheet from a coroutine, but only when the given lifecycle is null
 * or has reached RESUMED. It reuses any fragment already registered under the EPISODE_DETAIL tag,
 * and only a newly created one gets its arguments from the episode, so repeated runs don't stack
 * duplicate sheets. No step suspends, so invokeSuspend runs straight through.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.getBestLogoUrl
import kotlin.coroutines.Continuation

class ShowEpisodeDetailSuspendLambda(
    val lifecycle: Lifecycle?,
    val manager: FragmentManager,
    completion: Continuation<Any?>?,
    val episode: Episode,
    val autoStart: Boolean,
    val adAllowed: Boolean
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return ShowEpisodeDetailSuspendLambda(lifecycle, manager, completion, episode, autoStart, adAllowed)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val lambda = create(p1, p2 as Continuation<Any?>) as ShowEpisodeDetailSuspendLambda
        // The first argument is ignored and the block's result is discarded, so invoke always
        // returns Unit.
        lambda.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultSupport.throwOnFailure(result)
        // Only show the dialog once the lifecycle has reached RESUMED.
        if (lifecycle != null) {
            // A non-null lifecycle must be a LifecycleRegistry, or this cast throws. A state such
            // as STARTED compares below RESUMED and ends the run without showing anything.
            val state = (lifecycle as LifecycleRegistry).currentState
            if (state.compareTo(Lifecycle.State.RESUMED) < 0) {
                return Unit
            }
        }
        var detailFragment = this.manager.findFragmentByTag("EPISODE_DETAIL") as BottomSheetListFragment?
        if (detailFragment == null) {
            detailFragment = EpisodeDetailFragment()
            val args = Bundle()
            args.putString("BUNDLE_KEY_TITLE", this.episode.name)
            args.putString("BUNDLE_KEY_DESCRIPTION", this.episode.parentTitle)
            args.putString("BUNDLE_KEY_LOGO_URL", this.episode.getBestLogoUrl())
            args.putBoolean("BUNDLE_KEY_AUTOSTART", this.autoStart)
            args.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", this.adAllowed)
            // The identifier points at the episode's parent, typed as a podcast, while the episode
            // itself goes in under BUNDLE_KEY_MEDIA.
            val parentId = this.episode.parentId
            args.putParcelable(
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER",
                PlayableIdentifier(parentId, PlayableType.PODCAST)
            )
            args.putParcelable("BUNDLE_KEY_MEDIA", this.episode)
            detailFragment.setArguments(args)
        }
        // Showing is skipped when the fragment is already added, so a sheet found by tag is not
        // shown a second time.
        if (!detailFragment.isAdded) {
            detailFragment.showNow(this.manager, "EPISODE_DETAIL")
        }
        return Unit
    }
}
