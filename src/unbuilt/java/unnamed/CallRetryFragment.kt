/*
 * onActive cancels any pending cancellation job and launches runBlock if it isn't running yet.
 * onInactive launches cancelAfterTimeout on Dispatchers.Main.immediate, so a reactivation before
 * that job finishes stops it.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallRetryFragment(value: Int) : StreamRequest(value) {

  var callState: CallState? = null

  override fun onActive() {
    super.onActive()

    callState?.let { st ->
      // Becoming active again drops any pending cancellation
      st.cancellationJob?.cancel()
      st.cancellationJob = null
      // A non-null runningJob keeps runBlock from being launched twice.
      if (st.runningJob == null) {
        st.runningJob = st.scope.launch {
          st.runBlock()
        }
      }
    }
  }

  override fun onInactive() {
    super.onInactive()

    callState?.let { st ->
      if (st.cancellationJob == null) {
        st.cancellationJob = st.scope.launch(Dispatchers.Main.immediate) {
          st.cancelAfterTimeout()
        }
        return
      }
      error("Cancel call cannot happen without a maybeRun")
    }
  }

  suspend fun resumeCall() {
  }
}
