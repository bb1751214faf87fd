/*
 * Callbacks for when a Context becomes ready, closes or changes.
 */
package unnamed;

import android.content.Context;

public interface ContextListener {
    void onContextReady(Context context);

    void onContextClosed(Context context);

    void onContextChanged(Context context);
}
