/*
 * Switches a Lottie view between a looping equalizer animation and an inactive one, showing the
 * loop only when both the caller and the hosting activity report playback. The looping flag
 * remembers which animation is loaded, so repeated play calls keep the loaded loop instead of
 * reloading it.
 */
package de.calteto.android.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.R;

import shared.app.core.util.PlaybackUtils;
import shared.app.core.ui.PlaybackActivity;

import r.a.a;

/**
 * A lottie view that shows an equalizer animation while playback is active.
 */
public class EqualizerView extends RelativeLayout {

    public static final String TAG = EqualizerView.class.getSimpleName();

    public LottieAnimationView animationView;

    public boolean looping = false;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_equalizer, this);

        animationView = (LottieAnimationView) findViewById(R.id.equalizerLottie);

        setPlaying(false);
    }

    public void setPlaying(boolean isPlaying) {
        // The context must be a PlaybackActivity or this cast throws ClassCastException, and the
        // constructor's setPlaying(false) call reaches it too.
        boolean activityIsPlaying = PlaybackUtils.isPlaying((PlaybackActivity) getContext());
        a.a(TAG).k("setPlaying called with [%s], [%s]", isPlaying, activityIsPlaying);
        if (isPlaying && activityIsPlaying) {
            if (!looping) {
                animationView.f();
                animationView.setAnimation("equalizer_loop.json");
            }
            animationView.setRepeatMode(ValueAnimator.RESTART);
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            if (!animationView.e()) {
                animationView.g();
            }
            looping = true;
        }
        else {
            // Unlike the loop, the inactive animation is reloaded on every call, with repeats set
            // to 0.
            animationView.setRepeatCount(0);
            animationView.setAnimation("equalizer_inactive.json");
            if (!animationView.e()) {
                animationView.g();
            }
            looping = false;
        }
    }

    public void setPlaying(int playbackState) {
        // Only STATE_PLAYING counts as playing; buffering, paused and every other state select the
        // inactive animation.
        boolean isPlaying = playbackState == PlaybackStateCompat.STATE_PLAYING && PlaybackUtils.isPlaying((PlaybackActivity) getContext());
        setPlaying(isPlaying);
    }

}
