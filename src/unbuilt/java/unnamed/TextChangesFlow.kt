/*
 * Turns an edit text's changes into collected values: it registers a forwarding watcher, then
 * suspends until the collector closes, with a cleanup action that holds the edit text and the
 * watcher.
 */
package unnamed

import androidx.appcompat.widget.AppCompatEditText

class TextChangesFlow(private val editText: AppCompatEditText) {

    suspend fun collectChanges(collector: ProducerHandle) {
        WatcherPreconditions.check()
        val watcher = ForwardingTextWatcher(collector, 1)
        editText.addTextChangedListener(watcher)
        SharedHelpers.suspendUntilClosed(collector, CleanupAction(15, editText, watcher))
    }

    /**
     * Emits the current text once, as a string.
     */
    suspend fun FlowCollector2.emitText() {
        emit(editText.text.toString())
    }
}
