/*
 * Lists podcasts for a playable and its families. onRestoreState reads the identifier and the
 * family names from the saved bundle. onViewCreated then launches loadForPlayableAndLoadFamilies
 * in the view's lifecycle scope.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.tracking.trackables.Screen
import kotlinx.coroutines.launch
import unnamed.ParcelableHelper
import unnamed.PodcastFullListFragmentBase

class PodcastOfFamiliesFullListFragment : PodcastFullListFragmentBase() {

    /**
     * Null until restored from a non-null bundle.
     */
    var playableIdentifier: PlayableIdentifier? = null

    var playableFamilies: HashSet<String>? = null

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // With a null bundle, both fields keep their current values.
        if (savedInstanceState != null) {
            // requireNotNull throws an IllegalArgumentException with the message below when the
            // identifier is missing.
            val parcelable = requireNotNull(
                ParcelableHelper.getParcelable(
                    PlayableIdentifier::class.java, savedInstanceState, savedInstanceState,
                    "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java
                )
            ) {
                "Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}"
            }
            playableIdentifier = parcelable as PlayableIdentifier

            // A missing array throws an IllegalArgumentException. Duplicate names collapse in the
            // set, so ["a", "a", "b"] gives two entries.
            val stringArray = requireNotNull(savedInstanceState.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES"))
            playableFamilies = HashSet(listOf(*stringArray))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            loadForPlayableAndLoadFamilies()
        }
    }

    override fun getScreen(): Screen = Screen.FULL_LIST
}
