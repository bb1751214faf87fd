/*
 * Station list screen. It injects the same view models as the podcast list and builds a
 * PlayableListAdapter for stations. It toggles the empty-state image from the current items, and
 * queries the stations linked to a tag.
 */
package unnamed

import de.calteto.android.base.models.Station
import de.calteto.android.base.models.Tag
import java.util.Objects

class StationListFragment : PlayableListFragment<Station, ListItemBinding>() {

    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        viewModel = component.viewModelProvider.get()
        favoritesViewModel = component.favoritesViewModelProvider.get()
        tagViewModel = component.tagViewModelProvider.get()
    }

    override fun createAdapter(): BaseListAdapter {
        return PlayableListAdapter(Objects.requireNonNull(requireContext()), this, 2131362519, true)
    }

    override fun updateEmptyState() {
        ViewVisibility.show(view, R.id.station_list_empty_state_image, ViewVisibility.state(getItems()), 4)
    }

    override fun getTagRelations(tag: Tag): DataFlow {
        // Besides an integer read from resources, the query gets a flag for whether the current
        // list adapter is a StationListAdapter, checked anew on every call.
        return getTagModel().stationsForTag(tag, getIntegerResource(2131427426), getListAdapter() is StationListAdapter)
    }
}
