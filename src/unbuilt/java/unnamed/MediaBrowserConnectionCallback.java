/*
 * Reacts to a media browser's connection events on behalf of a holder that supplies the browser,
 * the context, a session listener and a subscription callback.
 */
package unnamed;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

/**
 * Browser connection callback
 */
public final class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final BrowserHolder holder;

    public MediaBrowserConnectionCallback(BrowserHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onConnected() {
        LogHolder.logger.info(
                "MediaBrowser [%s] connected",
                new Object[]{this.holder.browser.getSessionToken()}
        );

        MediaControllerCompat controller = null;

        // If the controller cannot be built, the error is logged and the listener still receives
        // null. The browser root is then subscribed regardless.
        try {
            controller = new MediaControllerCompat(holder.context, this.holder.browser.getSessionToken());
        } catch (Exception e) {
            LogHolder.logger.error(
                    "Session not accessible, unable to play any media",
                    new Object[0]
            );
        }

        this.holder.listener.onSessionReady(controller);

        MediaBrowserCompat browser = this.holder.browser;
        browser.subscribe(
                browser.getRoot(),
                this.holder.subscriptionCallback
        );
    }

    @Override
    public final void onConnectionSuspended() {
        LogHolder.logger.error(
                "Media browser connection crashed. Check the service starting/stopping logic",
                new Object[0]
        );
    }

    @Override
    public final void onConnectionFailed() {
        // A failed connection reports null to the listener, the same signal as an inaccessible
        // session, while a suspension only logs an error.
        LogHolder.logger.error(
                "MediaBrowser connection failed. Check the service! Is onGetRoot null?",
                new Object[0]
        );
        this.holder.listener.onSessionReady((MediaControllerCompat) null);
    }
}
