/*
 * Short-list section of local podcasts, with its adapter, injected dependencies, header and
 * location-aware loading. inject fills four fields from the component's providers, casting the
 * component to AppComponent. When the view is created, the title is applied first. Location
 * observers are then registered if permission is already granted, and otherwise the data loads
 * once with no location. Unlike the full list, this fragment never asks for location permission
 * itself.
 */
package de.calteto.android.appbase.ui.fragment

import android.location.Location
import android.os.Bundle
import android.view.View
import de.calteto.android.appbase.R
import java.util.Objects
import unnamed.AppComponent
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.CallbackObserver
import unnamed.CoroutineLauncher
import unnamed.EpisodeRepository
import unnamed.InjectionComponent
import unnamed.LifecycleScopes
import unnamed.LoadLocalDataTask
import unnamed.LocalDataStateObserver
import unnamed.LocationCallback
import unnamed.LocationComponent
import unnamed.LocationPermissions
import unnamed.PlaybackController
import unnamed.PodcastListAdapter
import unnamed.PodcastListItem
import unnamed.PodcastRepository
import unnamed.SectionAdapter
import unnamed.SectionHeaders
import unnamed.ShortListFactory
import unnamed.ShortListFragment

class LocalPodcastsShortListFragment : ShortListFragment<PodcastListItem>() {

    override fun createAdapter(): SectionAdapter {
        return PodcastListAdapter(Objects.requireNonNull(requireContext()), this, R.id.button_all_local, false)
    }

    override fun inject(component: InjectionComponent) {
        // The cast throws ClassCastException if any other kind of component is passed.
        val appComponent = component as AppComponent
        preferences = appComponent.preferencesProvider.get() as AppPreferences
        podcastRepository = appComponent.podcastRepositoryProvider.get() as PodcastRepository
        playbackController = appComponent.playbackControllerProvider.get() as PlaybackController
        episodeRepository = appComponent.episodeRepositoryProvider.get() as EpisodeRepository
    }

    override fun bindHeader() {
        SectionHeaders.bind(
            view, R.id.section_local,
            SectionHeaders.header(this.headerSource(), title, null, null, 28), 4
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.applyTitle(title)

        // With no context attached, nothing is loaded and no observer is registered.
        if (context != null) {
            val context = requireContext()
            if (LocationPermissions.isGranted(context)) {
                LocationComponent.get(requireContext())
                    .locationProvider().apply {
                        // get location when available
                        observe(
                            viewLifecycleOwner,
                            CallbackObserver(18, LocationCallback(26, this@LocalPodcastsShortListFragment))
                        )
                        visibility(viewLifecycleOwner, LocalDataStateObserver(this@LocalPodcastsShortListFragment))
                        active(viewLifecycleOwner, LocalDataStateObserver(this@LocalPodcastsShortListFragment))
                    }
                // Returning here skips the immediate load with no location.
                return
            }
            loadLocalData(null)
        }
    }

    fun loadLocalData(location: Location?) {
        // The view is checked before logging, unlike in the full list, so calls made after the
        // view is gone leave no log line; the launch needs viewLifecycleOwner, which is only
        // available while the view exists.
        if (view == null) return

        AppLogger.instance.logFormat("doLoadLocalData called with: location = [%s]", location)
        CoroutineLauncher.launch(
            LifecycleScopes.of(viewLifecycleOwner),
            null,
            null,
            LoadLocalDataTask(this, location, null, 1),
            3
        )
    }

    companion object {
        @JvmField
        val FACTORY = ShortListFactory()
    }
}
