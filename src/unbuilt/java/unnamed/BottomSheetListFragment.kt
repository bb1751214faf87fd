/*
 * Builds a bottom sheet dialog whose header (title, optional description, optional logo) comes
 * from fragment arguments and whose body is a vertical list of rows generated from the subclass's
 * items. onCreateView inflates the layout, checks that every required view exists and stores them
 * in binding. onViewCreated then fills the header, tightens the title spacing when neither logo
 * nor description is shown, and calls populateItems last. populateItems inflates one row per item,
 * tags it with the item's action so findItemView can find it, wires clicks by item kind, records
 * switch rows in switchesByAction and puts dividers between rows. onDestroyView drops binding and
 * the switch map, so every binding-based method may run only while the view exists.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import de.calteto.android.appbase.ui.views.SilentRestoreSwitch
import de.calteto.android.appbase.ui.views.buttons.DownloadButton
import de.calteto.android.appbase.ui.views.play.PlayPauseButton
import de.calteto.android.appbase.ui.views.sheets.CheckedBottomSheetListItem
import de.calteto.android.appbase.ui.views.sheets.IconBottomSheetListItem
import de.calteto.android.appbase.ui.views.sheets.SwitchBottomSheetListItem

/**
 * Generic implementation of a bottom sheet dialog fragment.
 *
 * It displays a title and an optional description and optional logo dynamically above a list
 * of sheet items. These items are configured by overriding [items].
 */
internal abstract class BottomSheetListFragment : BaseDialogFragment(0) {

    /**
     * Set only in onCreateView once all required views are found, and reset to null in
     * onDestroyView; every binding!! below throws a NullPointerException outside that window.
     */
    private var binding: ComposeHostDelegate? = null

    /**
     * Read lazily on first access; requireArguments throws if the fragment has no arguments
     * bundle, and a missing key simply gives a null title.
     */
    private val title: String? by lazy { requireArguments().getString("BUNDLE_KEY_TITLE") }
    private val description: String? by FragmentArguments.stringArgument(this, "BUNDLE_KEY_DESCRIPTION")
    private val logoUrl: String? by FragmentArguments.stringArgument(this, "BUNDLE_KEY_LOGO_URL")
    /**
     * True only for a non-null, non-blank URL, so "  " counts as no logo; this drives both the
     * logo's visibility and the compact title layout in onViewCreated.
     */
    private val hasLogo: Boolean by lazy { !logoUrl.isNullOrBlank() }

    /** Map caching the switches so the view of this item can be retrieved. */
    val switchesByAction: MutableMap<SheetItemType, SilentRestoreSwitch> =
        mutableMapOf()

    /**
     * @return A list of the items this list should contain. Override this method to provide
     * the actual items.
     * @see [SheetItem]
     * @see [IconBottomSheetListItem]
     * @see [SwitchBottomSheetListItem]
     */
    abstract val items: List<SheetItem>

    /**
     * @return The [PlayableType] of the list items. Needed e.g. for standard logos.
     */
    abstract fun getPlayableType(): PlayableType

    /**
     * Hands the item container to the base class; throws if called before onCreateView succeeded
     * or after onDestroyView.
     */
    final override fun getContentView(): View {
        return binding!!.container as LinearLayout
    }

    /**
     * Try to find an item in this dialog by its [action].
     *
     * @return The corresponding view or `null` if not found.
     */
    fun findItemView(action: SheetItemType): View? {
        // Scans the container's children in order, dividers included; dividers never get a tag, so
        // only item rows can match.
        for (i in 0 until (binding!!.container as LinearLayout).childCount) {
            val view = (binding!!.container as LinearLayout).getChildAt(i)
                ?: throw IndexOutOfBoundsException()

            // Compares by identity, so the row's tag must be the very action instance set in
            // populateItems; the first match wins if two rows share an action.
            if (view.tag === action) {
                return view
            }
        }
        return null
    }

    /**
     * Creates views and adds them to this dialogs main container.
     *
     * @see [items]
     */
    fun populateItems() {
        // Reads items once, so an overridden getter that builds a new list runs only once per
        // population.
        val localItems = items

        // Remove all previously added views
        (binding!!.container as LinearLayout).removeAllViews()

        var i = 0
        val localItemsSize = localItems.size
        while (i < localItemsSize) {
            val listItem = localItems.get(i)

            // The root is passed only so the row gets matching layout params; with attachToRoot
            // false the row is added to the item container further down instead.
            val itemContainer: View = layoutInflater.inflate(
                R.layout.bottom_sheet_fragment_dialog_list_item,
                binding!!.root as ConstraintLayout,
                false
            )

            // Every row view is required; if any is missing, the row is dropped and the whole
            // population stops, leaving rows already added in place.
            val barrier = ViewLookup.findChildViewById(
                itemContainer, R.id.dialog_list_item_barrier
            ) as Barrier?
            val icon = ViewLookup.findChildViewById(
                itemContainer, R.id.dialog_list_item_icon
            ) as AppCompatImageView?
            val downloadIcon = ViewLookup.findChildViewById(
                itemContainer, R.id.dialog_list_item_download_button
            ) as DownloadButton?
            val iconSwitch = ViewLookup.findChildViewById(
                itemContainer, R.id.dialog_list_item_action
            ) as AppCompatImageView?
            val itemSwitch = ViewLookup.findChildViewById(
                itemContainer, R.id.dialog_list_item_switch
            ) as SilentRestoreSwitch?
            val text = ViewLookup.findChildViewById(
                itemContainer, R.id.dialog_title
            ) as AppCompatTextView?

            if (barrier == null
                || icon == null
                || downloadIcon == null
                || iconSwitch == null
                || itemSwitch == null
                || text == null
            ) {
                // Report the first view that could not be found
                val missingId = when {
                    barrier == null -> R.id.dialog_list_item_barrier
                    icon == null -> R.id.dialog_list_item_icon
                    downloadIcon == null -> R.id.dialog_list_item_download_button
                    iconSwitch == null -> R.id.dialog_list_item_action
                    itemSwitch == null -> R.id.dialog_list_item_switch
                    else -> R.id.dialog_title
                }
                val resName = itemContainer.resources.getResourceName(missingId)
                ErrorLog.fail("Missing required view with ID: $resName")
                // Returns instead of skipping the row, so no later items are shown either.
                return
            }

            // The action tag is what findItemView matches against.
            itemContainer.tag = listItem.action
            text.text = listItem.title

            // Set the initial icon state
            val iconRes = listItem.iconRes
            // Example: an item with an icon and a non-DOWNLOAD action shows that icon; a DOWNLOAD
            // item hides it and shows the download button even if it has an icon; any other item
            // hides it.
            val download = SheetItemType.DOWNLOAD
            if (iconRes != null && listItem.action !== download) {
                ViewUtils.setVisibility(iconSwitch, View.VISIBLE)
                iconSwitch.setImageResource(listItem.iconRes!!)
            } else if (listItem.action === download) {
                ViewUtils.setVisibility(iconSwitch, View.GONE)
                ViewUtils.setVisibility(downloadIcon, View.VISIBLE)
            } else {
                ViewUtils.setVisibility(iconSwitch, View.GONE)
            }

            // Items of none of these three kinds get no click listener and no switch.
            when (listItem) {
                is IconBottomSheetListItem -> itemContainer.setOnClickListener
                { listItem.onClick() }
                is CheckedBottomSheetListItem -> {
                    // The check icon reflects isChecked() only at population time; this method
                    // does not update it on click, so a changed state shows after populateItems
                    // runs again.
                    ViewUtils.setVisible(icon, listItem.isChecked())

                    // Checked items show the check icon instead of the action icon
                    ViewUtils.setVisibility(iconSwitch, View.GONE)
                    // Overrides whatever the icon step above chose, so a checked item never shows
                    // its action icon.
                    itemContainer.setOnClickListener
                    {
                        listItem.onClick()
                    }
                }
                is SwitchBottomSheetListItem -> {
                    itemContainer.setOnClickListener
                    {
                        // Toggling fires the checked-change listener below, so tapping the row and
                        // tapping the switch both reach onCheckedChange.
                        itemSwitch.toggle()
                    }
                    // put replaces an earlier entry, so after repopulating, the map points at the
                    // new switch for that action.
                    switchesByAction.put(listItem.action, itemSwitch)
                    ViewUtils.setVisibility(itemSwitch, View.VISIBLE)
                    // The state is set before the listener is attached, so the initial value is
                    // not reported through onCheckedChange.
                    itemSwitch.setChecked(listItem.isChecked())
                    itemSwitch.setOnCheckedChangeListener { compoundButton, checked ->
                        listItem.onCheckedChange(
                            checked
                        )
                    }
                }
            }

            (binding!!.container as LinearLayout).addView(itemContainer)

            // Add a divider after every item except the last one.
            if (i != localItemsSize - 1) {
                // Example: three items give five children in the container: row, divider, row,
                // divider, row.
                val divider: View? = layoutInflater.inflate(
                    R.layout.bottom_sheet_fragment_dialog_divider,
                    binding!!.root as ConstraintLayout,
                    false
                )
                if (divider == null) {
                    ErrorLog.fail("rootView")
                    return
                }
                (binding!!.container as LinearLayout).addView(divider)
            }
            ++i
        }
    }

    /**
     * On a missing view this logs and returns null, so there is no view, binding stays null and
     * onViewCreated is not called.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.bottom_sheet_fragment_dialog, container,
            false
        )

        // The image barrier and play status are required here but not kept in binding.
        val imageBarrier = ViewLookup.findChildViewById(
            view, R.id.dialog_base_image_barrier
        ) as Barrier?
        val mainContainer = ViewLookup.findChildViewById(
            view, R.id.bottom_sheet_fragment_main_container
        ) as LinearLayout?
        val playButton = ViewLookup.findChildViewById(
            view, R.id.dialog_play_button
        ) as PlayPauseButton?
        val playStatus = ViewLookup.findChildViewById(
            view, R.id.dialog_play_status
        ) as ImageView?
        val descriptionView = ViewLookup.findChildViewById(
            view, R.id.dialog_description
        ) as AppCompatTextView?
        val mediaImage = ViewLookup.findChildViewById(
            view, R.id.dialog_image
        ) as ShapeableImageView?
        val titleView = ViewLookup.findChildViewById(
            view, R.id.dialog_title
        ) as AppCompatTextView?

        if (imageBarrier == null
            || mainContainer == null
            || playButton == null
            || playStatus == null
            || descriptionView == null
            || mediaImage == null
            || titleView == null
        ) {
            // Report the first view that could not be found
            val missingId = when {
                imageBarrier == null -> R.id.dialog_base_image_barrier
                mainContainer == null -> R.id.bottom_sheet_fragment_main_container
                playButton == null -> R.id.dialog_play_button
                playStatus == null -> R.id.dialog_play_status
                descriptionView == null -> R.id.dialog_description
                mediaImage == null -> R.id.dialog_image
                else -> R.id.dialog_title
            }
            val resName = view.resources.getResourceName(missingId)
            ErrorLog.fail("Missing required view with ID: $resName")
            return null
        }

        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = ComposeHostDelegate(
            root, mainContainer, playButton, descriptionView, mediaImage,
            titleView
        )
        return root
    }

    /**
     * Clearing both releases views of the destroyed hierarchy; a later view creation builds them
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
        switchesByAction.clear()
    }

    /**
     * Runs after onCreateView returned a view, so binding is set here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.titleView as AppCompatTextView).text = title
        // A blank description leaves the description view at its layout-defined visibility.
        if (!description.isNullOrBlank()) {
            ViewUtils.setVisibility(binding!!.descriptionView as AppCompatTextView, View.VISIBLE)
            (binding!!.descriptionView as AppCompatTextView).setText(description)
        }
        if (hasLogo) {
            ViewUtils.setVisibility(binding!!.media as ShapeableImageView, View.VISIBLE)

            // The logo is loaded as a logoSize square; the playable type's placeholder shows while
            // loading and also on failure.
            val logoUrl = logoUrl
            val logoSize = resources.getDimensionPixelSize(R.dimen.player_detail_logo_size)
            val context: Context = requireContext()
            val playableType = getPlayableType()
            Glide.with(context)
                .asDrawable()
                .load(logoUrl)
                .transform(LogoTransformation())
                .placeholder(CallbackUtils.logoPlaceholder(playableType))
                .error(CallbackUtils.logoPlaceholder(playableType))
                .transition(LogoTransition())
                .override(logoSize, logoSize)
                .into(binding!!.media as ShapeableImageView)
        } else {
            ViewUtils.setVisibility(binding!!.media as ShapeableImageView, View.GONE)
        }
        // Example: if default_bottom_spacing were 16px and default_margin 8px, the title would get
        // top 24px, bottom 8px, and default_margin_small at start and end.
        if (!hasLogo && description.isNullOrBlank()) {
            val layoutParams = (binding!!.titleView as AppCompatTextView).getLayoutParams()
                as ConstraintLayout.LayoutParams
            val noDescriptionPadding = resources.getDimensionPixelSize(
                R.dimen.default_margin_small
            )
            val bottomMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
            val topMargin = resources.getDimensionPixelSize(R.dimen.default_bottom_spacing) + bottomMargin
            layoutParams.setMarginStart(noDescriptionPadding)
            layoutParams.topMargin = topMargin
            layoutParams.setMarginEnd(noDescriptionPadding)
            layoutParams.bottomMargin = bottomMargin
            (binding!!.titleView as AppCompatTextView).setLayoutParams(layoutParams)
            (binding!!.titleView as AppCompatTextView).setTextAppearance(R.style.NoDescriptionDialogTitle)
        }

        // Rows are built last, once the header is set up and binding is known to exist.
        populateItems()
    }
}
