/*
 * Carries out widget play and pause taps. Each start command with an action opens a new
 * MediaControllerConnector to AppPlaybackService and runs executeAction once it connects. A pause
 * only calls the transport pause; a play for an episode first loads the episode from
 * EpisodeRepository through LiveData observed with this service as lifecycle owner, while a
 * station is built straight from the title and logo extras. Both play paths end in play2, which
 * prepares the controller, queues the description and skips to it before playing.
 */
package de.calteto.android.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.lifecycle.LiveData;

import d.o.l_2;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.PlayableUserState;
import de.calteto.android.inject.RadioNetApplication;
import de.calteto.android.player.AppPlaybackService;

import shared.media.mapper.AppUtils;

import app.common.core.connection.MediaControllerConnector;
import app.common.core.data.repository.EpisodeRepository;
import app.common.core.data.repository.Resource;
import app.common.core.inject.AppComponent;

import r.a.a;

public class WidgetService extends l_2
{
    public static final String TAG = WidgetService.class.getSimpleName();

    /**
     * Set in onCreate, so it exists before any start command reaches executeAction.
     */
    public EpisodeRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();

        repository = ((AppComponent) ((RadioNetApplication) getApplication()).appComponent).episodeRepository.get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        a.a(TAG).k("onDestroy() called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        String action = intent.getAction();
        a.a(TAG).k("onStartCommand() with: action = [%s], flags = [%s], startId = [%s]", action, flags, startId);

        // No connection is opened for an intent without an action.
        if (action == null) {
            a.a(TAG).m("Started with no action - doing nothing");
            return START_NOT_STICKY;
        }

        Context context = getApplicationContext();

        // The callback captures this intent and action; a null controller passed to it is treated
        // by executeAction as a failed connection.
        MediaControllerConnector.Callback callback = mediaController ->
                executeAction(intent, action, mediaController);

        new MediaControllerConnector(
                context,
                new ComponentName(context, AppPlaybackService.class),
                callback
        ).connect();

        // START_NOT_STICKY means a killed service is not restarted to redo a tap.
        return START_NOT_STICKY;
    }

    public final void executeAction(Intent intent, String action, MediaControllerCompat mediaController) {

        if (mediaController != null) {

            if (action.equals("CLICK_PLAY")) {

                // The identifier must be present, as createPendingIntent2 in the widget provider
                // puts it; without it, reading its type throws NullPointerException.
                MediaIdentifier mediaId = intent.getParcelableExtra("BUNDLE_KEY_MEDIA_IDENTIFIER");
                String mediaTitle = intent.getStringExtra("BUNDLE_KEY_PLAYABLE_TITLE");
                String mediaLogo = intent.getStringExtra("BUNDLE_KEY_PLAYABLE_LOGO");
                a.a(TAG).k("executePlay() with: mediaId = [%s], mediaTitle = [%s], mediaLogo = [%s]", mediaId, mediaTitle, mediaLogo);

                if (mediaId.type == MediaType.EPISODE) {
                    String episodeId = mediaId.id;
                    LiveData<Resource<Episode>> episodeLiveData = repository.getEpisode(episodeId);
                    // The LiveData itself is passed on so onEpisodeLoaded can stop observing once
                    // an episode arrives; resources without data keep the observer attached.
                    episodeLiveData.observe(this, (Resource<Episode> episodeResource) -> onEpisodeLoaded(mediaController, episodeId, episodeLiveData, episodeResource));
                } else {
                    String stationId = mediaId.id;
                    // Stations are built from the intent extras alone, with no repository lookup.
                    Playable playable = new Playable.Builder(stationId, mediaTitle, mediaLogo, true, PlayableType.STATION, new PlayableUserState()).build();

                    play2(mediaController, stationId, AppUtils.fromPlayable(playable, false).build());
                }

            } else if (action.equals("CLICK_PAUSE")) {
                a.a(TAG).a("executePause()");
                mediaController.getTransportControls().pause();
            } else {
                a.a(TAG).m("This action [%s] isn't supported by this service", action);
            }

        } else {
            a.a(TAG).m("Connection to service failed");
        }
    }

    public void onEpisodeLoaded(
            MediaControllerCompat mediaController,
            String episodeId,
            LiveData<Resource<Episode>> episodeLiveData,
            Resource<Episode> episodeResource) {
        // Updates whose data is null are ignored, and the observer stays attached for the next
        // one.
        Episode episode = episodeResource.data;
        if (episode != null) {
            play2(mediaController, episodeId, AppUtils.fromEpisode(episode, false).build());

            // Removing all observers owned by this service after the first play keeps later
            // emissions from queueing and playing the episode again.
            episodeLiveData.removeObservers(this);
        }
    }

    public final void play2(MediaControllerCompat mediaController, String mediaId, MediaDescriptionCompat mediaDescriptionCompat) {
        a.a(TAG).a("play() called with: mediaId = [%s]", mediaId);

        // switch to correct Item in queue
        mediaController.getTransportControls().prepareFromMediaId("Widget", null);
        // The order matters: the controller is prepared, the description is added to the queue,
        // and only then is the queue item selected and played.
        mediaController.addQueueItem(mediaDescriptionCompat);
        // The queue item is chosen by the String hash code of mediaId, so for id "ab" it skips to
        // item 97 * 31 + 98 = 3105.
        mediaController.getTransportControls().skipToQueueItem(mediaId.hashCode());

        // start playback
        mediaController.getTransportControls().play();
    }
}
