/*
 * Shows a station full list that collects stations while the view lives. Its heading is the passed
 * title, or a generic radio stations text.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import de.calteto.android.prime.R
import de.calteto.android.tracking.trackables.Screen

import fulllist.StationFullListFragment

import kotlinx.coroutines.launch

class StationDefaultFullListFragment : StationFullListFragment() {

    override fun getTrackingScreen() = Screen.FULL_LIST

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            collectStations()
        }
    }

    override fun getHeading(): String {
        // A null or empty title both fall back. For example, "" gives word_radio_stations.
        return if(listTitle.isNullOrEmpty()) {
            getString(R.string.word_radio_stations)
        } else {
            listTitle!!
        }
    }

}
