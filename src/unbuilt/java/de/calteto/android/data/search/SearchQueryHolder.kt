/*
 * Holds the app-wide search term and debounces typed text into submissions, publishing the trimmed
 * term through searchTermUpdates. Typing three or more characters schedules a delayed submit on a
 * Handler bound to the looper of the thread that first touches this object. Shorter non-empty text
 * waits for an explicit submit, and clearing the text submits immediately. Every path ends in
 * onQueryTextSubmit, which emits only a changed term unless forced and logs tracking and analytics
 * events for non-empty terms. onActionCancel and each new keystroke drop any pending submit.
 */
package de.calteto.android.data.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.calteto.android.data.datasources.RemoteConfigManager
import unnamed.AnalyticsHelper
import unnamed.AppLogger
import unnamed.TrackingHelper
import java.util.Objects

object SearchQueryHolder
{

    private var currentQuery: String = ""
    // Read once when the object is first accessed, so later config changes are not picked up.
    private var searchSubmitDelay: Long = RemoteConfigManager.getSearchSubmitDelay()
    // The initializing thread must have a Looper, or requireNonNull throws; setting the LiveData
    // value in onQueryTextSubmit must also happen on the main thread.
    private var mainThreadHandler: Handler = Handler(Objects.requireNonNull(Looper.myLooper()))

    private val searchTermLiveData: MutableLiveData<String> = MutableLiveData("")

    fun clear() {
        AppLogger.info("clear called")
        // Resets only the published term; currentQuery and any pending submit are left as they
        // are.
        searchTermLiveData.value = ""
    }

    val searchTermUpdates: LiveData<String>
        get() = searchTermLiveData

    fun onActionCancel() {
        AppLogger.info("onActionCancel called")
        mainThreadHandler.removeCallbacksAndMessages(null)
    }

    fun onActionSubmit(context: Context?, listener: SubmitListener) {
        AppLogger.info("onActionSubmit called")

        // Longer queries are left to the delayed auto-search scheduled in onQueryTextChange, and
        // an empty query was already submitted when the text was cleared.
        if (currentQuery.length in 1..2) {
            AppLogger.info("onActionSubmit submits: %s", currentQuery)
            onQueryTextSubmit(context, currentQuery, false, listener)
        }
    }

    fun onQueryTextChange(context: Context?, newText: String, listener: SubmitListener) {
        AppLogger.info("onQueryTextChange called with: newText = %s", newText)
        this.currentQuery = newText
        mainThreadHandler.removeCallbacksAndMessages(null)

        if (newText.isEmpty()) {
            onQueryTextSubmit(context, currentQuery, false, listener)
        } else if (currentQuery.length >= 3) {
            enqueueAutoSearch(context, currentQuery, listener)
        }
    }

    fun onQueryTextSubmit(context: Context?, searchTerm: String, force: Boolean = false, listener: SubmitListener?) {
        currentQuery = searchTerm
        AppLogger.info("onQueryTextSubmit called with: searchTerm = [%s], force = [%s]", searchTerm, force)
        // Example: "  shoes " becomes "shoes", so adding spaces around an already submitted
        // "shoes" does not emit again.
        val reduced: String = searchTerm.trim().toString()

        // prevent firing on events we already know about
        if (force || reduced != searchTermLiveData.value) {
            listener?.willSubmit(reduced)
            searchTermLiveData.value = reduced
            if (reduced.isNotEmpty()) {
                TrackingHelper.trackEvent("trackSearch", reduced)
                val bundle = Bundle()
                bundle.putString("search_term", AnalyticsHelper.formatParameter(reduced))
                AnalyticsHelper.logEvent(context, "search", bundle)
            }
        }
    }

    private fun enqueueAutoSearch(context: Context?, currentQuery: String, listener: SubmitListener?) {
        AppLogger.info("enqueueAutoSearch called with: currentQuery = %s", currentQuery)
        // Clearing first keeps at most one pending submit, which carries the query as it was at
        // this call.
        mainThreadHandler.removeCallbacksAndMessages(null)
        mainThreadHandler.postDelayed(
            object: Runnable {
                override fun run() {
                    onQueryTextSubmit(context, currentQuery, false, listener)
                }
            },
            searchSubmitDelay
        )
    }

    interface SubmitListener {
        fun willSubmit(query: String)
    }
}
