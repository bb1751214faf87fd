package de.calteto.player.util;

import rx.Subscription;

public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Unsubscribes unless the subscription is null or already unsubscribed, so callers can call it
     * on fields that were never set.
     */
    public static void safeUnsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
