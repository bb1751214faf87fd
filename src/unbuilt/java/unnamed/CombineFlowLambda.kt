/*
 * Merges the latest values of several flows into one array and hands it to the transformer each
 * time a batch of updates arrives. One coroutine per flow collects into a shared channel; the loop
 * here drains that channel and emits only once every flow has produced a value.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

public class CombineFlowLambda(
    public val flows: Array<Flow<Any?>>,
    public val transform: FlowCollector<Any?>,
    public val arrayFactory: () -> Array<Any?>?,
    public val transformer: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
) {

  public suspend operator fun invoke(scope: CoroutineScope) {
    val size = this.flows.size
    // With no flows there is nothing to combine, so nothing is ever emitted.
    if (size == 0) return
    val latestValues = arrayOfNulls<Any?>(size)
    // The sentinel marks indexes that have not produced a value yet.
    latestValues.fill(FlowSymbols.UNINITIALIZED, 0, size)
    // Every flow sends its values, tagged with its index, into one shared channel.
    val resultChannel = Channel<IndexedValue<Any?>>(size)
    val nonClosed = AtomicInteger(size)
    for (i in 0 until size) {
      scope.launch {
        try {
          flows[i].collect { value -> resultChannel.send(IndexedValue(i, value)) }
        } finally {
          // Runs on normal completion, failure or cancellation, so the channel closes once the
          // last collector ends, whatever the reason.
          if (nonClosed.decrementAndGet() == 0) resultChannel.close()
        }
      }
    }
    // Epoch in which each index last received a value.
    val lastReceivedEpoch = ByteArray(size)
    var currentEpoch: Byte = 0
    var remainingAbsentValues = size
    while (true) {
      ++currentEpoch
      // A closed channel yields null here, which ends the loop and the function.
      var element = resultChannel.receiveCatching().getOrNull() ?: break
      while (true) {
        val index = element.index
        val previous = latestValues[index]
        // The value is stored before the epoch check, so a newer value for the same index
        // overwrites the older one, which is never emitted on its own.
        latestValues[index] = element.value
        if (previous === FlowSymbols.UNINITIALIZED) --remainingAbsentValues
        // A second value for the same index within one epoch ends the batch.
        if (lastReceivedEpoch[index] == currentEpoch) break
        lastReceivedEpoch[index] = currentEpoch
        // tryReceive drains already queued values without suspending. Example: A sends a1 and B
        // sends b1 together. a1 leaves one value absent, b1 clears it, and one array [a1, b1] is
        // emitted.
        element = resultChannel.tryReceive().getOrNull() ?: break
      }
      if (remainingAbsentValues == 0) {
        val results = arrayFactory()
        // Without a factory the live array is passed in and is overwritten by later updates.
        if (results == null) {
          transform.transformer(latestValues)
        } else {
          latestValues.copyInto(results)
          transform.transformer(results)
        }
      }
    }
  }
}
