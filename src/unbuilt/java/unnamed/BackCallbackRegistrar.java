/*
 * Keeps at most one back-invoked callback registered on the dispatcher reached from a view, and
 * removes it later. register does nothing while a callback is held, and unregister clears the
 * field, so calls should alternate between register and unregister with views that reach the same
 * dispatcher.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackRegistrar {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackCallbackTarget target) {
        Objects.requireNonNull(target);
        return new BackInvokedAdapter(target, 1);
    }

    public void register(BackCallbackTarget target, View touchableView, boolean overrideSystemBack) {
        if (callback == null) {
            OnBackInvokedDispatcher dispatcher = touchableView.findOnBackInvokedDispatcher();
            if (dispatcher == null) {
                return;
            }

            // The callback is stored before registering so that unregister can later pass the same
            // instance to the dispatcher.
            callback = createCallback(target);
            dispatcher.registerOnBackInvokedCallback(overrideSystemBack
                    ? OnBackInvokedDispatcher.PRIORITY_OVERLAY
                    : OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
        }
    }

    public void unregister(View touchableView) {
        OnBackInvokedDispatcher dispatcher;
        // If no dispatcher is found, the field stays set, so later register calls keep being
        // skipped.
        if (callback != null
                && null != (dispatcher = touchableView.findOnBackInvokedDispatcher())) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
            callback = null;
        }
    }
}
