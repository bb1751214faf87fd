package de.calteto.player.service.playback.interfaces;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Interface representing either the local or the remote (cast) playback. The
 * {@link de.calteto.player.service.playback.managers.PlaybackManager} talks to the current one
 * and can switch between them.
 */
public interface Playback {

    /**
     * Start/setup the playback. Resources/listeners would be allocated by implementations.
     */
    void start(Context appContext);

    /**
     * Stop the playback. All resources can be de-allocated by implementations here.
     *
     * @param notifyListeners if true and a callback has been set, it is notified of the new state
     */
    void stop(boolean notifyListeners);

    /**
     * Set the latest playback state as determined by the caller.
     */
    void setState(int state);

    /**
     * Get the current {@link android.media.session.PlaybackState#getState()}
     */
    int getState();

    /**
     * @return boolean that indicates that this is ready to be used.
     */
    boolean isConnected(Context appContext);

    /**
     * @return boolean indicating whether the player is playing or is supposed to be playing when
     * we gain audio focus.
     */
    boolean isPlaying();

    /**
     * @return pos if currently playing an item
     */
    long getCurrentStreamPosition();

    /**
     * Set the current position. Typically used when switching players that are in paused state.
     */
    void setCurrentStreamPosition(long pos);

    /**
     * Query the underlying stream and update the internal last known stream position.
     */
    void updateLastKnownStreamPosition();

    void play(MediaSessionCompat.QueueItem item);

    void pause();

    void seekTo(int position);

    void setCurrentMediaId(String mediaId);

    String getCurrentMediaId();

    /**
     * @return true for the remote (cast) playback
     */
    boolean isCast();

    void setCallback(Callback callback);

    interface Callback {
        /**
         * On current music completed.
         */
        void onCompletion();

        /**
         * on Playback status changed. Implementations can use this callback to update playback
         * state on the media sessions.
         */
        void onPlaybackStatusChanged(int state, long stationId, long podcastEpisode);

        /**
         * @param error to be added to the PlaybackState
         */
        void onError(String error);

        /**
         * @param mediaId being currently played
         * @param isPodcast whether the media id belongs to a podcast episode
         */
        void setCurrentMediaId(String mediaId, boolean isPodcast);
    }
}
