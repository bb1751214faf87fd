/*
 * Shows the full station list for one tag. parseArguments runs before the base class reads the
 * bundle: it reads the tag, writes a system name built from the tag id and the tag name as title
 * into that same bundle, and only then calls super. When the tag is missing it reports this and
 * returns without calling super. onViewCreated falls back to a generic category heading when the
 * tag name is blank, then starts observing stations in the view lifecycle scope.
 */
package de.calteto.android.appbase.ui.fragment.tag

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import de.calteto.android.appbase.R
import de.calteto.android.base.consts.DynamicStationListSystemName
import de.calteto.android.base.models.TagWithSubTags
import de.calteto.android.tracking.trackables.Screen

import kotlinx.coroutines.launch

import unnamed.AppComponent
import unnamed.BaseStationListFragment
import unnamed.CoroutineErrors
import unnamed.PlayableType
import unnamed.PrefsUtil

class StationsByTagFullListFragment : BaseStationListFragment() {

    override val screen = Screen.FULL_LIST

    private lateinit var selectedTag: TagWithSubTags

    override fun inject(component: AppComponent) {
        this.appSettings = component.appSettings.get()
        this.userSessionManager = component.userSessionManager.get()
        this.playerViewModel = component.playerViewModel.get()
        this.mainViewModel = component.mainViewModel.get()
        this.dataRepository = component.dataRepository.get()
    }

    override fun parseArguments(bundle: Bundle?) {

        if (bundle != null) {
            (PrefsUtil.getParcelable(TagWithSubTags::class.java, bundle, bundle, "BUNDLE_KEY_TAG", TagWithSubTags::class.java) as TagWithSubTags?)?.let {
                selectedTag = it
            } ?: run {
                CoroutineErrors.report("Bundle did not contain value for {BUNDLE_KEY_TAG}")
                // Returning here means super.parseArguments is skipped for a bundle without a tag.
                return
            }
            // Written into the incoming bundle so the base class picks these entries up in the
            // super call below.
            bundle.putParcelable("BUNDLE_KEY_SYSTEM_NAME", DynamicStationListSystemName(selectedTag.tag.tagId))
            setTitle(selectedTag.tag.name)
            bundle.putString("BUNDLE_KEY_TITLE", selectedTag.tag.name)
        }
        // A null bundle reaches the base class unchanged.
        super.parseArguments(bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (selectedTag.tag.name.isNullOrBlank()) {
            // For example, a tag with a blank name whose type maps to STATION gets the stations
            // heading, and any other playable type gets the podcasts heading.
            setTitle(getString(if (selectedTag.tag.type.playableType == PlayableType.STATION) R.string.stations_category else R.string.podcasts_category))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeStations()
        }
    }
}
