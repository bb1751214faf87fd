/*
 * Shows the full podcast list for one tag passed in the arguments. parseArguments reads the tag
 * and uses its name as title. onViewCreated either shows that title, or, when no title is set,
 * shows a generic heading and starts observing podcasts for the tag through the tag view model.
 * That observation is kept in tagListData so onDestroyView can remove its observers from the view
 * lifecycle owner.
 */
package de.calteto.android.appbase.ui.fragment.tag

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import de.calteto.android.appbase.R
import de.calteto.android.base.models.TagWithSubTags
import de.calteto.android.tracking.trackables.Screen

import kotlinx.coroutines.launch

import unnamed.AppComponent
import unnamed.BaseTagListFragment
import unnamed.CoroutineErrors
import unnamed.ObserverWrapper
import unnamed.PrefsUtil
import unnamed.StreamRequest
import unnamed.SwitchLambda
import unnamed.TagViewModel

class PodcastsByTagFullListFragment : BaseTagListFragment() {

    override val screen = Screen.FULL_LIST

    private lateinit var selectedTag: TagWithSubTags

    private lateinit var tagListViewModel: TagViewModel
    /**
     * Stays null unless onViewCreated took the branch that subscribes to the tag request.
     */
    private var tagListData: StreamRequest? = null

    override fun inject(component: AppComponent) {
        this.appSettings = component.appSettings.get()
        this.userSessionManager = component.userSessionManager.get()
        this.playerViewModel = component.playerViewModel.get()
        this.mainViewModel = component.mainViewModel.get()
        this.dataRepository = component.dataRepository.get()
        this.tagListViewModel = component.tagViewModel.get()
    }

    override fun parseArguments(bundle: Bundle?) {
        super.parseArguments(bundle)

        if (bundle != null) {

            (PrefsUtil.getParcelable(TagWithSubTags::class.java, bundle, bundle, "BUNDLE_KEY_TAG", TagWithSubTags::class.java) as TagWithSubTags?)?.let {
                selectedTag = it
                // The tag name becomes the title, so a tag whose name is null leaves title null.
                title = it.tag.name
            } ?: CoroutineErrors.report("Bundle did not contain value for {BUNDLE_KEY_TAG}")
        }
    }

    override fun onDestroyView() {
        // Observers are removed only while a view exists, because viewLifecycleOwner is available
        // only then.
        tagListData?.takeIf { view != null }?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleCached = title

        // The tag request is made only when no title is set, for example when the tag's name was
        // null.
        if (titleCached == null) {
            setTitle(getString(R.string.podcasts_category))
            tagListData = tagListViewModel.getPodcastsByTag(selectedTag.tag.tagId, selectedTag.tag.type).also {
                it.observe(viewLifecycleOwner, ObserverWrapper(SwitchLambda(this, 12), 9))
            }
        } else {
            setTitle(titleCached)
        }

        // Runs in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observePodcasts()
        }
    }
}
