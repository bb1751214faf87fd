/*
 * A ToggleStateButton whose first icon is the filled favorite drawable and whose second is its
 * outline. Both icon functions ignore the state passed in, and the class adds no behavior beyond
 * this configuration.
 */
package de.calteto.android.appbase.ui.views

import android.content.Context
import android.util.AttributeSet

import resources.R

class FavoriteButton(
    context: Context, attrs: AttributeSet?
) : ToggleStateButton(
    context, attrs,
    ToggleButtonConfig(
        firstIconRes = { state -> getSelectedIconRes(state) },
        secondIconRes = { state -> getUnselectedIconRes(state) }
    )
) {
    companion object {
        @JvmStatic
        private fun getSelectedIconRes(state: ButtonState): Int {
            return R.drawable.ic_favorite_24dp
        }

        @JvmStatic
        private fun getUnselectedIconRes(state: ButtonState): Int {
            return R.drawable.ic_favorite_border_24dp
        }
    }
}
