/*
 * Disposable whose behavior is chosen by mode. Mode 0 removes a Runnable from a holder's handler.
 * Any other mode removes a WatchListener from the WatcherRegistry kept for a path, and stops and
 * drops that registry once its last watcher is gone.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Disposer implements Disposable {
    public final int mode;
    public final Object target;
    public final Object callback;

    public Disposer(int mode, Object target, Object callback) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                ((HandlerHolder) this.target).handler.removeCallbacks((Runnable) this.callback);
                return;
            default:
                String path = (String) this.target;
                WatchListener watchListener = (WatchListener) this.callback;
                Object lock = WatcherRegistry.lock;
                // All of this runs under WatcherRegistry.lock, so the lookup, the listener removal
                // and the map removal happen as one step. A path with no registry is a no-op.
                synchronized (lock) {
                    LinkedHashMap linkedHashMap = WatcherRegistry.instances;
                    WatcherRegistry watcherRegistry = (WatcherRegistry) linkedHashMap.get(path);
                    if (watcherRegistry != null) {
                        watcherRegistry.watchers.remove(watchListener);
                        if (watcherRegistry.watchers.isEmpty()) {
                            linkedHashMap.remove(path);
                            watcherRegistry.stopWatching();
                        }
                    }
                }
                return;
        }
    }
}
