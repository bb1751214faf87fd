package de.calteto.android.data.search

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.C_2
import androidx.lifecycle.H_2
import de.calteto.android.data.datasources.RemoteConfigManager
import l8.e_2
import mc.a_2

class SearchController {

    interface SubmitListener {
        fun willSubmit(query: String)
    }

    companion object {
        /**
         * The number of characters which need to be typed before search begins to autosubmit.
         */
        const val MINIMUM_AUTO_SEARCH_LENGTH = 3

        /**
         * The number of characters which need to be typed before search can be submitted in any case.
         * Setting this to zero means search can be submitted even if no search term has been given.
         */
        const val MINIMUM_SEARCH_TERM_LENGTH = 1
    }

    /**
     * Holds the currently searched term.
     */
    private val searchTermLiveData: H_2<String>

    private var searchDelayHandler: Handler
    private var currentQuery: String = ""
    /**
     * Read once at construction.
     */
    private var searchSubmitDelay: Long = RemoteConfigManager.searchSubmitDelay

    init {
        val looper = Looper.myLooper()
        // Must be constructed on a thread with a Looper, or this throws IllegalStateException.
        checkNotNull(looper)

        searchDelayHandler = Handler(looper)
        searchTermLiveData = H_2()
    }

    val searchTermUpdates: C_2<String>
        get() = searchTermLiveData

    fun clear() {
        a_2.p("clear called")
        searchTermLiveData.p("")
    }

    fun onActionCancel() {
        a_2.p("onActionCancel called")
        searchDelayHandler.removeCallbacksAndMessages(null)
    }

    fun onActionSubmit(context: Context?, listener: SubmitListener) {
        a_2.p("onActionSubmit called")
        // Only queries of 1 or 2 characters are submitted here, since longer ones are
        // auto-submitted after the delay and empty ones on change. "ab" submits here, "abc" does
        // not.
        if (currentQuery.length in MINIMUM_SEARCH_TERM_LENGTH until MINIMUM_AUTO_SEARCH_LENGTH) {
            a_2.p("onActionSubmit submits: %s", currentQuery)
            onQueryTextSubmit(context, currentQuery, listener = listener)
        }
    }

    fun onQueryTextChange(context: Context?, newText: String, listener: SubmitListener) {
        a_2.p("onQueryTextChange with newText = %s", newText)
        currentQuery = newText
        searchDelayHandler.removeCallbacksAndMessages(null)

        if (newText.isEmpty()) {
            onQueryTextSubmit(context, currentQuery, listener = listener)
        } else if (currentQuery.length >= MINIMUM_AUTO_SEARCH_LENGTH) {
            // auto submit search term after constantly delaying
            enqueueAutoSearch(context, currentQuery, listener)
        }
    }

    private fun enqueueAutoSearch(context: Context?, currentQuery: String, listener: SubmitListener) {
        // Dropping the pending post on every change makes each keystroke restart the delay, so
        // only the text left after a full pause is submitted.
        searchDelayHandler.removeCallbacksAndMessages(null)
        searchDelayHandler.postDelayed({
            onQueryTextSubmit(context, currentQuery, listener = listener)
        }, searchSubmitDelay)
    }

    /**
     * Trims the text and triggers the search.
     * Avoids triggering a search if the trimmed text equals the last search text, unless forced.
     */
    fun onQueryTextSubmit(context: Context?, query: String, force: Boolean = false, listener: SubmitListener?) {
        currentQuery = query
        a_2.p("onQueryTextSubmit called with: searchTerm = [%s], force = [%s]", query, force)
        // Trims every character up to and including space, control characters too.
        val text = query.trim { it <= ' ' }
        // Repeats of the current term are skipped unless forced.
        if (force || text != searchTermLiveData.e()) {
            listener?.willSubmit(text)
            searchTermLiveData.p(text)

            if (text.isNotEmpty()) {
                e_2.I(context, text)
            }
        }
    }
}
