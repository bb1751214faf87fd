/*
 * Shows one short podcast list module for each distinct set of station families among the
 * favourite stations. After the view is created, it requests station favourites from the playable
 * repository and observes them on the view lifecycle through a MultiCaseObserver. addModules
 * builds the arguments for each module and commits them through a module builder, with this
 * fragment as its callback. hideModule drops a tag from loadedModules and removes the matching
 * child fragment.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import de.calteto.android.base.models.Station
import de.calteto.android.tracking.trackables.Screen

class FavoriteStationPodcastsFragment: BaseModuleFragment() {
    
    companion object
    
    lateinit var viewModel: FavoritesViewModel
    
    private var favoritesLiveData: LiveData<List<Station>>? = null
    private var favoritesObserver: MultiCaseObserver? = null
    
    /**
     * Insertion-ordered tags. hideModule acts on its own state only for tags found here, so hiding
     * an unknown or already hidden tag does nothing beyond the super call.
     */
    private val loadedModules = LinkedHashSet<String>()
    
    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        userSessionManager = component.userSessionManagerProvider.get()
        viewModel = component.favoritesViewModelProvider.get()
    }
    
    override fun hideModule(tag: String) {
        super.hideModule(tag)
        if (loadedModules.contains(tag)) {
            loadedModules.remove(tag)
            // The child fragment is removed only if a fragment with that tag still exists in the
            // child fragment manager.
            childFragmentManager.findFragmentByTag(tag)?.let { fragment ->
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit()
            }
            AppLogger.instance.debug("hide module %s -> count %s", tag, loadedModules.size)
        }
    }
    
    fun addModules(data: Iterable<Station>) {
        AppLogger.instance.debug("addModules called with: data = %s", data)
        val builder = moduleBuilder()
        builder.callback = this
        builder.checkDisjoint = true
        val favoriteGroups = ArrayList<Collection<String?>>()
        for (station in data) {
            val families = station.families
            // Families are compared by collection equality. Two stations with equal family
            // collections therefore yield a single module, titled with the first station's name.
            // Stations with null or empty families get no module.
            if (families != null && families.isNotEmpty() && !favoriteGroups.contains(families)) {
                // one module per distinct family set
                favoriteGroups.add(families)
                
                val stationName = station.name
                val identifier = station.identifier
                val args = AdInfoFactory.createArguments(Screen.PODCAST_MY, PodcastListType.PODCASTS_OF_FAVORITE_STATIONS, true)
                args.putInt("BUNDLE_KEY_LIMIT", resolveLimit(2131427421))
                args.putString("BUNDLE_KEY_TITLE", getString(2132017912, stationName))
                args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", identifier)
                args.putStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES", families.toTypedArray())
                args.putBoolean("BUNDLE_KEY_SHOW_LOADING", false)
            
                builder.addModule(args, PodcastsOfFamiliesShortListFragment::newInstance)
            }
        }
        
        AppLogger.instance.debug("Exiting addModules() with: %s", favoriteGroups)
        // All modules queued in the loop are committed together here, after every station has been
        // checked.
        builder.commitModules()
    }
    
    override fun onDestroyView() {
        favoritesLiveData?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        AppLogger.instance.debug("getAllStationFavorites called")
        // fetchStationFavorites may return null, in which case nothing is observed.
        val liveData = (viewModel.playableRepository as PlayableRepository).fetchStationFavorites(null)
        favoritesLiveData = liveData
        val observer = MultiCaseObserver(this, 8)
        favoritesObserver = observer
        liveData?.observe(viewLifecycleOwner, observer)
    }
}
