/*
 * Play button that shows paused, playing or buffering for a single media item, using state 0 for
 * paused, 1 for playing and 2 for buffering, as its show methods log them. setUpPlayButton stores
 * the identifier, picks the checked drawable and installs the click handler. refreshState derives
 * the state from the hosting activity's media controller on attach and whenever the button is
 * unblocked. updatePlaybackState maps a playback state code passed in from outside. Both find the
 * hosting Activity by unwrapping the view's context.
 */
package de.calteto.android.appbase.ui.views.play;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import de.calteto.android.appbase.R;
import de.calteto.android.base.consts.MediaIdentifier;

import unnamed.ButtonStyle;
import unnamed.ClickHandler;
import unnamed.DrawableUtils;
import unnamed.ImageStateButtonData;
import unnamed.LifecycleSource;
import unnamed.LogHolder;
import unnamed.MediaControllerUtils;
import unnamed.MediaIdentifierUtils;
import unnamed.MediaType;
import unnamed.Assertions;
import unnamed.Objects2;
import unnamed.PlayCallback;
import unnamed.PlaybackStateNames;
import unnamed.PlaybackState2;
import unnamed.ProgressButton;

/**
 * A {@link ProgressButton} containing a logic for displaying play, pause or buffering states for the provided {@link MediaIdentifier}
 * <p>
 * The view will hold a reference to the {@link #mediaIdentifier} provided via {@link PlayPauseButton#setUpPlayButton(String, MediaIdentifier, PlayCallback)}
 * and always query the current {@link MediaControllerCompat}'s state if it is actually {@link PlaybackStateCompat#STATE_PLAYING} and the media of this 'mediaIdentifier' is playing.
 * <p>
 * Unlike the {@link android.support.v4.media.session.MediaControllerCompat.Callback#onPlaybackStateChanged(PlaybackStateCompat)} callback,
 * {@link PlayPauseButton} should <i>only</i> be aware of the {@link MediaIdentifier} it is currently attached to.</p>
 */
public final class PlayPauseButton extends ProgressButton implements LifecycleSource {

    /**
     * Null until setUpPlayButton runs; refreshState shows playing only when the controller's
     * current media matches it.
     */
    public MediaIdentifier mediaIdentifier;

    public PlayPauseButton(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, null);
    }

    public PlayPauseButton(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, @Nullable @org.jetbrains.annotations.Nullable ButtonStyle style) {
        // The first slot shows the pause icon and the other two show the play icon.
        super(context, attrs, style, new ImageStateButtonData(
                l -> R.drawable.ic_stream_pause_24,
                l -> R.drawable.ic_stream_play_24,
                l -> R.drawable.ic_stream_play_24, 17
        ));
    }

    /**
     * Re-derives the state from the media controller on each attach, so the button does not keep a
     * state it showed before it was detached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshState();
    }

    public void refreshState() {
        final Activity activity = getActivity();
        // Playing requires both that the activity's media is active and that the identifier built
        // from the current media description equals mediaIdentifier; any mismatch shows paused.
        final boolean isPlaying = MediaControllerUtils.isActivityMediaActive(activity) && Objects2.equal(MediaIdentifierUtils.fromDescription(activity == null ? null : MediaControllerUtils.getCurrentMedia(MediaControllerCompat.getMediaController(activity))), mediaIdentifier);
        LogHolder.logger.debug("onAttachedToWindow[%s] called with isPlaying %s = %s", getLogName(), mediaIdentifier, isPlaying);
        if (isPlaying) {
            // Once the media matches, only STATE_PLAYING shows playing, and any other state or a
            // missing playback state shows buffering. So a matching item reported as STATE_PAUSED
            // appears as buffering here.
            final PlaybackStateCompat currentPlaybackState = activity == null ? null : MediaControllerCompat.getMediaController(activity).getPlaybackState();
            if (currentPlaybackState != null) {
                if (currentPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    LogHolder.logger.info("showPlayingState[%s] with id = %s, silent = %s", getLogName(), mediaIdentifier, Boolean.TRUE);
                    setState(1, true);
                } else {
                    showBufferingState(true);
                }
            } else {
                showBufferingState(true);
            }
        } else {
            showPausedState(true);
        }
    }

    /**
     * Set up this button's needed information, so that it might work properly.
     *
     * @param logName        Some name to differentiate several instances of this {@link PlayPauseButton}
     * @param identifier     The identifier to observe and display
     * @param playCallback   The callback to run whenever the user clicked on this button.
     */
    public void setUpPlayButton(final String logName, final MediaIdentifier identifier, @NonNull PlayCallback playCallback) {
        // Stored before the style check, so it stays set even when setup stops below.
        this.mediaIdentifier = identifier;
        final ButtonStyle style = getStyle();

        final int drawable;
        // Episodes get episode play icons, and every other type or a null identifier gets card
        // icons. Style ordinal 0 selects the active icon and 1 the grey one. Any other ordinal
        // goes to Assertions.fail and return, leaving drawable, click handler and log name
        // unchanged.
        if ((identifier != null ? identifier.getType() : null) == MediaType.EPISODE) {
            switch (style.ordinal()) {
                case 0:
                    drawable = R.drawable.ic_episode_play_circle_active_24;
                    break;
                case 1:
                    drawable = R.drawable.ic_episode_play_circle_grey_24;
                    break;
                default:
                    Assertions.fail();
                    return;
            }
        } else {
            switch (style.ordinal()) {
                case 0:
                    drawable = R.drawable.ic_card_play_circle_active_24;
                    break;
                case 1:
                    drawable = R.drawable.ic_card_play_circle_grey_24;
                    break;
                default:
                    Assertions.fail();
                    return;
            }
        }
        Drawable checkedDrawable = DrawableUtils.getDrawable(this, drawable);
        setDrawableChecked(checkedDrawable);
        ClickHandler clickHandler = new ClickHandler(19, playCallback, identifier, this);
        this.logName = logName;
        clickAction = clickHandler;
        LogHolder.logger.debug("setUpPlayButton[%s] with identifier = %s", getLogName(), identifier);
    }

    public void showBufferingState(boolean animated) {
        LogHolder.logger.info("showBufferingState[%s] with id = %s, silent = %s", getLogName(), mediaIdentifier, animated);
        setState(2, animated);
    }

    public void showPausedState(boolean animated) {
        LogHolder.logger.info("showPausedState[%s] for with id = %s, silent = %s", getLogName(), mediaIdentifier, animated);
        setState(0, animated);
    }

    /**
     * The child views' enabled state changes only when the flag actually flips. Every call with
     * blocked false refreshes the displayed state from the controller, even if the button was
     * already unblocked, while blocking leaves the shown state as it was.
     */
    public void updateBlockedState(boolean blocked) {
        LogHolder.logger.debug("updateBlockedState[%s] with: current = %s, new = %s", getLogName(), this.blocked, blocked);
        if (this.blocked != blocked) {
            this.blocked = blocked;
            primaryView.setEnabled(!blocked);
            secondaryView.setEnabled(!blocked);
        }
        if (!blocked) {
            refreshState();
        }
    }

    public void updatePlaybackState(int playbackState) {
        LogHolder.logger.debug("updatePlaybackState[%s] with state = %s, itemId = %s, displayedState = %s", getLogName(), PlaybackStateNames.nameOf(playbackState), mediaIdentifier, getDisplayedState());

        // determine the next state according to the PlaybackStateCompat
        final Activity host = getActivity();
        // Without a hosting Activity no state is set, and the result logs as null. STATE_PLAYING
        // shows playing only while the activity's media is active and otherwise falls through to
        // paused. Buffering and the three skipping states show buffering, and anything else, such
        // as STATE_STOPPED, shows paused. Unlike refreshState, this does not compare against
        // mediaIdentifier.
        PlaybackState2 stateResult = null;
        if (host != null) {
            if (playbackState == PlaybackStateCompat.STATE_PLAYING && MediaControllerUtils.isActivityMediaActive(host)) {
                LogHolder.logger.info("showPlayingState[%s] with id = %s, silent = %s", getLogName(), mediaIdentifier, Boolean.TRUE);
                setState(1, true);
                stateResult = PlaybackState2.PLAYING;
            } else if (playbackState == PlaybackStateCompat.STATE_BUFFERING || playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT || playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS || playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM) {
                showBufferingState(true);
                stateResult = PlaybackState2.BUFFERING;
            } else {
                showPausedState(true);
                stateResult = PlaybackState2.PAUSED;
            }
        }
        LogHolder.logger.debug("updatePlaybackState resulted in state: [%s]", (Object) stateResult);
    }

    /**
     * Walks the ContextWrapper chain until it meets an Activity, for example unwrapping a
     * ContextThemeWrapper once to reach its Activity. The Activity check comes before unwrapping
     * because Activity is itself a ContextWrapper, and null is returned once a base context that
     * is not a wrapper is reached.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Gives code outside the class static access to the private Activity lookup.
     */
    public static Activity activityOf(PlayPauseButton button) {
        return button.getActivity();
    }

}
