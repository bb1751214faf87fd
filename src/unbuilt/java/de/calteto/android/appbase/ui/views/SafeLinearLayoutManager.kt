/*
 * A non-reversed LinearLayoutManager that catches IndexOutOfBoundsException during child layout.
 * It logs the exception and reports it with the originTag given at construction, so that layout
 * pass is dropped instead of crashing the app.
 */
package de.calteto.android.appbase.ui.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import unnamed.CrashReporter
import unnamed.LogHolder

class SafeLinearLayoutManager(
        orientation: Int,
        private val originTag: String
) : LinearLayoutManager(orientation, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Only IndexOutOfBoundsException is caught; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // a failed layout is logged and reported instead of crashing
            LogHolder.logger.e(e, "RecyclerView Layout failed")
            // The tag is the only context attached to the crash report.
            val meta = mapOf("OriginTag" to originTag)
            CrashReporter.report(e, meta)
        }
    }
}
