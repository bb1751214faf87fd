/*
 * Hosts a subcategory screen for one tag. parseArguments reads the tag from the arguments,
 * createSubCategoriesFragment hands that same tag to a new SubCategoriesFragment under the same
 * key, and onViewCreated shows the tag's name as title. Both later steps read selectedTag, so they
 * rely on parseArguments having found the tag.
 */
package de.calteto.android.appbase.ui.fragment.tag

import android.os.Bundle
import android.view.View

import de.calteto.android.base.models.TagWithSubTags
import de.calteto.android.tracking.trackables.Screen

import unnamed.AbstractSubcategoriesFragment
import unnamed.AppComponent
import unnamed.CoroutineErrors
import unnamed.LogHolder
import unnamed.PrefsUtil
import unnamed.SubCategoriesFragment

class TagSubcategoriesScreenFragment : AbstractSubcategoriesFragment() {

    override val screen = Screen.FULL_LIST

    private lateinit var selectedTag: TagWithSubTags

    override fun inject(component: AppComponent) {
        this.appSettings = component.appSettings.get()
        this.userSessionManager = component.userSessionManager.get()
    }

    override fun parseArguments(bundle: Bundle?) {
        super.parseArguments(bundle)
        if (bundle != null) {
            (PrefsUtil.getParcelable(TagWithSubTags::class.java, bundle, bundle, "BUNDLE_KEY_TAG", TagWithSubTags::class.java) as TagWithSubTags?)?.let {
                selectedTag = it
            } ?: CoroutineErrors.report("Bundle did not contain value for {BUNDLE_KEY_TAG}")
        }
    }

    /**
     * Each call builds a fresh child fragment with its own arguments bundle.
     */
    override fun createSubCategoriesFragment(): SubCategoriesFragment = SubCategoriesFragment().apply {
        val args = Bundle()
        args.putParcelable("BUNDLE_KEY_TAG", selectedTag)
        arguments = args
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogHolder.logger.log("onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
        // The title is set after the base class has finished its view setup.
        setTitle(selectedTag.tag.name)
    }
}
