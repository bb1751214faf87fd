/*
 * Forwards every upstream value to downstream as a running accumulation, like a scan: each value
 * is folded into holder with transform, and the new holder value is emitted. holder belongs to the
 * creator and is overwritten on each emit.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// State 0 starts from the first collected value; any other state folds onto the holder's current value.
class TransformFlow(
        val holder: Ref.ObjectRef<Any?>,
        val transform: suspend (Any?, Any?) -> Any?,
        val downstream: FlowCollector<Any?>,
        val state: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (state) {
            0 -> {
                val current: Any? = holder.element
                // The first value passes through unchanged while holder still holds
                // EmptyMarker.VALUE. For example, with addition, inputs 1, 2 and 3 emit 1, 3 and
                // 6.
                holder.element = if (current !== EmptyMarker.VALUE) transform.invoke(current, value) else value
                downstream.emit(holder.element)
            }
            else -> {
                // transform runs on every value, even when holder still holds the marker.
                holder.element = transform.invoke(holder.element, value)
                downstream.emit(holder.element)
            }
        }
    }
}
