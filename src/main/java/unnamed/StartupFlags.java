/*
 * Holds one process-wide atomic flag, initially false, in a static field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StartupFlags {

    public static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);
}
