/*
 * Lists short podcast entries of a station's podcast families and can navigate on to that station.
 * parseArguments restores the station identifier, title and family names from the saved bundle,
 * and onViewCreated then sets a podcast icon on the module header and observes the podcasts of the
 * first family, up to the list limit. navigateToStation passes the same family names on in the
 * navigation bundle. The lateinit fields are only assigned when a saved bundle is present, so the
 * later steps rely on parseArguments having read one.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import de.calteto.android.base.consts.PlayableIdentifier

import java.util.HashSet
import java.util.Objects

class PodcastFamilyListFragment : BaseListFragment<PodcastListAdapter>() {

    /**
     * Assigned only in parseArguments when a saved bundle exists; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stationId: PlayableIdentifier
    lateinit var families: HashSet<String>

    override fun inject(component: AppComponent) {
        this.appSettings = component.appSettingsProvider.get()
        this.playerViewModel = component.playerViewModelProvider.get()
        this.mainViewModel = component.mainViewModelProvider.get()
        this.podcastRepository = component.podcastViewModelProvider.get()
    }

    override fun parseArguments(savedInstanceState: Bundle?) {
        super.parseArguments(savedInstanceState)

        if (savedInstanceState != null) {
            // A missing identifier throws IllegalArgumentException instead of leaving stationId
            // unassigned.
            val parcelable = ParcelableCompat.read(PlayableIdentifier::class.java, savedInstanceState, savedInstanceState,
                    "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java) as Parcelable?
                ?: throw IllegalArgumentException("Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}")
            stationId = parcelable as PlayableIdentifier

            title = savedInstanceState.getString("BUNDLE_KEY_TITLE")

            val stringArray = requireNotNull(savedInstanceState.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES"))
            // A missing families array throws IllegalArgumentException via requireNotNull; copying
            // into a HashSet drops duplicate names, so two equal names leave one entry.
            families = HashSet(listOf(*stringArray))

            ModuleType.entries[savedInstanceState.getInt("BUNDLE_KEY_MODULE")]
        }
    }

    override fun createAdapter() = PlayableListAdapter(Objects.requireNonNull(this.requireContext()), this, R.id.list_item_station, false)

    override fun navigateToStation() {
        NavigationHelper.navigate(this.view,
                R.id.stationFragment,
                NavigationHelper
                        .createListBundle(getListSystemName(), title, stationId, null, 24)
                        .also {
                            // Adds the family names to the list bundle so the station screen gets
                            // the same set.
                            it.putStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES", families.toTypedArray())
                        },
                4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val iconRes: Int? = R.drawable.ic_pod_black_24dp
        val header = moduleHeader!!
        AppLog.tree.debug("updateModuleHeaderIcon called with iconRes = %s", iconRes)
        // Copies the header config with only the icon replaced, keeping its other settings.
        header.config.value = header.config.value.copy(iconRes = iconRes)

        val owner = viewLifecycleOwner
        val viewModel = requirePodcastRepository()
        AppLog.tree.info("getShortPodcastsOfFamiliesList(): families = [%s], limit = [%d]", families, limit)
        val source = viewModel.podcastSource as PodcastDataRepository
        // Only one family is queried, the first in HashSet iteration order, which does not follow
        // the saved array's order; an empty set throws NoSuchElementException.
        observeFlow(owner, source.getShortPodcastsOfFamilies(limit, families.first())) { data -> onListData(data) }

        updateListState(null)
    }

    companion object
}
