/*
 * Wraps a cached resource so that a recycle request made while isLocked is set is only recorded,
 * and unlock later performs it. A real recycle recycles the wrapped resource, drops it and returns
 * this wrapper to the shared POOL.
 */
package unnamed;

public final class LockedResource implements CachedResource, Verifiable {

    public static final InstancePool POOL = PoolFactory.create(20, new CompatUtils(10));

    public final StateChecker stateVerifier = new StateChecker();

    public CachedResource resource;
    public boolean isLocked;
    public boolean isRecycled;

    @Override
    public final Class getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public final Object get() {
        return resource.get();
    }

    @Override
    public final int getSize() {
        return resource.getSize();
    }

    @Override
    public final synchronized void recycle() {
        this.stateVerifier.check();
        isRecycled = true;
        if (!isLocked) {
            resource.recycle();
            // Cleared so a pooled wrapper keeps no recycled resource; get, getSize and
            // getResourceClass throw NullPointerException until resource is set again.
            resource = null;
            POOL.release(this);
        }
    }

    @Override
    public final StateChecker getStateVerifier() {
        return stateVerifier;
    }

    public final synchronized void unlock() {
        stateVerifier.check();
        if (!isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        if (isRecycled) {
            // This thread already holds the monitor and Java monitors are reentrant, so the nested
            // synchronized call runs at once.
            recycle();
        }
    }
}
