/*
 * Flow collector that mirrors ongoing UI interactions into a snapshot state list. Each start event
 * is added, and each end or cancel event removes the start event it references. The variant picks
 * which kinds are tracked: variant 0 handles hover, focus and press, while variant 1 and any other
 * value also handle drag. Every emit returns Unit2.INSTANCE at once, and interactions of other
 * types are ignored.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class SnapshotListEmitter implements FlowCollector2 {
    public final int variant;
    public final SnapshotStateList target;

    public SnapshotListEmitter(SnapshotStateList snapshotStateList, int variant) {
        this.variant = variant;
        this.target = snapshotStateList;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation) {
        // The list is changed in place, so anything observing the snapshot state sees each add and
        // remove.
        int i = this.variant;
        Unit2 unit = Unit2.INSTANCE;
        SnapshotStateList snapshotStateList = this.target;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if the emitted value is not a UiInteraction.
                UiInteraction interaction = (UiInteraction) obj;
                if (interaction instanceof HoverEnter) {
                    // Add appends, so a repeated start event leaves duplicates, and each one needs
                    // its own end event to clear it.
                    snapshotStateList.add(interaction);
                } else if (interaction instanceof HoverExit) {
                    // Removal uses the start field of the end event, so the list holds only
                    // interactions that have begun and not yet ended. An end whose start was never
                    // added leaves the list unchanged.
                    snapshotStateList.remove(((HoverExit) interaction).start);
                } else if (interaction instanceof FocusGained) {
                    snapshotStateList.add(interaction);
                } else if (interaction instanceof FocusLost) {
                    snapshotStateList.remove(((FocusLost) interaction).start);
                } else if (interaction instanceof PressStart) {
                    snapshotStateList.add(interaction);
                } else if (interaction instanceof PressEnd) {
                    snapshotStateList.remove(((PressEnd) interaction).start);
                } else if (interaction instanceof PressCancel) {
                    // Cancel is handled like end: the matching press start is removed.
                    snapshotStateList.remove(((PressCancel) interaction).start);
                }
                // Returning Unit2.INSTANCE tells the caller that emit completed without
                // suspending.
                return unit;
            // The logic here matches case 0 and adds drag begin, end and cancel handling.
            case 1:
                UiInteraction interaction2 = (UiInteraction) obj;
                if (interaction2 instanceof HoverEnter) {
                    snapshotStateList.add(interaction2);
                } else if (interaction2 instanceof HoverExit) {
                    snapshotStateList.remove(((HoverExit) interaction2).start);
                } else if (interaction2 instanceof FocusGained) {
                    snapshotStateList.add(interaction2);
                } else if (interaction2 instanceof FocusLost) {
                    snapshotStateList.remove(((FocusLost) interaction2).start);
                } else if (interaction2 instanceof PressStart) {
                    snapshotStateList.add(interaction2);
                } else if (interaction2 instanceof PressEnd) {
                    snapshotStateList.remove(((PressEnd) interaction2).start);
                } else if (interaction2 instanceof PressCancel) {
                    snapshotStateList.remove(((PressCancel) interaction2).start);
                } else if (interaction2 instanceof DragBegin) {
                    // Drag begin is added like the other start events, and DragEnd or DragCancel
                    // remove it through their start field.
                    snapshotStateList.add(interaction2);
                } else if (interaction2 instanceof DragEnd) {
                    snapshotStateList.remove(((DragEnd) interaction2).start);
                } else if (interaction2 instanceof DragCancel) {
                    snapshotStateList.remove(((DragCancel) interaction2).start);
                }
                return unit;
            // Any variant other than 0 or 1 behaves exactly like variant 1.
            default:
                UiInteraction interaction3 = (UiInteraction) obj;
                if (interaction3 instanceof HoverEnter) {
                    snapshotStateList.add(interaction3);
                } else if (interaction3 instanceof HoverExit) {
                    snapshotStateList.remove(((HoverExit) interaction3).start);
                } else if (interaction3 instanceof FocusGained) {
                    snapshotStateList.add(interaction3);
                } else if (interaction3 instanceof FocusLost) {
                    snapshotStateList.remove(((FocusLost) interaction3).start);
                } else if (interaction3 instanceof PressStart) {
                    snapshotStateList.add(interaction3);
                } else if (interaction3 instanceof PressEnd) {
                    snapshotStateList.remove(((PressEnd) interaction3).start);
                } else if (interaction3 instanceof PressCancel) {
                    snapshotStateList.remove(((PressCancel) interaction3).start);
                } else if (interaction3 instanceof DragBegin) {
                    snapshotStateList.add(interaction3);
                } else if (interaction3 instanceof DragEnd) {
                    snapshotStateList.remove(((DragEnd) interaction3).start);
                } else if (interaction3 instanceof DragCancel) {
                    snapshotStateList.remove(((DragCancel) interaction3).start);
                }
                return unit;
        }
    }
}
