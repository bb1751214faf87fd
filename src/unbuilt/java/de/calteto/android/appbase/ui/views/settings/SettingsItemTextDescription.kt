/*
 * A settings row with a title and a description TextView. It inflates its layout detached, adds it
 * as a child and looks up both views, failing fast if either is missing. setTitle adds the warning
 * prefix like SettingsItemText. Each setter also drives its view's visibility from whether the
 * passed text is blank.
 */
package de.calteto.android.appbase.ui.views.settings

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import de.calteto.android.appbase.R

import unnamed.AttributeCallback
import unnamed.AttributeParser
import unnamed.SettingsItem
import unnamed.Styleable
import unnamed.ViewLookup
import unnamed.ViewUtils

class SettingsItemTextDescription @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : SettingsItem(context, attrs) {

    val titleView: TextView
    val descriptionView: TextView

    /**
     * Checked only when setTitle runs; changing it later does not update the title already shown.
     */
    var showWarning: Boolean = false

    init {
        // attachToRoot is false, so root is the inflated layout itself, which is then added
        // manually and searched by the lookups below.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_settings_item_text_description, this, false)
        addView(root)

        // both child views are required, a missing one fails with its resource name
        descriptionView = ViewLookup.findChildViewById(root, R.id.item_description) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.item_description))
        titleView = ViewLookup.findChildViewById(root, R.id.item_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.item_title))

        // The callback ignores the TypedArray, so no settingsItemTextDescription attribute is
        // applied.
        AttributeParser.parse(getContext(), attrs, Styleable.settingsItemTextDescription, AttributeCallback { _: TypedArray -> }
        )
    }

    fun setTitle(title: String?) {
        // adds the warning prefix once while a warning is shown
        titleView.text =
            if (showWarning && (title == null || !title.startsWith("\u26a0\ufe0f", false))) "\u26a0\ufe0f $title" else title
        // Visibility follows the raw title, not the shown text: with showWarning true and title
        // "", the text becomes the prefix, but setVisible still receives false.
        ViewUtils.setVisible(titleView, !title.isNullOrBlank())
    }

    fun setDescription(description: String?) {
        descriptionView.text = description
        // Example: "  " is set as the text, but setVisible receives false because the value is
        // blank.
        ViewUtils.setVisible(descriptionView, !description.isNullOrBlank())
    }
}
