/*
 * A ToggleStateButton that shows download idle, progress and done icons with animation, and keeps
 * its progress value in step with download state. Completion sets progress to 100 and reset sets
 * it to 0. showStateByProgress turns a progress value into a state: null leaves the button as it
 * is, 100 toggles silently to done, and any other value shows state 2 with that progress. The icon
 * functions ignore the state passed in and each returns one fixed drawable.
 */
package de.calteto.android.appbase.ui.views

import android.content.Context
import android.util.AttributeSet

import resources.R

class DownloadButton(
    context: Context,
    attrs: AttributeSet?
) : ToggleStateButton(
    context, attrs,
    ToggleButtonConfig(
        firstIconRes = { state -> getIdleIconRes(state) },
        progressIconRes = { state -> getProgressIconRes(state) },
        secondIconRes = { state -> getDoneIconRes(state) },
        animated = true
    )
) {
    companion object {
        @JvmStatic
        private fun getIdleIconRes(state: ButtonState): Int {
            return R.drawable.ic_download_24dp
        }

        @JvmStatic
        private fun getDoneIconRes(state: ButtonState): Int {
            return R.drawable.ic_download_done_24dp
        }

        @JvmStatic
        private fun getProgressIconRes(state: ButtonState): Int? {
            return R.drawable.ic_download_progress_24dp
        }
    }

    override fun onCompleted(silent: Boolean) {
        super.onCompleted(silent)
        setProgress(100)
    }

    override fun onReset(silent: Boolean) {
        super.onReset(silent)
        setProgress(0)
    }

    fun showDownloadedState(silent: Boolean) {
        setToggled(true, silent)
    }

    fun showStateByProgress(progress: Int?, animated: Boolean) {
        mc.a_2.a.a("showStateByProgress with displayedState = [%s], progress = [%s], animated = [%s]", displayedState, progress, animated)

        when {
            progress == null -> {
                return
            }
            // Exactly 100 counts as done and is applied silently, without setProgress.
            progress == 100 -> {
                setToggled(true, true)
            }
            else -> {
                mc.a_2.a.a("setLoadingState progress %s animated %s displayedState %s", progress, animated, displayedState)
                setProgress(progress)
                // For example, progress 40 with animated true sets progress to 40, then calls
                // showState(2, false).
                showState(2, !animated)
            }
        }
    }

    fun showIdleState(silent: Boolean) {
        setToggled(false, silent)
    }
}
