/*
 * Shows the local stations full list and loads it with a location when one is available. When the
 * check in onViewCreated passes, the list loads with location right away. Otherwise coarse
 * location permission is requested, and the list loads without a location in the meantime. A later
 * grant reloads it with location. loadLocalList gets the location from a task and hands it to
 * loadLocalStations, which collects only while a view exists.
 */
package de.calteto.android.appbase.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.w_2
import com.google.android.gms.location.a_2

import de.calteto.android.tracking.trackables.Screen

import fulllist.LocationFailureListener
import fulllist.StationFullListFragment

import kotlinx.coroutines.launch

import vy.d_2

class LocalStationsFullListFragment : StationFullListFragment() {

    companion object {
        /**
         * Matched in onRequestPermissionsResult. Results carrying any other request code are
         * ignored.
         */
        private const val PERMISSION_REQUEST_LOCATION = 4
    }

    override fun getTrackingScreen() = Screen.FULL_LIST

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            w_2.f(requireContext()) -> {
                loadLocalList(true)
            }
            else -> {
                // Request permission
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    PERMISSION_REQUEST_LOCATION
                )
                // The list loads without waiting for the permission answer, using a null location.
                loadLocalList(false)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_LOCATION -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    d_2.a.a("location permission granted")
                    loadLocalList(true)
                }
            }
        }
    }

    fun loadLocalList(isPermissionGrantedOrNot: Boolean) {
        d_2.a.j("loadLocalList called with: withLocation = [%s]", isPermissionGrantedOrNot)
        if (isPermissionGrantedOrNot) {
            val locationTask = a_2.a(requireContext()).c()
            // The location received here, possibly null, goes straight to loadLocalStations.
            locationTask.h(requireActivity()) { location: Location? ->
                loadLocalStations(location)
            }
            locationTask.a(requireActivity(), LocationFailureListener(this))
            locationTask.e(requireActivity(), LocationFailureListener(this))
        } else {
            loadLocalStations(null)
        }
    }

    fun loadLocalStations(location: Location?) {
        d_2.a.j("doLoadLocalList called with: location = [%s]", location)

        // A location result can arrive after the view is gone, and viewLifecycleOwner throws when
        // there is no view. This check skips the load in that case.
        if (view != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                collectLocalStations(location)
            }
        }
    }

}
