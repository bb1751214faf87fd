package unnamed

/**
 * Flow whose collection depends on [kind]: 0 emits [first] and then folds [operand] with [value],
 * 1 combines the flows [operand] and [first] with [value], anything else relays [first] through a selection.
 */
class FlowCombinator(
        val kind: Int,
        val first: Any?,
        val operand: Any?,
        val value: Any?
) : DataFlow {

    /**
     * Arguments are swapped: left becomes operand and right becomes first, so kind 1 combines in
     * the order left, right.
     */
    constructor(left: DataFlow, right: DataFlow, transform: SuspendTransform)
            : this(1, right, left, transform)

    override suspend fun collect(collector: DataCollector) {
        when (kind) {
            0 -> {
                val state = ValueHolder()
                // The initial value seeds the accumulator and is emitted before any element of the
                // operand flow.
                state.element = this.first
                collector.emit(this.first)

                val right = operand as DataFlow
                val accumulating = AccumulatingCollector(state, value as SuspendTransform, collector, 1)

                right.collect(accumulating)
            }
            1 -> {
                // This array order sets the argument order the transform receives.
                val flows = arrayOf(operand as DataFlow, first as DataFlow)
                combineLatest(collector, ArrayFactories.NULLS, CombineTransformStep(value as SuspendTransform, null, 7), flows)
            }
            else -> {
                (first as SelectionSource).collect(SelectionCollector(7, collector, operand as SelectionTarget, value as List<*>))
            }
        }
    }
}
