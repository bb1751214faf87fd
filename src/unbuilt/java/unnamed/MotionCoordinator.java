/*
 * Lazily created shared instance. zzd either starts work through jyd.b or cancels jyd's pending
 * callback and drops its handler.
 */
package unnamed;

import android.os.Handler;

public final class MotionCoordinator implements wxd {
    public static MotionCoordinator instance;
    public sxd listener;
    public vxd delegate;
    public float volume;

    public static MotionCoordinator getInstance() {
        if (instance == null) {
            MotionCoordinator motionCoordinator = new MotionCoordinator();
            // A new instance starts with volume 0.
            motionCoordinator.volume = 0.0f;
            instance = motionCoordinator;
        }
        return instance;
    }

    @Override
    public final void zzd(boolean active) {
        if (active) {
            jyd.b();
            return;
        }
        Handler handler = jyd.h;
        if (handler != null) {
            handler.removeCallbacks(jyd.j);
            // Setting jyd.h to null after removing the callbacks means a second inactive call
            // finds no handler and does nothing.
            jyd.h = null;
        }
    }
}
