/*
 * A settings row that inflates its text layout directly into itself and exposes the title
 * TextView. While showWarning is set, setTitle puts a warning prefix before the title unless the
 * title already starts with it.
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

class SettingsItemText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : SettingsItem(context, attrs) {

    val titleView: TextView

    /**
     * Read only when setTitle runs, so set it before calling setTitle.
     */
    var showWarning: Boolean = false

    init {
        // With attachToRoot true, inflate returns this item, and findViewById then searches the
        // attached children.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_settings_item_text, this, true)
        titleView = root.findViewById(R.id.item_title)
        // The callback ignores the TypedArray, so no settingsItemText attribute is applied here.
        AttributeParser.parse(context, attrs, Styleable.settingsItemText, AttributeCallback { _: TypedArray -> }
        )
    }

    /**
     * Example: with showWarning true, a null title becomes the prefix followed by " null", because
     * the string template renders null as text.
     */
    fun setTitle(title: String?) {
        // adds the warning prefix once while a warning is shown
        titleView.text =
            if (showWarning && (title == null || !title.startsWith("\u26a0\ufe0f", false))) "\u26a0\ufe0f $title" else title
    }
}
