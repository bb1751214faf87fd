/*
 * Shows podcasts of a list named by system name, under a title. onViewCreated uses listTitle when
 * present. Otherwise it sets a fallback title and, when a systemName exists, loads the list by
 * that name. observePodcasts is launched in every case.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.tracking.trackables.Screen
import kotlinx.coroutines.launch
import unnamed.PodcastFullListFragmentBase

class PodcastBySystemNameFullListFragment : PodcastFullListFragmentBase() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = listTitle
        // Only a null listTitle leads to loadBySystemListName being launched; with a title set, no
        // load is started here.
        if (title == null) {
            setTitle(getString(2132018301))
            if (getView() != null) {
                val systemName: ListSystemName? = this.systemName
                if (systemName != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        loadBySystemListName(systemName)
                    }
                }
            }
        } else {
            setTitle(title)
        }

        // Coroutines launched in viewLifecycleOwner's scope are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observePodcasts()
        }
    }

    override fun getScreen(): Screen = Screen.FULL_LIST
}
