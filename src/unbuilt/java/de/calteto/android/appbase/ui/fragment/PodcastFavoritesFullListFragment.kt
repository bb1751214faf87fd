/*
 * Shows the user's favorite podcasts and keeps the favorites list in step with additions and
 * removals. Adding podcasts calls listController().updateFavorites with true. Removing calls it
 * with false, and removeItem does the same for a single item after the base class handles it.
 * onViewCreated starts collectFavorites in the view's lifecycle scope, and a click selects the
 * podcast through the controller's selection handler.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.Favoriteable
import de.calteto.android.base.models.Podcast
import de.calteto.android.tracking.trackables.Screen
import kotlinx.coroutines.launch
import unnamed.ActionModuleBuilder
import unnamed.ActionModuleFragment
import unnamed.AppComponent
import unnamed.BundleUtils
import unnamed.FeatureFlags
import unnamed.MediaListAdapter
import unnamed.PlayableListFragment
import unnamed.PlayableSelectionHandler
import unnamed.PodcastAdapter
import unnamed.PodcastAdapterFactory

class PodcastFavoritesFullListFragment : PlayableListFragment<Podcast, PodcastAdapter>() {

    override fun setupTitle() {
        setTitle(getString(2132017600))
    }

    override fun getDeletionMessage(items: List<Podcast>): String {
        // items.size is passed twice: once as the quantity that picks the plural form and once as
        // the format argument.
        return resources.getQuantityString(2131886098, items.size, items.size)
    }

    override fun getSingleDeletionMessage(numItems: Int): String {
        // numItems is used both as the plural quantity and as the format argument.
        return resources.getQuantityString(2131886097, numItems, numItems)
    }

    override fun injectDependencies(component: AppComponent) {
        preferences = component.preferencesProvider.get()
        screenTracker = component.screenTrackerProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        settingsRepository = component.settingsRepositoryProvider.get()
        navigationHelper = component.navigationHelperProvider.get()
        component.podcastRepositoryProvider.get()
    }

    override fun removeItem(favoriteable: Favoriteable) {
        super.removeItem(favoriteable)
        // The cast throws a ClassCastException if the favoriteable is not a Podcast.
        val items = listOf(favoriteable as Podcast)
        listController().updateFavorites(items, false)
    }

    override fun createListAdapter(): MediaListAdapter {
        return PodcastAdapterFactory(false, listSelection(), this, this, this)
    }

    override fun onStart() {
        super.onStart()
        FeatureFlags.isRedesignEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is cancelled when the view's lifecycle scope ends.
        viewLifecycleOwner.lifecycleScope.launch {
            collectFavorites()
        }
    }

    override fun onPlayableAdded(items: List<Podcast>) {
        listController().updateFavorites(items, true)
    }

    override fun getActionModule(): ActionModuleFragment {
        val nav1Arg = BundleUtils.bundleWithInt(1, "BUNDLE_KEY_INITIAL_TAB")
        val nav2Arg = Bundle()
        // Button 2 gets tab 1 with the redesign flag on and tab 2 with it off, while button 1
        // always gets tab 1; the same flag also picks button 1's destinations.
        nav2Arg.putInt("BUNDLE_KEY_INITIAL_TAB", if (!FeatureFlags.isRedesignEnabled()) 2 else 1)

        val builder = ActionModuleBuilder("ActionModulePodcastFavoriteFull")
        builder.iconRes = 2131231140
        builder.title = getString(2132017918)
        builder.subtitle = getString(2132017917)
        builder.button1Text = getString(2132018295)
        builder.button1Destination = if (FeatureFlags.isRedesignEnabled()) 2131362506 else 2131362511
        builder.button1DestinationOnItem = if (FeatureFlags.isRedesignEnabled()) 2131362243 else 2131362245
        builder.button1Args = nav1Arg
        builder.button2Text = getString(2132018307)
        builder.button2Args = nav2Arg
        builder.button2Destination = 2131362515
        builder.button2DestinationOnItem = 2131362247

        val args = builder.toBundle()
        val fragment = ActionModuleFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onPlayableRemoved(items: List<Podcast>) {
        listController().updateFavorites(items, false)
    }

    override fun getScreen(): Screen = Screen.PODCAST_FAVORITES_FULL

    override fun onListItemClicked(item: Podcast, position: Int) {
        val controller = listController()
        // The handler is cast to PlayableSelectionHandler, which throws a ClassCastException for
        // any other type; the clicked position is passed along with the identifier.
        val identifier: PlayableIdentifier = item.identifier
        (controller.selectionHandler as PlayableSelectionHandler).selectPlayable(identifier, true, position)
    }
}
