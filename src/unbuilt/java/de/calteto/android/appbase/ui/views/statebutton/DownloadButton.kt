/*
 * A StateButton that shows download progress, with accent or default icon, color and text
 * resources chosen by the button style. Callers drive it through three entry points: not
 * downloaded, in progress and completed. The completion and reset hooks set the progress value to
 * 100 and 0 so it agrees with the shown state. Progress reports of exactly 100 are treated as
 * completion rather than loading.
 */
package de.calteto.android.appbase.ui.views.statebutton

import android.content.Context
import android.util.AttributeSet
import logging.AppLogger
import res.UiRes

class DownloadButton : StateButton {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, null)
    constructor(context: Context, attributes: AttributeSet?, stateButtonStyle: StateButtonStyle?) : super(
        context,
        attributes,
        stateButtonStyle,
        StateConfig(
            stateIconRes = ::getStateIconRes,
            stateColorRes = ::getStateColorRes,
            inactiveIconRes = ::getStateTextRes,
            displayProgress = true
        )
    )

    override fun onCompleted(silent: Boolean) {
        super.onCompleted(silent)
        // Runs after the base state change, so a completed button always shows full progress.
        progress = 100
    }

    override fun onReset(silent: Boolean) {
        super.onReset(silent)
        progress = 0
    }

    /**
     * true selects the completed state. Which animation silent controls depends on
     * StateButton.applyState.
     */
    fun showCompleted(silent: Boolean) {
        applyState(true, silent)
    }

    /**
     * Returns at once on a null progress. Exactly 100 applies the completed state silently,
     * whatever animated says. Any other value is stored and shown as loading. For example,
     * progress 40 with animated true sets progress to 40 and calls applyLoadingState(2, false).
     */
    fun showStateByProgress(progress: Int?, animated: Boolean) {
        AppLogger.debug(
            "showStateByProgress with displayedState = [%s], progress = [%s], animated = [%s]",
            displayedState,
            progress,
            animated
        )

        progress ?: return

        // Only exactly 100 counts as done. Values above 100 still take the loading path.
        if (progress == 100) {
            applyState(true, true)
            return
        }

        AppLogger.debug(
            "setLoadingState progress %s animated %s displayedState %s",
            progress,
            animated,
            displayedState
        )
        this.progress = progress
        // The second argument is the inverse of animated, so an animated update is passed as
        // false.
        applyLoadingState(2, !animated)
    }

    fun showNotDownloaded(silent: Boolean) {
        applyState(false, silent)
    }

    companion object {

        /**
         * Only ACCENTUATED gets the accent variant. Every other style falls to the default
         * resource, and the two functions below follow the same rule.
         */
        private fun getStateIconRes(style: StateButtonStyle): Int {
            return when (style) {
                StateButtonStyle.ACCENTUATED -> UiRes.downloadIconAccent
                else -> UiRes.downloadIcon
            }
        }

        private fun getStateColorRes(style: StateButtonStyle): Int? {
            return when (style) {
                StateButtonStyle.ACCENTUATED -> UiRes.downloadColorAccent
                else -> UiRes.downloadColor
            }

        }

        private fun getStateTextRes(style: StateButtonStyle): Int {
            return when (style) {
                StateButtonStyle.ACCENTUATED -> UiRes.downloadTextAccent
                else -> UiRes.downloadText
            }
        }
    }
}
