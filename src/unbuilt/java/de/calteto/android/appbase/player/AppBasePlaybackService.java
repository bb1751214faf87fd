/*
 * This playback service fills the base service's dependencies from the application component and
 * then hands creation to the base class. updatePlaybackState first sends a listen event while
 * playing, or a stream-error tracking event on error. Then, for media that maps to an identifier,
 * it stops the service, leaves the foreground, updates the notification's playing flag, or records
 * an audio error. trackAudioError logs the error, may speak a cue through a shared TextToSpeech,
 * and sends an analytics bundle. onCreate must have run before state updates arrive, because
 * eventReceiver is set there.
 */
package de.calteto.android.appbase.player;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.AppApplication;
import de.calteto.android.base.consts.MediaIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.AppComponent;
import unnamed.AppEventReceiver;
import unnamed.AppEventType;
import unnamed.BasePlaybackService;
import unnamed.JobInfoScheduler;
import unnamed.LogHolder;
import unnamed.MediaIdentifierUtils;
import unnamed.MediaType;
import unnamed.Objects2;
import unnamed.PlayableType;
import unnamed.RecentsMonitor;
import unnamed.StatefulPlayer;
import unnamed.StringUtils;
import unnamed.TrackingEvent;
import unnamed.TrackingKey;
import unnamed.TtsListener;

/**
 * The service that backs up the player in the app.
 * This service encapsulates all the features of the {@link BasePlaybackService} and adds some of their own such as:
 * <ul>
 *     <li>Dispatch playback events to the {@link AppEventReceiver}</li>
 *     <li>Tracks audio errors</li>
 * </ul>
 *
 */
public final class AppBasePlaybackService extends BasePlaybackService {

    /**
     * Assigned in onCreate. If it is still null when a playing state arrives, updatePlaybackState
     * throws.
     */
    public AppEventReceiver eventReceiver;
    public RecentsMonitor recentsMonitor;

    /**
     *  We need this extension of the {@link BasePlaybackService#onCreate()} in order to inject our needed
     *  dependencies from the {@link AppComponent}
     */
    @Override
    public final void onCreate() {
        // inject stuff
        final Application app = getApplication();
        // Assumes the application object is an AppApplication. Any other class throws a
        // ClassCastException before anything is injected.
        final AppComponent component = ((AppApplication) app).getAppComponent();
        notificationHelper = component.notificationHelperProvider.get();
        notificationManager = component.notificationManagerProvider.get();
        cacheFactory = component.cacheFactoryProvider.get();
        httpFactory = component.httpFactoryProvider.get();
        playerRepo = component.playerRepoProvider.get();
        playlistRepo = component.playlistRepoProvider.get();
        playerUserAgent = component.playerUserAgentProvider.get();
        connectivityHelper = component.connectivityHelperProvider.get();
        preferenceStorage = component.preferenceStorageProvider.get();
        userController = component.userControllerProvider.get();
        dispatchers = component.dispatchersProvider.get();
        eventReceiver = component.appEventReceiverProvider.get();
        recentsMonitor = component.recentsMonitorProvider.get();

        // Injection happens before this call, so every field above is already assigned when the
        // base class's onCreate runs.
        super.onCreate();

        // sanity check
        if (recentsMonitor == null) {
            Objects2.throwUninitializedProperty("recentsMonitor");
            // Reached only if throwUninitializedProperty returns. Throwing null then raises a
            // NullPointerException, so a null monitor never passes this point.
            throw null;
        }
    }

    @Override
    public final void updatePlaybackState(PlaybackStateCompat state, MediaDescriptionCompat currentMedia) {
        final MediaIdentifier identifier = MediaIdentifierUtils.fromDescription(currentMedia);

        //notify event receivers
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING && identifier != null) {
            // Only the STATION type counts as a station. Every other media type is reported as a
            // podcast.
            boolean isStation = identifier.getType() == MediaType.STATION;
            if (eventReceiver == null) {
                Objects2.throwUninitializedProperty("eventReceiver");
                throw null;
            }
            eventReceiver.onEvent(AppEventType.LISTEN, identifier.getSlug(),
                    isStation ? PlayableType.STATION : PlayableType.PODCAST);
        } else if (state.getState() == PlaybackStateCompat.STATE_ERROR) {
            // This error tracking runs even when the description maps to no identifier, unlike
            // trackAudioError in the switch below.
            Map custom = Collections.singletonMap(TrackingKey.KEY_STREAM_ERROR, "Yes");
            MediaIdentifierUtils.trackEvent(TrackingEvent.EVENT_STREAM_ERROR, custom);
        }

        final MediaIdentifier mediaIdentifier = MediaIdentifierUtils.fromDescription(currentMedia);
        // With no identifier the method returns before the switch, so unknown media never stops
        // the service, updates the notification or reaches trackAudioError.
        if (mediaIdentifier == null) {
            return;
        }

        switch (state.getState()) {
            case PlaybackStateCompat.STATE_STOPPED:
                stopPlaybackService();
                break;

            case PlaybackStateCompat.STATE_PAUSED:
                getNotificationManager2().setPlaying(mediaIdentifier, false);
                LogHolder.tree.debug("stopping service in state = [%s]",
                        ((StatefulPlayer) playerHolder.player).playbackState);
                // Detaching ends the foreground state while leaving the notification in place, so
                // a paused player can still be resumed from it.
                stopForeground(STOP_FOREGROUND_DETACH);
                break;

            case PlaybackStateCompat.STATE_PLAYING:
                getNotificationManager2().setPlaying(mediaIdentifier, true);
                break;

            case PlaybackStateCompat.STATE_ERROR:
                final int errorCode = state.getErrorCode();
                final String errorDescription;
                final CharSequence errorMessage = state.getErrorMessage();
                // Only a plain String is used as the description. Any other CharSequence, such as
                // a styled one, gives null rather than being converted.
                if (errorMessage instanceof String) {
                    errorDescription = (String) errorMessage;
                } else {
                    errorDescription = null;
                }
                // getMediaUri may be null. trackAudioError turns that into the text "null".
                trackAudioError(errorCode, errorDescription, mediaIdentifier, currentMedia.getMediaUri());
                break;

            default:
                // Any other state, such as buffering, is only logged.
                LogHolder.tree.info("Ignored onServiceUpdatePlaybackState with state [%d] in the service", state.getState());
                break;
        }
    }

    private void trackAudioError(int errorCode, String errorDescription,
                                 MediaIdentifier mediaIdentifier, Uri url) {
        LogHolder.tree.info("[%s] called with: %s", "trackAudioError",
                Arrays.toString(new Object[]{errorCode, errorDescription, mediaIdentifier}));
        if (JobInfoScheduler.speechEnabled && !StringUtils.isBlank("audioerror")) {
            TextToSpeech textToSpeech = JobInfoScheduler.textToSpeech;
            // On the first error the engine is only created, with a TtsListener given the text.
            // speak is called directly only when a shared engine already exists.
            if (textToSpeech == null) {
                JobInfoScheduler.textToSpeech = new TextToSpeech(this,
                        new TtsListener(this, "audioerror")
                );
            } else {
                // QUEUE_ADD appends the cue after any speech already queued instead of cutting it
                // off.
                textToSpeech.speak("audioerror", TextToSpeech.QUEUE_ADD, null, "0");
            }
        }

        ArrayList trackers = AnalyticsTracker.trackers;
        Bundle bundle = new Bundle();
        bundle.putString("stream_type", AnalyticsTracker.streamType(mediaIdentifier.getType()));
        bundle.putString("stream_id", AnalyticsTracker.sanitize(mediaIdentifier.getSlug()));
        bundle.putInt("error_code", errorCode);
        bundle.putString("error_description", AnalyticsTracker.sanitize(errorDescription));
        // stream_url is always present in the bundle. It holds the text "null" when the URI or its
        // string form is missing.
        String streamUrl = "null";
        if (url != null) {
            streamUrl = url.toString();
            if (streamUrl == null) {
                streamUrl = "null";
            }
        }
        bundle.putString("stream_url", streamUrl);

        // The bundle is logged under the event name "audioerror" with this service as the context.
        AnalyticsTracker.logEvent(this, "audioerror", bundle);
    }
}
