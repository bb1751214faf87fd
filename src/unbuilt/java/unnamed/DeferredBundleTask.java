/*
 * Defers a callback call that carries a name and a bundle until this Runnable runs. The kind fixed
 * at construction selects onAction for 0 and onExtras for every other value.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredBundleTask implements Runnable
{
    public final int kind;
    public final CallbackDispatcher owner;
    public final String name;
    public final Bundle extras;
    
    public DeferredBundleTask(final CallbackDispatcher owner, final String name, final Bundle extras, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
        this.extras = extras;
    }
    
    @Override
    public final void run() {
        // The callback is read from the owner at run time, so whichever callback is present when
        // run executes receives the call.
        switch (this.kind) {
            case 0: {
                this.owner.callback.onAction(this.name, this.extras);
                return;
            }
            default: {
                this.owner.callback.onExtras(this.name, this.extras);
                return;
            }
        }
    }
}
