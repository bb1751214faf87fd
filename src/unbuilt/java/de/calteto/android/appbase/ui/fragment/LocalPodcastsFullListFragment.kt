/*
 * Shows the full list of local podcasts, loading it with or without a location. If location
 * permission is already granted when the view is created, observers are registered on the location
 * provider. Otherwise the fragment asks for coarse location, loads at once with no location, and
 * registers the observers only if the grant arrives later. Each load runs as a task in the view's
 * lifecycle scope.
 */
package de.calteto.android.appbase.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import de.calteto.android.tracking.trackables.Screen
import unnamed.AppLogger
import unnamed.CallbackObserver
import unnamed.CoroutineLauncher
import unnamed.FullListFragment
import unnamed.LifecycleScopes
import unnamed.LoadLocalListTask
import unnamed.LocalListStateObserver
import unnamed.LocationCallback
import unnamed.LocationComponent
import unnamed.LocationPermissions

/**
 * Presents the full list of local podcasts.
 */
class LocalPodcastsFullListFragment : FullListFragment() {

    override val screen: Screen
        get() = Screen.FULL_LIST

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 4 matches the request made in onViewCreated, and only the first result is
        // checked because only one permission is asked for; on denial nothing more happens, so the
        // list stays as it was loaded without a location.
        if (requestCode == 4 &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // location permission granted
            AppLogger.instance.log("location permission granted")
            observeLocationUpdates()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        if (LocationPermissions.isGranted(context)) {
            observeLocationUpdates()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                4
            )
            // The load does not wait for the permission answer, so the list is first shown without
            // a location.
            loadLocalList(location = null)
        }
    }

    fun loadLocalList(location: Location?) {
        AppLogger.instance.logFormat("doLoadLocalList called with: location = [%s]", location)

        // Returns without loading once the view is gone, because viewLifecycleOwner is only
        // available while the view exists.
        if (view == null) return

        CoroutineLauncher.launch(
            LifecycleScopes.of(viewLifecycleOwner),
            null,
            null,
            LoadLocalListTask(this, location, null, 1),
            3
        )
    }

    /**
     * Observers are bound to the view, so they are removed when the view is destroyed.
     */
    fun observeLocationUpdates() {
        // All three registrations use the view lifecycle owner, and separate
        // LocalListStateObserver instances are created for visibility and for active.
        LocationComponent.get(requireContext())
            .locationProvider().apply {
                // get location when available
                observe(
                    viewLifecycleOwner,
                    CallbackObserver(17, LocationCallback(25, this@LocalPodcastsFullListFragment))
                )
                visibility(viewLifecycleOwner, LocalListStateObserver(this@LocalPodcastsFullListFragment))
                active(viewLifecycleOwner, LocalListStateObserver(this@LocalPodcastsFullListFragment))
            }
    }
}
