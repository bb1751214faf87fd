/*
 * Builds media-session playback states. `buildFromPlaybackStateCompat` copies state, position,
 * speed, active queue item and buffered position from an existing state. It replaces the actions
 * with play/pause, next, previous and stop. It tags the result with the station id and episode in
 * the extras and in the error message. `buildIdleState` gives `STATE_NONE` at position 0 with
 * speed 0.
 */
package de.calteto.player.service.playback.helpers;

import static android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY_PAUSE;
import static android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
import static android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
import static android.support.v4.media.session.PlaybackStateCompat.ACTION_STOP;
import static de.calteto.player.service.playback.consts.MusicServiceConst.KEY_EXTRA_PLAYBACK_STATE_COMPAT_PODCAST_EPISODE;
import static de.calteto.player.service.playback.consts.MusicServiceConst.KEY_EXTRA_PLAYBACK_STATE_COMPAT_STATION_ID;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import timber.log.Timber;

public class PlaybackStateBuilder {

  public static final String TAG = PlaybackStateBuilder.class.getSimpleName();

  public static PlaybackStateCompat buildFromPlaybackStateCompat(PlaybackStateCompat state,
      long stationId,
      long podcastEpisode
  ) {

    // A fresh bundle is used, so any extras on the input state are dropped rather than merged.
    final Bundle extras = new Bundle();
    extras.putLong(KEY_EXTRA_PLAYBACK_STATE_COMPAT_STATION_ID, stationId);
    extras.putLong(KEY_EXTRA_PLAYBACK_STATE_COMPAT_PODCAST_EPISODE, podcastEpisode);

    // The error text is "stationId_podcastEpisode" with error code 0, for example station 1234 and
    // episode 0 give "1234_0". `PlaybackStateComparator` compares this text, so a state for
    // another station or episode counts as different even when the playback state is the same.
    PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
        .setState(state.getState(), state.getPosition(), state.getPlaybackSpeed())
        .setActions(ACTION_PLAY_PAUSE | ACTION_SKIP_TO_NEXT | ACTION_SKIP_TO_PREVIOUS | ACTION_STOP)
        .setActiveQueueItemId(state.getActiveQueueItemId())
        .setBufferedPosition(state.getBufferedPosition())
        .setExtras(extras)
        // the message identifies the playing station and episode
        .setErrorMessage(0, String.format(stationId + "_" + podcastEpisode))
        .build();

    Timber.tag(TAG).d("buildFromPlaybackStateCompat: \n" + playbackStateCompat);
    return playbackStateCompat;
  }

  public static PlaybackStateCompat buildIdleState() {
    Timber.tag(TAG).d("buildIdleState() called");
    return new PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE,
            0,
            0)
        .build();
  }
}
