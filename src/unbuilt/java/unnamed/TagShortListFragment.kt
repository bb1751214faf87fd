/*
 * Reads a tag type and limit from its arguments, then sets up a recycler view whose adapter mode,
 * layout manager and padding depend on that type. After setup the list is veiled and a posted task
 * unveils it two seconds later. Navigating to the full tag list passes the title and the tag
 * type's ordinal on.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import de.calteto.android.appbase.ui.views.SafeLinearLayoutManager

/**
 * Fragment showing a shortened list of items for a given [TagType].
 * Language and country types are shown as a vertical list, all other types as a grid.
 */
class TagShortListFragment : BaseFragment2() {

    companion object {

        const val BUNDLE_KEY_TAG_TYPE = "BUNDLE_KEY_TAG_TYPE"
        const val BUNDLE_KEY_TAG_LIMIT = "BUNDLE_KEY_TAG_LIMIT"
    }

    private var title : String? = null

    private lateinit var tagType: TagType
    /**
     * Holds 9 only until readArguments runs; a bundle without this key reads as 0 there.
     */
    private var tagLimit : Int = 9

    private lateinit var viewModel: TagViewModel
    private lateinit var adapter: TagAdapter

    /**
     * Kept as a field so the same Runnable instance is posted each time the view is created.
     */
    private val delayedShowTask = Runnable { binding.recyclerView.unVeil() }

    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        viewModel = component.tagViewModelProvider.get()
    }

    override fun readArguments(bundle: Bundle?) {
        if (bundle != null) {
            // The tag type is stored in the bundle as an int and mapped back here; a missing key
            // reads as 0.
            tagType = TagTypeMap.types[bundle.getInt(BUNDLE_KEY_TAG_TYPE)]
            tagLimit = bundle.getInt(BUNDLE_KEY_TAG_LIMIT)
        } else {
            // Without arguments, the lateinit tagType would stay unset and onViewCreated would
            // throw when it reads it, so this fails early instead.
            throw IllegalArgumentException("Required value was null.")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Boolean is passed on as isCardView and is true only for the language and country
        // list types.
        val layoutPair: Pair<LinearLayoutManager, Boolean> = when (tagType) {
            TagType.STATION_LANGUAGE,
            TagType.PODCAST_LANGUAGE,
            TagType.STATION_COUNTRY -> {
                adapter = TagAdapter(this, 1)
                Pair(SafeLinearLayoutManager(context, 1, "TagShortListFragment:initRecyclerView"), true)
            }
            else -> {
                val numColumns = resources.getInteger(R.integer.tag_long_list_columns)
                val paddingTopBottom = resources.getDimensionPixelSize(R.dimen.card_outer_vertical_spacing)
                // Horizontal padding is the item margin minus the card spacing, so a 12 px margin
                // and 8 px spacing give 4 px on each side.
                val paddingItem = resources.getDimensionPixelSize(R.dimen.tag_item_margin) - resources.getDimensionPixelSize(R.dimen.card_outer_vertical_spacing)
                binding.recyclerView.setPadding(paddingItem, paddingTopBottom, paddingItem, paddingTopBottom)

                adapter = TagAdapter(this, 0)
                Pair(GridLayoutManager(context, numColumns), false)
            }
        }

        val layoutManager = layoutPair.first
        val isCardView = layoutPair.second
        binding.recyclerView.isNestedScrollingEnabled = false
        RecyclerViewSetup.setUp(binding.recyclerView, adapter, layoutManager, isCardView)

        showVeil()

        // The veil shown just above stays up for at least two seconds, whether or not data has
        // arrived.
        view.postDelayed(delayedShowTask, 2000L)
    }

    /**
     * Navigates to the tag list of the current tag type.
     */
    override fun navigateToTagList() {
        val destinationId = R.id.navigation_tag_list
        // The title field is sent as is, so it may be null.
        val args = BundleFactory.withString("BUNDLE_KEY_TITLE", title).apply {
            putInt(BUNDLE_KEY_TAG_TYPE, tagType.ordinal)
        }

        NavigationHelper.navigate(view, destinationId, args, 4)
    }
}
