/*
 * A StateButton that switches between an active and an inactive favorite icon. No progress display
 * is configured. The icon resolvers ignore the style, so every style shows the same pair of icons.
 */
package de.calteto.android.appbase.ui.views.statebutton

import android.content.Context
import android.util.AttributeSet
import res.UiRes

class FavoriteButton : StateButton {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, null)
    constructor(context: Context, attrs: AttributeSet?, stateButtonStyle: StateButtonStyle?) : super(
        context,
        attrs,
        stateButtonStyle,
        StateConfig(
            stateIconRes = ::getActiveIconRes,
            inactiveIconRes = ::getInactiveIconRes
        )
    )

    companion object {

        // Both resolvers return fixed resources regardless of style.
        private fun getActiveIconRes(style: StateButtonStyle): Int {
            return UiRes.favoriteActiveIcon
        }

        private fun getInactiveIconRes(style: StateButtonStyle): Int {
            return UiRes.favoriteInactiveIcon
        }
    }
}
