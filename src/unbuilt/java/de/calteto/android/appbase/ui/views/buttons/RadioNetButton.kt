/*
 * An AppCompat button that starts selected by default. With no XML attributes it is selected
 * outright. Otherwise it reads android:selected from the radioNetButton styleable through
 * AttributeParser, and true is the fallback.
 */
package de.calteto.android.appbase.ui.views.buttons

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import de.calteto.android.appbase.R

import unnamed.AttributeCallback
import unnamed.AttributeParser
import unnamed.Styleable

/**
 * defStyleAttr defaults to R.attr.radioNetButtonStyle so the themed style applies when none is
 * passed.
 */
class RadioNetButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioNetButtonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // selected unless the attributes say otherwise
        isSelected = if (attrs == null) {
            true
        } else {
            // The parse result is assigned to isSelected; the callback's default true covers
            // layouts that omit android:selected.
            AttributeParser.parse(
                context, attrs,
                Styleable.radioNetButton,
                AttributeCallback { obtainStyledAttributes: TypedArray ->
                    obtainStyledAttributes.getBoolean(
                        Styleable.radioNetButton_android_selected,
                        true
                    )
                })
        }
    }
}
