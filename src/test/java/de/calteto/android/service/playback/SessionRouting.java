/*
 * Robolectric shadows that do the routing the system's session service would do between a
 * MediaSession and its MediaControllers. They share static state: the last session that set its
 * callback or metadata, the controllers created since the last session was built, and that
 * session's last metadata. Building a session clears the controllers and the metadata. A new
 * controller starts with the stored metadata and joins the list. setMetadata pushes the metadata
 * to every listed controller and fires its metadata callback. Transport commands look up the
 * callback the session registered and post the matching call on its handler, so the session must
 * call setCallback before any command is sent.
 */
package de.calteto.android.service.playback;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * What the system's session service does between a MediaController and its MediaSession, which
 * Robolectric leaves out: commands of the controller's transport controls reach the session's
 * callback on its handler, and the metadata the session sets reaches the controllers. The app has
 * one session (MusicService's).
 */
public final class SessionRouting {
    /**
     * Set by setMetadata and setCallback; RoutedControls sends every command to this session.
     */
    static MediaSession session;
    /**
     * A copy-on-write list lets a controller join while setMetadata is looping over the list,
     * without a ConcurrentModificationException.
     */
    static final List<MediaController> controllers = new CopyOnWriteArrayList<>();
    /**
     * Kept so that a controller built after the session set its metadata still starts with that
     * metadata.
     */
    static MediaMetadata metadata;

    @Implements(MediaSession.class)
    public static class RoutedSession extends ShadowMediaSession {
        @RealObject MediaSession real;

        @Implementation
        protected void __constructor__(Context context, String tag) {
            super.__constructor__(context, tag);
            // A new session starts with no metadata and no controllers, so controllers and
            // metadata of a session built earlier do not carry over.
            metadata = null;
            controllers.clear();
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            session = real;
            SessionRouting.metadata = metadata;
            for (MediaController controller : controllers) {
                ShadowMediaController shadow = Shadow.extract(controller);
                // setMetadata on the shadow makes the controller's getMetadata return the value,
                // and executeOnMetadataChanged notifies the controller's registered callbacks.
                shadow.setMetadata(metadata);
                shadow.executeOnMetadataChanged(metadata);
            }
        }

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            session = real;
            // Runs the framework's own setCallback, which stores the callback with its handler in
            // the session's mCallback field; send() reads it back from there.
            Shadow.directlyOn(real, MediaSession.class, "setCallback",
                    ReflectionHelpers.ClassParameter.from(MediaSession.Callback.class, callback),
                    ReflectionHelpers.ClassParameter.from(Handler.class, handler));
        }
    }

    @Implements(MediaController.class)
    public static class RoutedController extends ShadowMediaController {
        @RealObject MediaController real;

        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            // Seeds the controller with what the session last set, because it missed the earlier
            // setMetadata calls.
            setMetadata(metadata);
            controllers.add(real);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class RoutedControls {
        private static void send(Consumer<MediaSession.Callback> command) {
            // The session's mCallback field holds a handler object whose own mCallback field is
            // the app's callback. Both are present only after setCallback has run.
            Handler handler = ReflectionHelpers.getField(session, "mCallback");
            MediaSession.Callback callback = ReflectionHelpers.getField(handler, "mCallback");
            // Posting runs the command later on the handler's thread, as the session would receive
            // it, instead of inside the caller's transport-control call.
            handler.post(() -> command.accept(callback));
        }

        @Implementation protected void play() { send(MediaSession.Callback::onPlay); }
        @Implementation protected void pause() { send(MediaSession.Callback::onPause); }
        @Implementation protected void stop() { send(MediaSession.Callback::onStop); }
        @Implementation protected void skipToNext() { send(MediaSession.Callback::onSkipToNext); }
        @Implementation protected void skipToPrevious() { send(MediaSession.Callback::onSkipToPrevious); }
        /**
         * The media id and extras reach the callback unchanged.
         */
        @Implementation protected void playFromMediaId(String mediaId, Bundle extras) { send(c -> c.onPlayFromMediaId(mediaId, extras)); }
        @Implementation protected void playFromSearch(String query, Bundle extras) { send(c -> c.onPlayFromSearch(query, extras)); }
    }
}
