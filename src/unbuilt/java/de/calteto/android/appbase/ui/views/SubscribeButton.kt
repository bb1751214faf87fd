package de.calteto.android.appbase.ui.views

import android.content.Context
import android.util.AttributeSet

import resources.R

/**
 * A ToggleStateButton whose first icon is the active notifications drawable and whose second is
 * the notifications off drawable. Both icon functions ignore the state passed in, and no behavior
 * is added beyond this configuration.
 */
class SubscribeButton(
    context: Context,
    attrs: AttributeSet?
) : ToggleStateButton(
    context,
    attrs,
    ToggleButtonConfig(
        firstIconRes = { state -> getSubscribedIconRes(state) },
        secondIconRes = { state -> getUnsubscribedIconRes(state) }
    )
) {
    companion object {
        @JvmStatic
        private fun getSubscribedIconRes(state: ButtonState): Int {
            return R.drawable.ic_toggle_notifications_active_24dp
        }

        @JvmStatic
        private fun getUnsubscribedIconRes(state: ButtonState): Int {
            return R.drawable.ic_toggle_notifications_off_24dp
        }
    }
}
