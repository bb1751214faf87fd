/*
 * Dropdown dismiss listener. It marks the host as dismissed, stores the uptime at which the
 * dismissal happened in o, and then calls s(false).
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DismissHandler implements AutoCompleteTextView.OnDismissListener {

    public final cy2 host;

    public DismissHandler(cy2 host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        cy2 owner = this.host;
        owner.m = true;
        // uptimeMillis counts only since boot and does not follow wall-clock changes, so time
        // spans measured against o stay correct if the clock is reset.
        owner.o = SystemClock.uptimeMillis();
        owner.s(false);
    }
}
