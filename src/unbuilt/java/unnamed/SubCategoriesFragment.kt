/*
 * Fragment that reads a TagWithSubTags from its arguments. Once its view exists, it adds one
 * carousel list module for the tag and one for each direct sub-tag, then commits them. Each
 * module's bundle carries the tag, a dynamic list name built from the tag id, and a limit read
 * from integer resources.
 */
package unnamed

import android.os.Bundle
import android.view.View
import de.calteto.android.base.consts.DisplayType
import de.calteto.android.base.consts.DynamicPodcastListSystemName
import de.calteto.android.base.consts.DynamicStationListSystemName
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.base.models.TagWithSubTags
import de.calteto.android.tracking.trackables.Screen

class SubCategoriesFragment : AbstractFlexboxFragment() {
    lateinit var selectedTag: TagWithSubTags

    /**
     * Must run before onViewCreated, since selectedTag is lateinit. If the bundle is null or has
     * no tag, selectedTag stays unset, an Errors helper is called, and a later read of selectedTag
     * throws UninitializedPropertyAccessException.
     */
    override fun parseArguments(bundle: Bundle?) {
        super.parseArguments(bundle)

        if (bundle != null) {
            val tag = BundleHelper.getParcelable(TagWithSubTags::class.java, bundle, bundle, "BUNDLE_KEY_TAG", TagWithSubTags::class.java)
            if (tag != null) selectedTag = tag as TagWithSubTags
            else Errors.missingArgument("Bundle did not contain value for {BUNDLE_KEY_TAG}")
        } else Errors.requiredNull("Required value was null.")
    }

    override fun getModuleSet(): Set<*>? = null

    override fun createModuleSetup(): ModuleSetup = SubCategoriesModuleSetup()

    fun showSubCategories(builder: ModuleBuilder, tagWithSubTags: TagWithSubTags) {
        val tag = tagWithSubTags.tag
        val listSystemName: ListSystemName
        val name = tag.tagId
        val title = tag.name
        val res = requireContext().resources

        // Station tags use the main-tag station limit, and every other type uses the sub-tag
        // podcast limit.
        val intRes = if (tag.type.playableType == PlayableType.STATION)
            R.integer.list_limit_for_main_tags_StationList

        else R.integer.list_limit_for_sub_tags_PodcastList
        val integer = res.getInteger(intRes)

        LogHelper.logger.log("showSubCategories add: name = [%s], limit = [%d]", name, integer)

        // Here only PODCAST gets a podcast list name; any other type, not just STATION, gets a
        // station list name.
        listSystemName = if (tag.type.playableType == PlayableType.PODCAST)
            DynamicPodcastListSystemName(tag.tagId)

        else DynamicStationListSystemName(tag.tagId)

        val bundle = AdInfoFactory.createListBundle(Screen.FULL_LIST, ModuleContext.PODCASTS_BY_SUBCATEGORIES, false)
        bundle.putParcelable("BUNDLE_KEY_TAG", tagWithSubTags)
        RecyclerViewSetup.putListArguments(bundle, listSystemName, integer, title, DisplayType.CAROUSEL)

        // The factory depends on the fragment's selectedTag, not on the tag passed in, so every
        // module on the screen uses the same factory.
        if (selectedTag.tag.type.playableType == PlayableType.STATION) {
            bundle.putBoolean("BUNDLE_KEY_SHOW_LOADING", false)
            builder.addModule(bundle, ModuleFactory(2))
        }

        else {
            bundle.putBoolean("BUNDLE_KEY_SHOW_LOADING", false)
            builder.addModule(bundle, ModuleFactory(1))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val builder = getModuleBuilder()
        showSubCategories(builder, selectedTag)
        // Sub-tags are wrapped with empty sub-tag lists, so only one level below the selected tag
        // is shown.
        for (i in selectedTag.subTags.indices) showSubCategories(builder, TagWithSubTags(selectedTag.subTags[i], emptyList()))
        builder.commitModules()
    }
}
