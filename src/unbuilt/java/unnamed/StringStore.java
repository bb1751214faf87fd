/*
 * Keeps the last string passed to updateValue and forwards a value to ClickHandler.f only when it
 * changes. The holder's lock keeps the comparison and the update together.
 */
package unnamed;

import java.util.Objects;

public final class StringStore {
    public final ClickHandler store;
    public final g32 scheduler;

    public StringStore(g32 scheduler, CastSessionHolder sessionHolder) {
        this.scheduler = scheduler;
        this.store = new ClickHandler(sessionHolder);
    }

    public final void updateValue(String value) {
        ClickHandler holder = this.store;
        synchronized (holder) {
            // Objects.equals treats two nulls as equal, so sending the same string or null twice
            // in a row forwards nothing the second time.
            if (!Objects.equals(holder.c, value)) {
                ClickHandler.f((CastSessionHolder) holder.b, value, (String) holder.d);
                holder.c = value;
            }
        }
    }
}
