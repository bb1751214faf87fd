/*
 * Final ActionEntry subclass whose two constructors pass ActionArgs, optionally with an
 * ActionValue, straight to the superclass.
 */
package unnamed;

import com.urbanairship.actions.ActionValue;

public final class ActionValueEntry extends ActionEntry {
    public ActionValueEntry(final ActionArgs actionArgs) {
        super(actionArgs);
    }

    public ActionValueEntry(final ActionValue actionValue, final ActionArgs actionArgs) {
        super(actionValue, actionArgs);
    }
}
