/*
 * Lists the tags of one tag type in a vertical recycler view. parseArguments maps the integer tag
 * type argument through TagTypeMap and reads the title. onViewCreated sets up the adapter, then
 * builds a data flow from the view model's configSortLoader and observes it with the view
 * lifecycle owner. Which loaders are passed to InterestResolver depends on whether the tag type's
 * playable type is STATION.
 */
package de.calteto.android.appbase.ui.fragment.tag

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.skydoves.androidveil.VeilRecyclerFrameView

import de.calteto.android.appbase.ui.views.SafeLinearLayoutManager
import de.calteto.android.tracking.trackables.Screen

import unnamed.AbstractTagFragment
import unnamed.ApiInterestHolder
import unnamed.AppComponent
import unnamed.CoroutineTask
import unnamed.FlowObserver
import unnamed.InterestResolver
import unnamed.ItemFilter
import unnamed.PlayableType
import unnamed.RecordFetcher
import unnamed.RecyclerViewSetup
import unnamed.RetryPolicy
import unnamed.SortLoader
import unnamed.StationLoader
import unnamed.TagAdapter
import unnamed.TagType
import unnamed.TagTypeMap
import unnamed.TagViewModel

class TagFullListFragment : AbstractTagFragment() {

    override val screen = Screen.FULL_LIST

    private lateinit var viewModel: TagViewModel

    private lateinit var tagType: TagType
    /**
     * Assigned in onViewCreated only when the fragment has an activity.
     */
    private lateinit var adapter: TagAdapter

    override fun inject(component: AppComponent) {
        this.appSettings = component.appSettings.get()
        this.userSessionManager = component.userSessionManager.get()
        this.viewModel = component.tagViewModel.get()
    }

    override fun parseArguments(bundle: Bundle?) {
        super.parseArguments(bundle)
        if (bundle != null) {
            // getInt returns 0 for an absent key, so index 0 of the map is used when the argument
            // is missing.
            tagType = TagTypeMap.tagTypes[bundle.getInt("BUNDLE_KEY_TAG_TYPE")] as TagType
            title = bundle.getString("BUNDLE_KEY_TITLE")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            adapter = TagAdapter()
            val list = binding!!.content as VeilRecyclerFrameView
            // The layout manager gets a label naming this fragment and its setup step.
            RecyclerViewSetup.setup(list, adapter, SafeLinearLayoutManager(RecyclerView.VERTICAL, "TagFullListFragment:initRecyclerView"), true)
        }

        val owner = viewLifecycleOwner
        val loader = viewModel.configSortLoader
        val playableType = tagType.playableType
        // The filter carries the tag type's playable type together with the value 1.
        val interest = ApiInterestHolder(ItemFilter(playableType, 1), null, null)
        // The two branches differ only in their numbers: STATION types get 0, 1, 1 for the loaders
        // and 13 for the retry policy, the others get 1, 0, 0 and 15.
        val flow = if (playableType == PlayableType.STATION) {
            InterestResolver.resolve(
                loader,
                interest,
                StationLoader(loader, tagType, 0),
                SortLoader(loader, null, 1),
                RecordFetcher(loader, null, 1),
                RetryPolicy(13)
            )
        } else {
            InterestResolver.resolve(
                loader,
                interest,
                StationLoader(loader, tagType, 1),
                SortLoader(loader, null, 0),
                RecordFetcher(loader, null, 0),
                RetryPolicy(15)
            )
        }
        // Results go to a CoroutineTask bound to this fragment, and observation is tied to the
        // owner captured above.
        FlowObserver.observe(owner, flow, CoroutineTask(this, null, 17))
    }
}
