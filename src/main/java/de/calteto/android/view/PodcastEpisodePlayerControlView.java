/*
 * Draws the control for one podcast episode; a playback update concerns this tile only when both
 * the station and the episode equal the ones it was connected with. On a match it updates the play
 * listener from the old and new states, stores the state, redraws and notifies the station
 * callbacks. Otherwise it restores the start listener, resets mState to STATE_NONE with a redraw,
 * hides the progress bar and resets the callbacks.
 */
package de.calteto.android.view;

import android.content.Context;
import android.util.AttributeSet;

import de.calteto.player.util.DeveloperUtils;

import timber.log.Timber;

public class PodcastEpisodePlayerControlView extends PlayerControlView {

    public static final String TAG = PodcastEpisodePlayerControlView.class.getSimpleName();

    public PodcastEpisodePlayerControlView(Context context) {
        super(context);
        init(null);
    }

    public PodcastEpisodePlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PodcastEpisodePlayerControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void updatePlayerView(int newState, long stationId, long podcastEpisode) {

        Timber.tag(TAG).d("updatePlayerView() called with: newState = [" + DeveloperUtils.debugGenerateState(newState) + "], stationId = [" + stationId + "], podcastEpisode = [" + podcastEpisode + "]");

        // Example: for a tile connected to station 9, episode 3, an update for station 9, episode
        // 4 takes the else branch.
        boolean isSamePodcastEpisode = (podcastEpisode == mStartPodcastEpisode);
        boolean isSameStation = (stationId == mStationId);

        if (isSamePodcastEpisode && isSameStation) {
            Timber.tag(TAG).i("Same PodcastEpisode ## updatePlayingState() - " +
                    DeveloperUtils.debugGenerateState(mState) + "-->" +
                    DeveloperUtils.debugGenerateState(newState) +
                    "\tfor stationId=" + stationId +
                    "\tepisode:" +  podcastEpisode + " ##");

            // Called before mState changes, because it needs the previous state.
            updateInternalOnClickListener(mState, newState);
            mState = newState;
            refreshControls();
            if (mStationStateCallbacks != null) {
                mStationStateCallbacks.stationStateChanged(newState, stationId);
            }
        } else {
            Timber.tag(TAG).i("Different PodcastEpisode ## updatePlayingState() - " +
                    DeveloperUtils.debugGenerateState(mState) + "-->" +
                    DeveloperUtils.debugGenerateState(newState) +
                    "\tfor stationId=" + stationId +
                    "\tepisode:" +  podcastEpisode + " ##");
            mIvPlay.setOnClickListener(mStartOnClickListener);
            // reset redraws the tile as STATE_NONE, which shows play, so another episode of the
            // same station never leaves a pause icon here.
            reset();
            mLoadingProgressBar.setVisibility(GONE);

            if (mStationStateCallbacks != null) {
                mStationStateCallbacks.reset();
            }
        }
    }

}
