/*
 * Plays or pauses one media item, shown through a Lottie view in one of three ButtonStates. A
 * click on PAUSED switches to WAITING and asks the PlayPauseListener to play mediaIdentifier; a
 * click in any other state pauses through PlaybackUtils. Playback state codes later arrive through
 * updatePlaybackState, which moves the button to PLAYING, WAITING or PAUSED; pausing and state
 * updates need a PlaybackActivity found by walking the context chain.
 */
package de.calteto.android.ui.views.play;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import d.o.h_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.inject.RadioNetApplication;

import common.util.misc.AppUtils;

import shared.app.core.util.PlaybackUtils;
import shared.app.core.ui.PlaybackActivity;
import shared.app.core.ui.listener.PlayPauseListener;
import shared.app.core.ui.views.state.ButtonState;

import r.a.a;

/**
 * Button that controls audio playback of a media item.
 * Requests playback of the given item on click and reflects the playback state.
 */
public class PlayPauseButton extends RelativeLayout implements h_2 {

    public static final String TAG = PlayPauseButton.class.getSimpleName();

    public LottieAnimationView animationView;
    public ButtonState buttonState = ButtonState.PAUSED;
    public MediaIdentifier mediaIdentifier;

    /**
     * Toggle for forcing the button to be disabled
     */
    public boolean disabled = false;

    public PlayPauseListener listener;

    /* ********************************************************************************************
     * Construction
     * ********************************************************************************************/

    public PlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // the application component is required
        if (getActivity() != null && ((RadioNetApplication) getActivity().getApplication()).appComponent == null) {
            throw new NullPointerException();
        }

        inflate(getContext(), R.layout.view_play_pause_button, this);

        animationView = findViewById(R.id.playPauseBtn);

        setOnClickListener(view -> onButtonClick()
        );

        a.a(TAG).a("init() called");

        // update view state depending on activity
        if (getActivity() != null && PlaybackUtils.isPlaying(getActivity())) {
            showPlaying();
        }
        else {
            showPaused();
        }
    }

    private PlaybackActivity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers, since a view's context may wrap the activity; returns
        // null once a non-wrapper context is reached without a match.
        while (context instanceof ContextWrapper) {
            if (context instanceof PlaybackActivity) {
                return (PlaybackActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Returns the state currently shown by this button.
     */
    public ButtonState getButtonState() {
        return buttonState;
    }


    /**
     * Shows paused PlayPauseButton like.
     */
    public void showPaused() {
        a.a(TAG).a("Paused for ID [%s] on [%s]", mediaIdentifier, hashCode());
        buttonState = ButtonState.PAUSED;
        // Unlike the other show methods this one has no state guard, so it always resets the frame
        // range and reapplies the disabled alpha.
        animationView.f();
        animationView.setRepeatCount(0);
        animationView.setMinFrame(0);
        animationView.setFrame(0);
        animationView.setAlpha(disabled ? 0.5f : 1f);
    }

    /**
     * Shows playing animation of PlayPauseButton
     */
    public final void showPlaying() {
        if (buttonState != ButtonState.PLAYING) {
            a.a(TAG).a("Playing for ID [%s] on [%s]", mediaIdentifier, hashCode());
            buttonState = ButtonState.PLAYING;
            animationView.setRepeatCount(0);
            // Raises the lower frame bound to 4 and, when e() returns false, jumps to the end of
            // the animation with progress 1.
            animationView.setMinFrame(4);
            if (!animationView.e()) {
                animationView.setProgress(1);
            }
        }
    }

    /**
     * Shows waiting animation of PlayPauseButton
     */
    public final void showWaiting() {
        if (buttonState != ButtonState.WAITING) {
            a.a(TAG).a("Waiting for ID [%s] on [%s]", mediaIdentifier, hashCode());
            buttonState = ButtonState.WAITING;
            animationView.setMinFrame(4);
            // Integer.MAX_VALUE repeats keep the waiting animation going until another show method
            // sets the repeat count back to 0.
            animationView.setRepeatCount(Integer.MAX_VALUE);
            if (!animationView.e()) {
                animationView.g();
            }
        }
    }

    /**
     * Button click interaction.
     * Pauses the playback, or requests playback of the current media item when paused.
     */
    public final void onButtonClick() {
        if (disabled) return;

        // PLAYING and WAITING both pause; without a PlaybackActivity such a click changes nothing.
        if (buttonState != ButtonState.PAUSED) {

            PlaybackActivity playbackActivity = getActivity();
            if (playbackActivity != null && buttonState != ButtonState.PAUSED) {
                showPaused();
                PlaybackUtils.pausePlayback(playbackActivity);
            }

        } else {
            // The button only shows WAITING here; reaching PLAYING is left to updatePlaybackState,
            // and if no listener is set no play request is sent.
            showWaiting();
            if (listener != null) {
                listener.onPlayRequested(mediaIdentifier);
            }
        }
    }

    /**
     * Only the alpha changes here; the flag itself blocks clicks in onButtonClick and is reapplied
     * by showPaused.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (disabled) {
            animationView.setAlpha(0.5f);
        }
        else {
            animationView.setAlpha(1f);
        }
    }

    /**
     * Updates the PlayPauseButton with the given playback state.
     */
    public void updatePlaybackState(int newState) {

        a.a(TAG).k("updatePlaybackState() set [%s] for itemId: [%s] with mButtonState: [%s]",
                AppUtils.playbackStateToString(newState),
                mediaIdentifier,
                buttonState
        );


        if (getActivity() != null) {

            // STATE_PLAYING counts only when the activity agrees it is playing, otherwise it falls
            // to PAUSED; buffering and all three skipping states show WAITING. E.g. BUFFERING then
            // PLAYING moves PAUSED to WAITING to PLAYING. Without an activity the state is left
            // unchanged.
            if (newState == PlaybackStateCompat.STATE_PLAYING && PlaybackUtils.isPlaying(getActivity())) {
                showPlaying();
            }
            else if (newState == PlaybackStateCompat.STATE_BUFFERING ||
                    newState == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT ||
                    newState == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS ||
                    newState == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM) {

                showWaiting();
            }
            else {
                showPaused();
            }
        }

        a.a(TAG).k("updatePlaybackState() resulted in mButtonState: [%s]", buttonState);
    }
}
