/*
 * Podcast list screen. It injects five dependencies from the AppComponent and builds a
 * PlayableListAdapter. It shows or hides the empty-state image from the current items, and loads
 * the podcasts for a tag from the tag model.
 */
package unnamed

import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.Tag
import java.util.Objects

class PodcastListFragment2 : PlayableListFragment<Podcast, ListItemBinding>() {
    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        viewModel = component.viewModelProvider.get()
        favoritesViewModel = component.favoritesViewModelProvider.get()
        tagViewModel = component.tagViewModelProvider.get()
    }

    override fun createAdapter(): BaseListAdapter {
        return PlayableListAdapter(Objects.requireNonNull(requireContext()), this, 2131362509, false)
    }

    override fun updateEmptyState() {
        ViewVisibility.show(view, R.id.podcast_list_empty_state_image, ViewVisibility.state(getItems()), 4)
    }

    override fun getTagRelations(tag: Tag): DataFlow {
        // The second argument of the tag query is read from an integer resource on each call.
        return getTagModel().podcastsForTag(tag, getIntegerResource(2131427421))
    }
}
