/*
 * Lifecycle callback interface whose six methods all default to doing nothing, so an implementer
 * overrides only the events it handles.
 */
package unnamed;

public interface LifecycleCallbacks2 extends LifecycleSource {
    default void onCreate(LifecycleHost lifecycleHost) {
    }

    default void onDestroy(LifecycleHost lifecycleHost) {
    }

    default void onPause(LifecycleHost lifecycleHost) {
    }

    default void onResume(LifecycleHost lifecycleHost) {
    }

    default void onStart(LifecycleHost lifecycleHost) {
    }

    default void onStop(LifecycleHost lifecycleHost) {
    }
}
