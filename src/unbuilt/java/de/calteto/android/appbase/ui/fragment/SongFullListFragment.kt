/*
 * Shows the full song list for one playable. The identifier read from the fragment arguments
 * supplies a slug, and that slug keys a SongListLoader whose live data is observed for as long as
 * the view exists. parseArguments has to run before onViewCreated, because playableId is lateinit
 * and is read there. inject supplies the view model whose repository feeds the loader.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.skydoves.androidveil.VeilRecyclerFrameView
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.tracking.trackables.Screen
import unnamed.ApiInterestHolder
import unnamed.AppComponent
import unnamed.BaseFullListFragment
import unnamed.BundleHelper
import unnamed.FragmentResultCallback
import unnamed.LiveValue
import unnamed.ObserverAdapter
import unnamed.RecyclerViewSetup
import unnamed.SongFullListRequest
import unnamed.SongFullListViewModel
import unnamed.SongListAdapter
import unnamed.SongListLoader

class SongFullListFragment : BaseFullListFragment() {

    lateinit var viewModel: SongFullListViewModel
    lateinit var playableId: PlayableIdentifier
    lateinit var adapter: SongListAdapter

    /**
     * Holds the live data observed by the previous view so its observers can be removed when the
     * view is recreated. It is null until the first onViewCreated.
     */
    var songsLiveData: LiveValue? = null
    var songList: List<*>? = null

    override fun inject(appComponent: AppComponent) {
        appSettings = appComponent.appSettingsProvider.get()
        userSessionManager = appComponent.userSessionManagerProvider.get()
        viewModel = appComponent.songFullListViewModelProvider.get()
    }

    override fun parseArguments(arguments: Bundle?) {
        super.parseArguments(arguments)

        // A null bundle throws IllegalArgumentException, and a bundle without the identifier
        // throws IllegalStateException through error. So the fragment cannot get past argument
        // parsing without a playable identifier.
        arguments?.let { bundle ->
            (BundleHelper.getParcelable(
                PlayableIdentifier::class.java, bundle, bundle,
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java
            ) as Parcelable?)?.let { ident ->
                playableId = ident as PlayableIdentifier
            }
                ?: error("Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}")
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // adapter is lateinit and is only assigned here, while the fragment is attached to an
        // activity.
        activity?.let {
            adapter = SongListAdapter()
            val recyclerView = fragmentTagBinding!!.recyclerView as VeilRecyclerFrameView
            RecyclerViewSetup.setUp(recyclerView, adapter, "SongFullListFragment:initRecyclerView")
        }

        // Detaches the observers left on the previous view's live data before subscribing again,
        // so a recreated view does not keep the old subscription.
        songsLiveData?.removeObservers(viewLifecycleOwner)

        val slug: String = playableId.slug
        val repository = viewModel.repository
        // The same slug picks the songs from the repository and builds the request wrapped in the
        // ApiInterestHolder.
        val loader = SongListLoader(
            repository,
            slug,
            null,
            ApiInterestHolder(SongFullListRequest(slug), null, null)
        )
        loader.load()
        val lifecycleOwner = viewLifecycleOwner
        val observer = ObserverAdapter(FragmentResultCallback(this, 2), 13)
        val liveData = loader.liveData
        liveData.observe(lifecycleOwner, observer)
        // Stored so the next onViewCreated can remove this observer.
        songsLiveData = liveData
    }

    override fun getScreen(): Screen = Screen.FULL_LIST

}
