/*
 * Draws a station tile's play control and reacts to a playback update only when it concerns the
 * station this tile was connected to. For that station it swaps the play button's listener, stores
 * the new state, redraws the icons and passes the state to the station callbacks. For any other
 * station it puts the start listener back, hides the progress bar and resets the callbacks,
 * leaving mState as it was.
 */
package de.calteto.android.view;

import android.content.Context;
import android.util.AttributeSet;

import de.calteto.player.util.DeveloperUtils;

import timber.log.Timber;

public class PlayablePlayerControlView extends PlayerControlView {

    public static final String TAG = PlayablePlayerControlView.class.getSimpleName();

    public PlayablePlayerControlView(Context context) {
        super(context);
    }

    public PlayablePlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PlayablePlayerControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void updatePlayerView(int newState, long stationId, long podcastEpisode) {

        Timber.tag(TAG).d("updatePlayerView() called with: newState = [" + newState + "], stationId = [" + stationId + "], podcastEpisode = [" + podcastEpisode + "]");

        // A negative id is only logged; the method still goes on to compare and update.
        if (stationId < 0) {
            Timber.tag(TAG).e("updatePlayerView: stationId is not valid");
        }

        // The episode is ignored here, so any episode of the tuned station counts as a match.
        boolean isSameStation = (stationId == mStationId);

        if (isSameStation) {
            Timber.tag(TAG).i("Same Station ## updatePlayingState() - " +
                    DeveloperUtils.debugGenerateState(mState) + "-->" +
                    DeveloperUtils.debugGenerateState(newState) + "\tfor stationId=" + stationId + " ##");
            // Must run before mState is overwritten, because it needs the previous state to choose
            // between the resume and start listeners.
            updateInternalOnClickListener(mState, newState);
            mState = newState;
            refreshControls();
            if (mStationStateCallbacks != null) {
                mStationStateCallbacks.stationStateChanged(newState, stationId);
            }
        } else {
            Timber.tag(TAG).i("Different Station ## updatePlayingState() - " +
                    DeveloperUtils.debugGenerateState(mState) + "-->" +
                    DeveloperUtils.debugGenerateState(newState) + "\tfor stationId=" + stationId + " ##");
            mIvPlay.setOnClickListener(mStartOnClickListener);
            mLoadingProgressBar.setVisibility(GONE);

            if (mStationStateCallbacks != null) {
                mStationStateCallbacks.reset();
            }
        }
    }

}
