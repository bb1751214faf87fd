/*
 * A Material checkbox whose toggle skips the indeterminate state: a tap checks only an unchecked
 * box, and it unchecks a checked or indeterminate one.
 */
package de.calteto.android.appbase.ui.views

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.checkbox.MaterialCheckBox

class CancellableStateCheckbox @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.checkboxStyle
) : MaterialCheckBox(context, attrs, defStyleAttr) {

    override fun toggle() {
        // unchecked becomes checked; checked and indeterminate both become unchecked
        isChecked = checkedState == MaterialCheckBox.STATE_UNCHECKED
    }
}
