/*
 * Shows a podcast full list. Without a passed title, it uses the generic podcasts title and starts
 * loading by listSystemName when that is set. With a passed title, it only sets that title. In
 * both cases podcast collection starts for the view's lifetime.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import de.calteto.android.prime.R
import de.calteto.android.tracking.trackables.Screen

import fulllist.PodcastFullListFragment

import kotlinx.coroutines.launch

class PodcastDefaultFullListFragment : PodcastFullListFragment() {
    override fun getTrackingScreen(): Screen {
        return Screen.FULL_LIST
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val passedTitle = listTitle
        if (passedTitle == null) {
            setToolbarTitle(getString(R.string.word_podcasts))
            if (this.view != null) {
                val systemName = listSystemName
                // Without a system name, no load is started here.
                if (systemName != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        loadPodcasts(systemName)
                    }
                }
            }
        } else {
            setToolbarTitle(passedTitle)
        }

        // Collection runs in both branches, so with a passed title the list shows whatever
        // collectPodcasts yields.
        viewLifecycleOwner.lifecycleScope.launch {
            collectPodcasts()
        }
    }
}
