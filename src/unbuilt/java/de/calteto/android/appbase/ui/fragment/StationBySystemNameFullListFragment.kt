/*
 * Lists stations for a system name. The screen title is the subtitle when it is non-empty and the
 * stations navigation title otherwise. Loading starts from onViewCreated in a scope taken from the
 * view lifecycle owner.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import de.calteto.android.appbase.R
import de.calteto.android.tracking.trackables.Screen
import unnamed.CoroutineLauncher
import unnamed.LifecycleScopes
import unnamed.StationBySystemNameLoader
import unnamed.StationListFragmentBase

class StationBySystemNameFullListFragment : StationListFragmentBase() {

    override fun getTitle(): String {
        // Both a null subtitle and an empty one fall back to the navigation title.
        return if (!subtitle.isNullOrEmpty()) subtitle!! else getString(R.string.nav_title_stations)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoroutineLauncher.launch(
            LifecycleScopes.of(viewLifecycleOwner), null, null,
            StationBySystemNameLoader(this, null, 1), 3
        )
    }

    override fun getScreen(): Screen = Screen.FULL_LIST

}
