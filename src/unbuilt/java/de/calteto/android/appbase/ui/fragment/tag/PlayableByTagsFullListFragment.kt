/*
 * Shows the playables for one tag passed in the arguments bundle, with a toolbar title taken from
 * that tag. restoreArguments must run first, because it stores the tag and a default title that
 * onViewCreated reads. onViewCreated sets the title and starts observing the view model's list for
 * the tag; every list resource goes through handleListResource to renderResource.
 * onPlayableSelected highlights the chosen item and opens it through PlayableNavigator.
 */
package de.calteto.android.appbase.ui.fragment.tag

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import common.Resource
import converters.PlayableConverters
import de.PlayableNavigator
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Tag
import em.a_2
import injection.FragmentComponent
import javax.inject.Inject
import listbase.PlayableFragmentBase
import res.R
import viewmodel.TagListViewModel

class PlayableByTagsFullListFragment : PlayableFragmentBase() {

    @Inject lateinit var tagListViewModel: TagListViewModel

    /**
     * Only restoreArguments assigns this, and only when its bundle is non-null. Reading it in
     * onViewCreated before then throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedTag: Tag
    private var tagListLiveData: LiveData<Resource<Tag?>>? = null

    override fun injectComponent(component: FragmentComponent) {
        component.inject(this)
    }

    override fun onDestroyView() {
        // viewLifecycleOwner throws when there is no view, so observers are removed only while one
        // exists.
        if (tagListLiveData != null && view != null) {
            tagListLiveData!!.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null title means the tag had no name. The toolbar first shows a generic stations or
        // podcasts label chosen by the tag's playable type, then switches to the loaded tag's name
        // once data arrives.
        if (title == null) {
            setToolbarTitle(getString(
                if (selectedTag.getType().playableType == PlayableType.STATION)
                    R.string.title_stations else R.string.title_podcasts))

            val systemName = selectedTag.systemName
            tagListLiveData = tagListViewModel.getTagBySystemName(systemName, selectedTag.getType())
            tagListLiveData!!.observe(viewLifecycleOwner) { resource: Resource<Tag?> ->
                a_2.a.p("observe getTagBySystemName -> [%s]", resource)

                if (resource.data != null) {
                    setToolbarTitle(resource.data!!.name)
                }
            }
        } else {
            setToolbarTitle(title)
        }

        // contentTag decides between the list and the empty state before any list data is
        // observed.
        if (contentTag != null) {
            showList()
        } else {
            showEmptyState()
        }

        // Set observer for CONTENT change...
        playablesLiveData = tagListViewModel.getListByTag(selectedTag, null, null)
        resourceObserver = Observer { resource: Resource<*> -> handleListResource(resource) }
        playablesLiveData!!.observe(viewLifecycleOwner, resourceObserver!!)
    }

    private fun handleListResource(resource: Resource<*>) {
        a_2.a.p("observe getListByTag -> [%s]", resource)
        renderResource(resource)
    }

    override fun onPlayableSelected(identifier: MediaIdentifier?) {
        // contentTag supplies the content type for navigation, so nothing happens without it or
        // without an identifier.
        if (contentTag != null && identifier != null) {
            playableAdapter?.markSelected(identifier)

            // Turns a null or empty title into "" before passing it to the navigator.
            val title = if (TextUtils.isEmpty(this.title)) "" else this.title!!

            PlayableNavigator.openPlayable(activity,
                    PlayableConverters.toPlayableType(contentTag!!.getContentType()),
                    identifier,
                    title,
                    this,
                    source
            )
        }
    }

    override fun restoreArguments(bundle: Bundle?) {
        super.restoreArguments(bundle)

        if (bundle != null) {
            // Sets the class loader so the bundle can unparcel the Tag class.
            bundle.classLoader = Tag::class.java.classLoader
            selectedTag = BundleCompat.getParcelable(bundle, "BUNDLE_KEY_TAG", Tag::class.java)
                ?: throw IllegalArgumentException("Bundle did not contain value for " +
                    "{BUNDLE_KEY_TAG}")

            // A non-null name here makes onViewCreated skip the lookup by system name.
            title = selectedTag.name
        }
    }
}
