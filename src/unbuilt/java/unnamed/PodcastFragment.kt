/*
 * Shows one podcast's episodes in a list. The podcast identifier comes from the saved-state bundle
 * and must be restored before initializeViews or reloadItems read it. reloadItems pages episodes
 * joined with recent-play data, collected over the view lifecycle, and also observes the podcast
 * query as LiveData. That LiveData is kept so onDestroyView can detach its observers.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.calteto.android.base.consts.PlayableIdentifier

class PodcastFragment : EpisodeListFragment() {

    private val viewModel: EpisodeRecentsUpdater by viewModels { viewModelFactory }

    private lateinit var viewModelHolder: DownloadController

    private lateinit var podcastId: PlayableIdentifier

    /**
     * Every provider-backed field, including viewModelHolder, is set here, so nothing may read
     * them before this runs.
     */
    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        mainViewModel = component.mainViewModelProvider.get()
        episodesViewModel = component.episodesViewModelProvider.get()
        viewModelHolder = component.downloadControllerProvider.get()
    }

    /**
     * A null bundle, or one without the identifier, throws IllegalArgumentException, so podcastId
     * is never left unset past this call.
     */
    override fun restoreSavedState(bundle: Bundle?) {
        super.restoreSavedState(bundle)

        if (bundle != null) {
            val parcelable = BundleHelper.getParcelable(
                PlayableIdentifier::class.java, bundle, bundle,
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java
            ) as Parcelable?
            requireNotNull(parcelable) { "Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}" }
            this.podcastId = parcelable as PlayableIdentifier
        } else {
            requireNotNull(null) { "Required value was null." }

        }
    }

    override fun initializeViews() {
        NavigationHelper.navigate(
            view,
            R.id.podcastInfoFragment_recyclerView,
            NavigationHelper.createArguments(
                title, podcastId,
                null, 12
            ),
            4
        )
    }

    private var collectJob: LiveData<*>? = null

    override fun reloadItems() {
        val value = viewModel
        // The paged flow is cached in the view model's scope so it can be collected again after
        // the view is rebuilt, while the collection itself stops with the view lifecycle.
        LifecycleFlows.collectOnLifecycle(
            viewLifecycleOwner,
            PagingCache.cachedIn(
                EpisodeFlowFactory.create(
                    value.episodes,
                    FlowConverters.asFlow(value.recents),
                    limit,
                    value::updateRecentsForEpisodes,
                    4
                ),
                ViewModelScopes.of(value)
            )
        ) { onEpisodesLoaded(it) }

        // The LiveData is stored in collectJob so onDestroyView can remove the observers this view
        // added.
        this.episodesViewModel.repository.source.observe(QueryRequest(PodcastQuery(podcastId), null, null))
            .asLiveData()
            .also { collectJob = it }
            .observe(viewLifecycleOwner) { onContentChanged(it) }
    }

    override fun onDestroyView() {
        // viewLifecycleOwner throws when no view exists, so observers are removed only while the
        // view is still present.
        if (view != null) {
            collectJob?.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    companion object
}
