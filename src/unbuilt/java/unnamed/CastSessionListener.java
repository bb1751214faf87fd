/*
 * Keeps a CastPlayer in step with the Cast session lifecycle. Start and resume callbacks go
 * through attachSession, which binds the player to the current session and hands local playback
 * over to the cast side at the same position. End, start-failure and resume-failure callbacks go
 * through detachSession, which unbinds the player and resets its callback state. Status codes that
 * isFatalCastError accepts are passed on to the player's event listener as an IO playback error,
 * after any detach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reacts to Cast session callbacks by attaching or detaching the CastPlayer and passing fatal
 * errors to its player listener.
 */
public final class CastSessionListener extends SessionCallbackBase {

    /**
     * Shared player whose session, context reference, Cast context and listeners are read and
     * changed by every callback here.
     */
    private final CastPlayer castPlayer;

    public CastSessionListener(CastPlayer castPlayer) {
        // The constructor argument is passed to the base class unchanged.
        super(16);
        this.castPlayer = castPlayer;
    }

    public final void attachSession(CastSession castSession) {

        // The player's session is first set to the given session, then replaced below by the
        // session manager's current session when the context is still alive and a Cast context
        // exists.
        CastPlayer player = castPlayer;
        player.session = castSession;
        Reference contextRef = player.contextRef;
        if (contextRef.get() != null) {
            CastContext castContext = player.castContext;
            if (castContext != null) {
                player.session = castContext.getSessionManager().getCurrentCastSession();
                CastSession castSession2 = player.session;
                if (castSession2 != null) {
                    RemoteMediaClient remoteMedia = castSession2.getRemoteMediaClient();
                    if (remoteMedia != null) {
                        // The content observer is registered only when a remote media client
                        // exists, so every path that skips the callback registration also skips
                        // the observer; the 'true' flag also watches descendant URIs of the system
                        // settings URI.
                        remoteMedia.registerCallback(player.listener);
                        ((Context) contextRef.get()).getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, player.sessionListener);
                    }
                }
            }
        }

        CastStateOwner stateOwner = player.callback;

        LogHolder.logger.debug("onApplicationConnected called with: castSession = [%s]", castSession);

        // This part runs even when the context is gone or no remote client was found, so the UI
        // and handover steps always happen.
        TextPlayback textPlayback = (TextPlayback) stateOwner.holder;
        textPlayback.maxLines = 2;
        CastSessionHolder castSessionHolder = (CastSessionHolder) textPlayback.layout;
        PlaybackEngine player2 = (PlaybackEngine) castSessionHolder.player;
        player2.refresh();
        // Reads the local engine's position after refresh, so the cast side can resume where local
        // playback stopped.
        long progress = player2.getPosition(player2.startPosition);

        castSessionHolder.connect();

        // With no current item nothing is prepared on the cast side, but the overlay flag below is
        // still set.
        ItemPosition currentItem = (ItemPosition) textPlayback.lines;
        if (currentItem != null) {
            MediaDescriptionCompat item = currentItem.description;
            CastManager castPlayer = (CastManager) textPlayback.playerState;
            // The getClass calls work as null checks, throwing NullPointerException before the
            // position is written or prepare is called.
            castPlayer.getClass();
            castPlayer.position = progress;
            CastManager castPlayer2 = (CastManager) textPlayback.playerState;
            castPlayer2.getClass();
            castPlayer2.prepare(currentItem.uri, item);
        }

        // Records that the cast overlay was shown by setting a stored flag to true.
        PrefsUtil.setFlag(((AppPreferences) (PreferenceStore) textPlayback.context).app, "cast_overlay_shown", true);
    }

    /**
     * Treats status codes 2200, 2201, 2202, 8 and 13 as fatal and every other code as non-fatal;
     * the nested switch is the same as one set of five codes. For example, 2201 returns true and
     * 15 returns false. Each call is logged with the status text.
     */
    public static boolean isFatalCastError(int statusCode) {

        LogHolder.logger.debug("evaluateError called with: error = [%s]", new Object[]{AppUtils.getCastStatusMessage(statusCode)});

        switch (statusCode) {
            case 2200:
            case 2201:
            case 2202:
                return true;
            default:
                switch (statusCode) {
                    case 8:
                    case 13:
                        return true;
                    default:
                        return false;
                }
        }
    }

    public final void detachSession() {

        CastPlayer player = castPlayer;
        Reference contextRef = player.contextRef;
        if (contextRef.get() != null) {
            CastContext castContext = player.castContext;
            if (castContext != null) {
                CastSession attachedSession = player.session;
                player.session = castContext.getSessionManager().getCurrentCastSession();
                // Falls back to the session that was attached before when the session manager
                // reports no current session, so the callback registered in attachSession can
                // still be removed.
                CastSession castSession = player.session != null ? player.session : attachedSession;
                if (castSession != null) {
                    RemoteMediaClient remoteMedia = castSession.getRemoteMediaClient();
                    if (remoteMedia != null) {
                        remoteMedia.unregisterCallback(player.listener);
                        // Ending the session happens only when a remote media client was found;
                        // the content observer below is unregistered whenever the context is
                        // alive, even without a Cast context.
                        player.castContext.getSessionManager().endCurrentSession(true);
                    }
                }
            }
            ((Context) contextRef.get()).getContentResolver().unregisterContentObserver(player.sessionListener);
        }

        // Runs even when the context reference has been cleared, so the callback state is always
        // reset.
        player.callback.reset();
    }

    /**
     * Detaches before checking the error, so the player is unbound even when the error is fatal
     * and no listener exists.
     */
    @Override
    public final void onSessionEnded(Session session, int error) {

        LogHolder.logger.debug("onSessionEnded called with: session = [%s], error = [%s]", new Object[]{(CastSession) session, AppUtils.getCastStatusMessage(error)});

        detachSession();
        if (isFatalCastError(error)) {
            PlaybackEventListener eventListener = castPlayer.player;
            // With no listener the fatal error is only logged, not reported.
            if (eventListener == null) {
                return;
            }
            // Wraps the status text in an IOException and reports it as a source error with the
            // unspecified IO error code.
            eventListener.onPlayerError(ExoPlaybackException.createForSource(new IOException(StringFormatter.format("Cast error: [", AppUtils.getCastStatusMessage(error), "]")), PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        }
    }

    @Override
    public final void onSessionResumeFailed(Session session, int error) {

        LogHolder.logger.debug("onSessionResumeFailed called with: session = [%s], error = [%s]", new Object[]{(CastSession) session, AppUtils.getCastStatusMessage(error)});

        detachSession();
        if (isFatalCastError(error)) {
            PlaybackEventListener eventListener = castPlayer.player;
            if (eventListener == null) {
                return;
            }
            eventListener.onPlayerError(ExoPlaybackException.createForSource(new IOException(StringFormatter.format("Cast error: [", AppUtils.getCastStatusMessage(error), "]")), PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        }
    }

    /**
     * Reattaches without logging the analytics event that onSessionStarted logs.
     */
    @Override
    public final void onSessionResumed(Session session, boolean wasSuspended) {

        LogHolder.logger.info("onSessionResumed with: session = [%s], wasSuspended = [%s]", new Object[]{(CastSession) session, Boolean.valueOf(wasSuspended)});

        attachSession((CastSession) session);
    }

    /**
     * Detaches without checking the error code, so a failed start is never reported to the player
     * listener.
     */
    @Override
    public final void onSessionStartFailed(Session session, int error) {

        LogHolder.logger.info("onSessionStartFailed with: session = [%s], error = [%s]", new Object[]{(CastSession) session, AppUtils.getCastStatusMessage(error)});

        detachSession();
    }

    @Override
    public final void onSessionStarted(Session session, String sessionId) {

        CastSession castSession = (CastSession) session;

        Logger2 logger2 = LogHolder.logger;
        logger2.info("onSessionStarted with: session = [%s], sessionId = [%s]", new Object[]{castSession, sessionId});

        // The context can be null if the reference has been cleared; it is passed to the analytics
        // call as is.
        Context context = (Context) castPlayer.contextRef.get();
        Object[] objArr = {"trackCastConnect", Arrays.toString(new Object[0])};
        logger2.info("[%s] called with: %s", objArr);

        ArrayList pendingEvents = AnalyticsTracker.pendingEvents;
        Bundle bundle = new Bundle();
        bundle.putString("cast_name", "chromecast");
        // Logs a cast_connected event with a fixed cast_name value before the session is attached.
        AnalyticsTracker.logEvent(context, "cast_connected", bundle);

        attachSession(castSession);
    }

    /**
     * Unlike the end and failure callbacks, a suspension does not detach; it only reports fatal
     * codes.
     */
    @Override
    public final void onSessionSuspended(Session session, int reason) {

        LogHolder.logger.debug("onSessionSuspended called with: session = [%s], error = [%s]", new Object[]{(CastSession) session, AppUtils.getCastStatusMessage(reason)});

        if (isFatalCastError(reason)) {
            PlaybackEventListener eventListener = castPlayer.player;
            if (eventListener == null) {
                return;
            }
            eventListener.onPlayerError(ExoPlaybackException.createForSource(new IOException(StringFormatter.format("Cast error: [", AppUtils.getCastStatusMessage(reason), "]")), PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        }
    }
}
