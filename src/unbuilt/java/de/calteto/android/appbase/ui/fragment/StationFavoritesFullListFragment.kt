/*
 * Shows the full list of favourite stations, with multi-select removal and an action module for
 * the empty state. Removing one deselected item and removeItems both call setFavorites on the
 * favorites view model with false, and restoreItems passes true. onListItemDeleted takes a
 * different route: it removes the station through the station repository, using its list position.
 * Loading runs in a coroutine launched from onViewCreated. onIdentifierChanged resets the adapter
 * filter to a snapshot of the original list and restores the empty text.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import de.calteto.android.appbase.R
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.Favoriteable
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.UiListItem
import de.calteto.android.tracking.trackables.Screen
import unnamed.ActionModule
import unnamed.ActionModuleFragment
import unnamed.AppComponent
import unnamed.BaseFavoriteableListFragment
import unnamed.BaseListAdapter
import unnamed.Bundles
import unnamed.CoroutineLauncher
import unnamed.FavoritesAdapter
import unnamed.LifecycleHooks
import unnamed.LifecycleScopes
import unnamed.ListsHelper
import unnamed.SearchResultListener
import unnamed.StationFavoritesCoroutine
import unnamed.StationListAdapter
import unnamed.StationRepository

class StationFavoritesFullListFragment : BaseFavoriteableListFragment<Station, FavoritesAdapter>(), SearchResultListener {

    /**
     * This is the same text that onIdentifierChanged puts back on the adapter.
     */
    override fun applyEmptyText() {
        setEmptyText(getString(R.string.no_stations_empty))
    }

    override fun getSelectionTitle(list: List<*>): String {
        return getString(2132017520)
    }

    override fun getSelectionCountText(count: Int): String {
        // count is passed twice: once to pick the plural form and once as the format argument. For
        // example, 3 picks the plural form and fills in 3.
        return resources.getQuantityString(2131886100, count, count)
    }

    override fun inject(appComponent: AppComponent) {
        appSettings = appComponent.appSettingsProvider.get()
        userSessionManager = appComponent.userSessionManagerProvider.get()
        playerViewModel = appComponent.playerViewModelProvider.get()
        mainViewModel = appComponent.mainViewModelProvider.get()
        listViewModel = appComponent.playableListViewModelProvider.get()

        appComponent.remoteConfigProvider.get()
    }

    override fun onIdentifierChanged(deselectionEnabled: Boolean) {
        // The snapshot's list is cast to ArrayList, so the holder has to keep an ArrayList for
        // this to succeed.
        getListAdapter().filter = getOriginalListHolder().snapshot().originalList as ArrayList<UiListItem>
        getListAdapter().emptyText = getString(R.string.no_stations_empty)
    }

    override fun onFavoriteDeselected(favoriteable: Favoriteable) {
        super.onFavoriteDeselected(favoriteable)
        // setFavorites takes a list, so the single station is wrapped. false is the same flag that
        // removeItems passes.
        ListsHelper.listOf(favoriteable as Station).let {
            getFavoritesViewModel().setFavorites(it, false)
        }
    }

    /**
     * This fragment is handed to the adapter for every listener parameter it takes here.
     */
    override fun createAdapter(): BaseListAdapter = StationListAdapter(
        false,
        getListConfiguration(),
        this,
        this,
        this,
        this
    )

    override fun onStart() {
        super.onStart()

        LifecycleHooks.onFragmentStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CoroutineLauncher.launch(
            LifecycleScopes.of(viewLifecycleOwner), null, null,
            StationFavoritesCoroutine(this, null, 1), 3
        )
    }

    override fun restoreItems(list: List<*>) {
        getFavoritesViewModel().setFavorites(list, true)
    }

    override fun createActionModule(): ActionModuleFragment {
        // Both button bundles open with initial tab 1.
        val bundle1 = Bundles.intBundle(1, "BUNDLE_KEY_INITIAL_TAB")

        val bundle2 = Bundles.intBundle(1, "BUNDLE_KEY_INITIAL_TAB")

        // The module is built and then serialised with toBundle into the fragment's arguments. The
        // primary button leads to the dashboard and the secondary button to the station library.
        val bundle = ActionModule("ActionModuleStationFavoriteFull").apply {
            iconResId = R.drawable.ic_icon
            text = getString(R.string.action_favs_empty_text)
            textSecondary = getString(R.string.action_favs_empty_text2)

            buttonPrimaryText = getString(R.string.nav_title_search)
            buttonPrimaryDestinationId = R.id.go_to_dashboard
            buttonPrimaryNavbarItem = R.id.navigation_dashboard
            buttonPrimaryNavArgs = bundle1

            buttonSecondaryText = getString(R.string.button_label_all)
            buttonSecondaryNavArgs = bundle2
            buttonSecondaryDestinationId = R.id.go_to_library_stations
            buttonSecondaryNavbarItem = R.id.navigation_library
        }.toBundle()
        return ActionModuleFragment().apply {
            arguments = bundle
        }
    }

    override fun removeItems(list: List<*>) {
        getFavoritesViewModel().setFavorites(list, false)
    }

    override fun getScreen(): Screen = Screen.STATION_FAVORITES_FULL

    override fun onListItemDeleted(item: UiListItem, position: Int) {
        val station = item as Station
        val viewModel = getFavoritesViewModel()
        // The repository call gets the station's identifier, true, and the position the item had
        // in the list.
        val identifier: PlayableIdentifier = station.identifier
        (viewModel.repository as StationRepository).removeStation(identifier, true, position)
    }

}
