/*
 * Base callback whose start, stop and reset hooks do nothing by default; subclasses must handle
 * item selection and removal.
 */
package unnamed;

public abstract class ActionHandler {

    public void onStart() {
    }

    public void onStop() {
    }

    public void onReset() {
    }

    /**
     * By default any selection change is handled as a reset.
     */
    public void onSelectionChanged(int selectedItemCount) {
        onReset();
    }

    public abstract void onItemSelected(int itemPosition);

    public abstract void onItemRemoved(int itemPosition);
}
