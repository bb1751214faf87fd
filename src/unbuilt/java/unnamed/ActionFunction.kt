/*
 * Implements a one-argument function whose behaviour is picked by kind, with payload and flag read
 * differently in each branch. Kind 0 appends one URL-encoded byte to a StringBuilder, kind 1
 * rebuilds a SelectionState against a new source list, and any other kind fills semantics for a
 * progress value. The secondary constructor always yields kind 2, so payload must then be a
 * ProgressState.
 */
package unnamed

import com.urbanairship.UALog
import kotlin.math.roundToInt

class ActionFunction(private val payload: Any, private val flag: Boolean, private val kind: kotlin.Int) : Action4
{
    constructor(flag: Boolean, state: ProgressState) : this(state, flag, 2)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 ->{
                val builder = payload as StringBuilder
                val b = p1 as Byte
                // Bytes in either allowed set go in as-is; with flag set, a space (32) becomes
                // '+', and every other byte is percent-encoded.
                if (StringEscapes.urlAlphabet.contains(b) || StringEscapes.specialSymbols.contains(b)) {
                    builder.append(b.toInt().toChar())
                } else if (flag && b == 32.toByte()) {
                    // space
                    builder.append('+')
                } else {
                    builder.append(StringEscapes.percentEncode(b))
                }
                Unit
            }
            1 -> {
                val sources = payload as List<SourceItem>
                val current = p1 as SelectionState

                val oldIndex = current.selectedIndex
                val oldVideoId = current.selectedSourceId()
                val oldType = oldVideoId

                val sourceIds = sources.map { it.id }
                val sourceMeta = sources.map {
                    it.formats?.firstFormat()?.type
                }
                val forceSetNewSelection = flag

                val id = sourceIds
                val type = sourceMeta
                // With nothing selected yet, a new selection is set only for a single-source list;
                // otherwise flag decides.
                val shouldSetNewSelection = if (current.selectedSource == null) sources.size == 1 else forceSetNewSelection

                val idIndex = oldType?.let { id.indexOf(it).takeIf { index -> index >= 0 } }
                // The old id's index in the new list wins; if it is absent, the old index is
                // clamped, e.g. old index 5 over 3 ids gives 2, and an empty list gives 0.
                val newIndex = idIndex ?: oldIndex.coerceIn(0, (id.size - 1).coerceAtLeast(0))
                // previousIndex moves only when the index actually changes, so an unchanged
                // selection keeps its earlier history.
                val newPrevIndex = if (newIndex == oldIndex) current.previousIndex else oldIndex

                UALog.v { "Selection of $current updated to $newIndex (previous $newPrevIndex) for $id, current $oldVideoId" }

                SelectionState.copy(
                    current, newIndex, newPrevIndex, shouldSetNewSelection, id, type,0, null, false, false, false, false,  8129
                )
            }
            else -> {
                val state = payload as ProgressState
                val receiver = p1 as SemanticsReceiver

                if (!flag) {
                    receiver.set(PropertyKeys.disabled, Unit)
                }

                // Rounds to two decimals, e.g. 0.4567 becomes 45.67, then 46, then 0.46.
                val rounded = state.value.getFloatValue().times(100.0f).roundToInt().div(100.0f)
                receiver.set(PropertyKeys.valueDescription, rounded.toString())
                receiver.set(ActionKeys.setValue, LabeledAction(null, IdHolder(state, 1)))
                Unit
            }
        }
    }
}
