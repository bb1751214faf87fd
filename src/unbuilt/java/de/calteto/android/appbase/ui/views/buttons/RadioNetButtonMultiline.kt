package de.calteto.android.appbase.ui.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.RadioNetButtonMultilineBinding
import extensions.applyVisibility

/**
 * A button layout with a title and a subtitle line.
 *
 * The subtitle **_is optional_** - if it has text, it becomes visible, otherwise it is hidden.
 */
class RadioNetButtonMultiline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // region Fields
    private val binding = RadioNetButtonMultilineBinding.inflate(LayoutInflater.from(context), this)
    // endregion


    // region Init
    init {
        // The binding above is inflated before this block runs, so the child views already exist
        // and receive the selected state from this layout.
        this.isSelected = true

        // Vertical with centered gravity stacks the subtitle under the title, both centered.
        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER
    }
    // endregion


    // region Public methods
    /**
     * Sets texts to the title and subtitle of this button.
     *
     * @param text1 Text for the bigger text on top - will be displayed in all cases
     * @param text2 Text for the smaller text at the bottom - will only be displayed if not blank.
     */
    fun setTitleAndSubtitle(text1: CharSequence, text2: CharSequence? = null) {
        binding.title.text = text1

        // Null, empty and whitespace-only subtitles are hidden with GONE, so they take no space
        // and the title stays centered alone.
        if (!text2.isNullOrBlank()) {
            binding.subtitle.applyVisibility(View.VISIBLE)
            binding.subtitle.text = text2
        } else {
            binding.subtitle.applyVisibility(View.GONE)
        }
    }
    // endregion
}
