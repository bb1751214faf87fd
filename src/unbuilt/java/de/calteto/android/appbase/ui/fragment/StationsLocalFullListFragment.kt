/*
 * Lists local stations. It uses the last known location when coarse location permission is granted
 * and loads without a location otherwise. onViewCreated checks the permission. If it is missing,
 * it requests it with code 4 and loads straight away without location; if the user grants it
 * later, onRequestPermissionsResult loads again with location. With permission, loadLocalList
 * reads the last location through a task and attaches success, failure and cancel listeners that
 * run on the main-thread executor and are bound to the activity. doLoadLocalList starts the
 * coroutine only while a view exists.
 */
package de.calteto.android.appbase.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import de.calteto.android.tracking.trackables.Screen
import java.util.concurrent.Executor
import unnamed.ApiOptions
import unnamed.ApiSettings
import unnamed.AppLog
import unnamed.CanceledListener
import unnamed.CoroutineLauncher
import unnamed.FailureListener
import unnamed.FragmentResultCallback
import unnamed.LastLocationCall
import unnamed.LifecycleScopes
import unnamed.ListenerEntry
import unnamed.ListenerLifecycleBinder
import unnamed.ListsHelper
import unnamed.LocalStationsCoroutine
import unnamed.LocationApiInfo
import unnamed.LocationClient
import unnamed.LocationFallback
import unnamed.MainThreadExecutors
import unnamed.StationListFragmentBase
import unnamed.SuccessListener
import unnamed.SuccessListenerAdapter
import unnamed.TaskApiCall
import unnamed.TaskImpl

class StationsLocalFullListFragment : StationListFragmentBase() {

    override fun getScreen(): Screen = Screen.FULL_LIST

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 4 is handled, which is the code used in onViewCreated. If the user
        // denies, the list stays as it was loaded without location.
        when (requestCode) {
            4 ->
                // if request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppLog.tree.info("location permission granted")
                    loadLocalList(true)

                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (ListsHelper.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The list is loaded at once without location, so the screen has content while the
            // permission dialog is open.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 4)
            loadLocalList(false)
        } else {
            loadLocalList(true)
        }
    }

    fun loadLocalList(locationAvailable: Boolean) {
        AppLog.tree.debug("loadLocalList called with: withLocation = [%s]", locationAvailable)
        if (locationAvailable) {
            // Requests the last known location; the listeners are bound to the activity and run on the main thread
            val context = requireContext()
            val apiVersion = LocationApiInfo.version
            val api = LocationClient.API
            val options = ApiOptions.NONE
            val settings = ApiSettings.DEFAULT
            val client = LocationClient(context, null, api, settings, options, 2)
            val callBuilder = TaskApiCall.builder()
            callBuilder.execute = LastLocationCall.INSTANCE
            callBuilder.methodKey = 2414
            // doRead returns the task that all three listener blocks below attach to.
            val task = client.doRead(callBuilder.build())

            val successActivity = requireActivity()
            val successCallback = FragmentResultCallback(this, 7)
            val successListener = SuccessListenerAdapter(successCallback, 7)
            val successTask = task as TaskImpl
            val mainExecutor = MainThreadExecutors.MAIN_THREAD
            val successEntry = ListenerEntry(mainExecutor as Executor, successListener as SuccessListener)
            // Each listener is queued on the task and registered with the activity's lifecycle
            // binder, and flushIfComplete is called after each addition.
            successTask.listenerQueue.add(successEntry)
            ListenerLifecycleBinder.forActivity(successActivity).register(successEntry)
            successTask.flushIfComplete()

            val failureActivity = requireActivity()
            // The failure case and the cancel case each get their own LocationFallback for this
            // fragment.
            val failureListener = LocationFallback(this)
            val failureTask = task as TaskImpl
            val failureEntry = ListenerEntry(mainExecutor as Executor, failureListener as FailureListener)
            failureTask.listenerQueue.add(failureEntry)
            ListenerLifecycleBinder.forActivity(failureActivity).register(failureEntry)
            failureTask.flushIfComplete()

            val canceledActivity = requireActivity()
            val canceledListener = LocationFallback(this)
            val canceledTask = task as TaskImpl
            val canceledEntry = ListenerEntry(mainExecutor as Executor, canceledListener as CanceledListener)
            canceledTask.listenerQueue.add(canceledEntry)
            ListenerLifecycleBinder.forActivity(canceledActivity).register(canceledEntry)
            canceledTask.flushIfComplete()
        } else {
            // Without location the load goes straight through with a null location.
            doLoadLocalList(null)
        }
    }

    fun doLoadLocalList(location: Location?) {
        AppLog.tree.debug("doLoadLocalList called with: location = [%s]", location)
        // viewLifecycleOwner throws without a view, so a location result that arrives after the
        // view is gone launches nothing.
        view?.let {
            CoroutineLauncher.launch(
                LifecycleScopes.of(viewLifecycleOwner), null, null,
                LocalStationsCoroutine(this, location, null, 1), 3
            )
        }
    }

}
