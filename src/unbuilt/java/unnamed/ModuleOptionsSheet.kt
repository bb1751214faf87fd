/*
 * Bottom-sheet dialog that shows a text, an icon and one action button, each chosen by a resource
 * id in its arguments. onCreate resolves the strings, the drawable and the target from those
 * arguments. onCreateView inflates the layout and binds its three views, and onViewCreated fills
 * them and wires the button. A tap sends an analytics event to the host context, hands the
 * target's ordinal to the target fragment as a result and dismisses the sheet.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import de.calteto.android.appbase.ui.views.buttons.RadioNetButton

class ModuleOptionsSheet : BaseDialogFragment() {
    private lateinit var text: String
    private lateinit var action: String
    private lateinit var icon: Drawable

    private var listener: AnalyticsHost? = null

    private var binding: TypedHolder? = null
    private var target: ModuleTarget? = null

    override fun createDialogBuilder(builder: DialogBuilder): DialogOptions {
        builder.styleState = requireContext().getDrawable(R.drawable.bg_bottom_sheet_dialog)
        return builder
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogHolder.logger.debug("onAttach called")
        // The host context must implement AnalyticsHost or this cast throws, and clearing it on
        // detach means later taps send no event.
        listener = context as AnalyticsHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()

        val context: Context = requireContext()
        // The stored int indexes ModuleTarget's entries, so a missing key reads as 0, the first
        // entry, and an out-of-range value throws.
        target = ModuleTarget.entries.toTypedArray()[args.getInt("BUNDLE_KEY_TARGET")]
        text = context.getString(args.getInt("BUNDLE_KEY_TEXT_RESOURCE"))
        // The !! makes a drawable that resolves to null fail here rather than when it is shown.
        icon = context.getDrawable(args.getInt("BUNDLE_KEY_ICON_RESOURCE"))!!
        action = context.getString(args.getInt("BUNDLE_KEY_ACTION_RESOURCE"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.sheet_options, container, false)

        // id of the view that is looked up next, reported if it is missing
        var missingId = R.id.sheet_options_category
        val sheetOptionsCategory: RadioNetButton? =
            ViewBindingUtils.findChildViewById(view, R.id.sheet_options_category) as RadioNetButton?
        if (sheetOptionsCategory != null) {
            missingId = R.id.img_icon
            val imgIcon: AppCompatImageView? =
                ViewBindingUtils.findChildViewById(view, R.id.img_icon) as AppCompatImageView?
            if (imgIcon != null) {
                missingId = R.id.label
                val label: AppCompatTextView? =
                    ViewBindingUtils.findChildViewById(view, R.id.label) as AppCompatTextView?
                if (label != null) {
                    // The inflated root must be the ScrollView itself, or this cast fails.
                    val scrollView = view as ScrollView
                    binding = TypedHolder(scrollView, sheetOptionsCategory, imgIcon, label, 9)
                    return scrollView
                }
            }
        }

        // Reached only when one of the three lookups fails, and missingId then names the view that
        // was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding with the view leaves it to the next onCreateView to set it again.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView sets binding just before this, so it is non-null here.
        val holder = binding!!
        (holder.tertiary as AppCompatTextView).text = text
        (holder.secondary as AppCompatImageView).setImageDrawable(icon)
        val button = holder.primary as RadioNetButton
        button.text = action
        button.setOnClickListener { v: View ->
            listener?.onAnalytics(
                AnalyticsGroup.Companion.BEHAVIOR_ACTION_TAPPED_BUTTON,
                AnalyticsGroup.Companion.ATTRIBUTE_BUTTON_TAPPED_ADD_FAV
            )
            targetFragment
                ?.onActivityResult(target?.ordinal ?: 0, Activity.RESULT_OK, this.activity?.intent)

            dismiss()
        }
    }
}
