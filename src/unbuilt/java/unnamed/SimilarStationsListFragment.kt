/*
 * Shows the stations that are similar to one playable. The playable is identified by a
 * PlayableIdentifier read from the fragment arguments. readArguments must succeed before
 * updateEmptyState or loadSimilarStations run, since both read playableId, and inject must supply
 * repositories before loading. Loading builds a STATIONS_SIMILAR query from the identifier's slug
 * and the list limit, then collects the resulting flow and hands every emitted result to
 * handleResult. updateEmptyState navigates to the empty screen with the same identifier.
 */
package unnamed

import android.os.Bundle
import android.view.View

import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.StaticStationListSystemName

class SimilarStationsListFragment : StationListFragment<StationListEntry>() {
    private lateinit var playableId: PlayableIdentifier

    override fun readArguments(arguments: Bundle?) {
        super.readArguments(arguments)
        // A null bundle and a bundle without the identifier both end in a CoroutineErrors call and
        // leave playableId unset, so any later read of it throws
        // UninitializedPropertyAccessException.
        if (arguments != null) {
            val id: PlayableIdentifier? = PrefsUtil.getParcelable(
                PlayableIdentifier::class.java, arguments, arguments,
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java
            )
            if (id != null) {
                playableId = id
            } else {
                CoroutineErrors.fail("Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}")
            }
        } else {
            CoroutineErrors.failRequired("Required value was null.")
        }
    }

    override fun createAdapter(): BaseListAdapter {
        return PlayableListAdapter(
            requireContext(), this,
            R.id.ads_embedded_programmes_card_view, true
        )
    }

    override fun updateEmptyState() {
        NavigationHelper.goToEmpty(
            view, R.id.station_fragment,
            NavigationHelper.createListBundle(getSystemName(), screenTitle, playableId)
        )
    }

    override fun inject(graph: AppComponent) {
        appSettings = graph.appSettingsProvider.get()
        playerViewModel = graph.playerViewModelProvider.get()
        mainViewModel = graph.mainViewModelProvider.get()
        repositories = graph.repositoriesProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderTitle(getString(R.string.header_similar_stations_title))
    }

    override fun loadSimilarStations() {
        val lifecycleOwner = viewLifecycleOwner
        val viewModel = repositories
        val slug = playableId.slug
        val limit = this.limit
        // This flag is passed on to saveStations and is true only when the interaction listener is
        // a ListAdapterHolder.
        val hasNowPlayingInterest = getInteractionListener() is ListAdapterHolder
        p8a.a.k(
            "getSimilarStationsList called with: playableId = %s, limit = %d, hasNowPlayingInterest = %s",
            slug,
            limit,
            hasNowPlayingInterest
        )
        val playbackService = viewModel.playbackService
        val systemName = SystemNameKey(StaticStationListSystemName.STATIONS_SIMILAR)
        val query = StationListQuery(systemName, limit, slug)
        // Collection is bound to viewLifecycleOwner, so this must run while the view exists; all
        // four lambdas call the repositories' playbackService, and the refresh test is
        // query.needsRefresh().
        FlowLauncher.collectIn(
            lifecycleOwner,
            ResourceFlows.networkBound(
                playbackService,
                query,
                { playbackService.loadStations(query) },
                { playbackService.fetchStations(it) },
                { playbackService.saveStations(it, hasNowPlayingInterest) },
                { query.needsRefresh() }
            )
        ) { handleResult(it) }
    }

    companion object
}
