/*
 * Shows recent stations, collected from the playable list view model's flow while the view exists.
 * It supports toggling favourites per item and batch removal with undo. Selecting or deselecting a
 * station goes through handleSelection, which toggles the favourite and shows a snackbar with the
 * result. removeItems and restoreItems each launch a RecentsUpdateJob in the recents repository's
 * own scope rather than in the view lifecycle scope. onItemsDeleted sets pendingDeletion and
 * offers an undo snackbar only while a view exists.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import de.calteto.android.appbase.R
import de.calteto.android.base.models.Favoriteable
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.UiListItem
import de.calteto.android.tracking.trackables.Screen
import unnamed.ActionModule
import unnamed.ActionModuleFragment
import unnamed.AppComponent
import unnamed.AppCoroutineScope
import unnamed.BaseFavoriteableListFragment
import unnamed.BaseListAdapter
import unnamed.CoroutineLauncher
import unnamed.FavoritesAdapter
import unnamed.LifecycleFlows
import unnamed.MediaType
import unnamed.PlayableListViewModel
import unnamed.RecentsCoroutine
import unnamed.RecentsUpdateJob
import unnamed.SearchResultListener
import unnamed.SnackbarHelper
import unnamed.StationListAdapter
import unnamed.UndoAction

class StationRecentsFullListFragment : BaseFavoriteableListFragment<Station, FavoritesAdapter>(), SearchResultListener {

    /**
     * Comes from the same provider as listViewModel. This field is the one used for reading and
     * writing recents.
     */
    lateinit var playableListViewModel: PlayableListViewModel

    override fun onItemsDeleted(list: List<*>) {
        // Without a view there is no content view to host the snackbar, so nothing happens and
        // pendingDeletion keeps its value.
        if (view != null) {
            pendingDeletion = true
            val contentView = getContentView()
            SnackbarHelper.showDeletionSnackbar(contentView, MediaType.STATION, UndoAction(this, 1))
        }
    }

    override fun applyEmptyText() {
        setEmptyText(getString(2132017594))
    }

    override fun getSelectionTitle(list: List<*>): String {
        // The list size picks the plural form and is also the number shown. For example, two
        // selected stations give the plural text with 2.
        return resources.getQuantityString(2131886101, list.size, list.size)
    }

    override fun getSelectionCountText(count: Int): String {
        return resources.getQuantityString(2131886100, count, count)
    }

    fun handleSelection(
        select: Boolean,
        station: Station
    ) {
        // select is true from onFavoriteSelected and false from onFavoriteDeselected. The toggle
        // result goes to the snackbar, and analyticsHost must be non-null here or the call throws.
        val result = getFavoritesViewModel().toggleFavorite(station.identifier, select, false)
        SnackbarHelper.showFavoriteSnackbar(
            result,
            station.identifier,
            childFragmentManager,
            getContentView(),
            analyticsHost!!
        )
    }

    override fun inject(appComponent: AppComponent) {
        appSettings = appComponent.appSettingsProvider.get()
        userSessionManager = appComponent.userSessionManagerProvider.get()
        playerViewModel = appComponent.playerViewModelProvider.get()
        mainViewModel = appComponent.mainViewModelProvider.get()
        listViewModel = appComponent.playableListViewModelProvider.get()
        playableListViewModel = appComponent.playableListViewModelProvider.get()
    }

    override fun onIdentifierChanged(deselectionEnabled: Boolean) {
        getListAdapter().filter = getOriginalListHolder().snapshot().originalList as ArrayList<UiListItem>

        // Unlike the favourites list, the empty text here is the subtitle, which can be null.
        getListAdapter().emptyText = subtitle
    }

    override fun onFavoriteDeselected(favoriteable: Favoriteable) {
        handleSelection(false, favoriteable as Station)
    }

    override fun createAdapter(): BaseListAdapter {
        val configuration = getListConfiguration()
        // The fourth argument is null, whereas the favourites list passes this fragment in that
        // position.
        return StationListAdapter(
            false,
            configuration,
            this,
            null,
            this,
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the empty text as soon as the view exists, before any recent stations are
        // collected.
        applyEmptyText()

        val lifecycleOwner = viewLifecycleOwner
        LifecycleFlows.collect(
            lifecycleOwner,
            PlayableListViewModel.getRecentStations(playableListViewModel),
            RecentsCoroutine(this, null, 9)
        )
    }

    override fun restoreItems(list: List<*>) {
        val repository = playableListViewModel.recentsRepository
        // Launched in the repository's scope rather than the view lifecycle scope, with 1 as the
        // job's last argument.
        CoroutineLauncher.launch(
            repository.scope as AppCoroutineScope, null, null,
            RecentsUpdateJob(repository, list, null, 1), 3
        )
    }

    override fun createActionModule(): ActionModuleFragment {
        // Unlike the favourites module, neither button carries navigation arguments.
        val bundle = ActionModule("ActionModuleStationRecentsFull").apply {
            iconResId = R.drawable.ic_icon
            text = getString(R.string.action_stations_recents_empty_text)
            textSecondary = getString(R.string.action_stations_recents_empty_text2)

            buttonPrimaryText = getString(R.string.nav_title_search)
            buttonPrimaryDestinationId = R.id.go_to_dashboard
            buttonPrimaryNavbarItem = R.id.navigation_dashboard
            buttonPrimaryNavArgs = null

            buttonSecondaryText = getString(R.string.button_label_all)
            buttonSecondaryNavArgs = null
            buttonSecondaryDestinationId = R.id.go_to_library_stations
            buttonSecondaryNavbarItem = R.id.navigation_library
        }.toBundle()
        return ActionModuleFragment().apply {
            arguments = bundle
        }
    }

    override fun onFavoriteSelected(favoriteable: Favoriteable) {
        handleSelection(true, favoriteable as Station)
    }

    /**
     * This list offers no search.
     */
    override fun hasSearch() = false

    override fun removeItems(list: List<*>) {
        val repository = playableListViewModel.recentsRepository
        // This is the same job type that restoreItems uses, with 4 instead of 1 as its last
        // argument.
        CoroutineLauncher.launch(
            repository.scope as AppCoroutineScope, null, null,
            RecentsUpdateJob(repository, list, null, 4), 3
        )
    }

    override fun getScreen(): Screen = Screen.FULL_LIST

    override fun onListItemDeleted(item: UiListItem, position: Int) {
        item as Station
    }

}
