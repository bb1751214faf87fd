package de.calteto.android.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import de.calteto.android.R;

import timber.log.Timber;

/**
 * LinearLayout that displays an EQU equalizer when station is playing
 * </p>
 * Basic functionality, displays three bars with music waves, alternating with
 * different heights.
 */
public class EquView extends LinearLayout {
    public static final String TAG = EquView.class.getSimpleName();

    /* Animation */
    public static final String SCALE_Y = "scaleY";
    /**
     * Shared by all three bar animators; each has 20 keyframes, so one pass is 19 steps of about
     * 184 ms (3500 / 19) before the cycle repeats.
     */
    public final int ANIMATION_DURATION = 3500;
    public Boolean animating = false;
    /**
     * Starts false to match the stopped state set up by initViews, so updateEqulizer(false) before
     * any play does nothing.
     */
    public boolean lastIsPlayingState = false;

    /* Views of this view */
    public View musicBar1;
    public View musicBar2;
    public View musicBar3;

    /* Set for playtime */
    public AnimatorSet playingSet;

    /* Set for stopping */
    public AnimatorSet stopSet;

    /* Height of bars in non-moving state */
    public final float EMPTY_EQU_SCALE_Y =  0.15f;

    public EquView(Context context) {
        super(context);
        initViews();
    }

    public EquView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EquView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * init all views as well as the different sets needed for EQU animation
     */
    private void initViews() {

        // inflate the layout as hierarchy
        LayoutInflater.from(getContext()).inflate(R.layout.equ_view, this);

        // get the child views in order to assign animations to them
        musicBar1 = findViewById(R.id.bar1);
        musicBar2 = findViewById(R.id.bar2);
        musicBar3 = findViewById(R.id.bar3);

        // initally fix the pivots
        setPivots();
        // initally disable animation by "stopping" bars which means putting them to "empty bar" state
        stopBars();
    }

    /**
     * Set pivot points of bars so we can scale from bottom
     */
    private void setPivots() {
        // A pivot at the full height makes scaleY shrink each bar toward its bottom edge. Height
        // is 0 until the first layout, so the pivot is set on the first pass with a real height.
        // Below API 16 the listener stays registered and sets the pivot again on every layout.
        musicBar1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (musicBar1.getHeight() > 0) {

                    musicBar1.setPivotY(musicBar1.getHeight());

                    //only remove when we think that the target api is suitable
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        musicBar1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        musicBar2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (musicBar2.getHeight() > 0) {

                    musicBar2.setPivotY(musicBar2.getHeight());

                    //only remove when we think that the target api is suitable
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        musicBar2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        musicBar3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (musicBar3.getHeight() > 0) {

                    musicBar3.setPivotY(musicBar3.getHeight());

                    //only remove when we think that the target api is suitable
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        musicBar3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Starts/resumes the TV-audio animation
     */
    private void animateBars() {

        animating = true;

        // The set is built once and reused; later calls only restart or resume it.
        if (playingSet == null) {

            final float[] scaleYbar1 = {0.4f, 0.8f, 0.1f, 0.1f, 0.3f, 0.1f, 0.2f, 0.8f, 0.7f, 0.2f, 0.4f, 0.9f, 0.7f, 0.6f, 0.1f, 0.3f, 0.1f, 0.4f, 0.1f, 0.8f};
            ObjectAnimator animBar1 = ObjectAnimator.ofFloat(musicBar1, SCALE_Y, scaleYbar1);
            animBar1.setRepeatCount(ValueAnimator.INFINITE);

            final float[] scaleYbar2 = {0.2f, 0.5f, 1.0f, 0.5f, 0.3f, 0.1f, 0.2f, 0.3f, 0.5f, 0.1f, 0.6f, 0.5f, 0.3f, 0.7f, 0.8f, 0.9f, 0.3f, 0.1f, 0.5f, 0.6f};
            ObjectAnimator animBar2 = ObjectAnimator.ofFloat(musicBar2, SCALE_Y, scaleYbar2);
            animBar2.setRepeatCount(ValueAnimator.INFINITE);

            final float[] scaleYbar3 = {0.6f, 0.5f, 1.0f, 0.6f, 0.5f, 1.0f, 0.6f, 0.5f, 1.0f, 0.5f, 0.6f, 0.7f, 0.2f, 0.3f, 0.1f, 0.5f, 0.4f, 0.6f, 0.7f, 0.3f};
            ObjectAnimator animBar3 = ObjectAnimator.ofFloat(musicBar3, SCALE_Y, scaleYbar3);
            animBar3.setRepeatCount(ValueAnimator.INFINITE);

            // init new set and play them together
            playingSet = new AnimatorSet();
            playingSet.playTogether(animBar2, animBar3, animBar1);
            playingSet.setDuration(ANIMATION_DURATION);
            playingSet.setInterpolator(new LinearInterpolator());
            playingSet.start();
        } else {
            // Below API 19 a stop ends the set, so it starts again from its first keyframe. From
            // API 19 on, a paused set resumes at the frame where it stopped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Before API 19, the Android animator doesn't have pause and resume methods.
                if (!playingSet.isStarted()) {
                    playingSet.start();
                }
            } else {
                // Had it already started, just resume it from where it left.
                if (playingSet.isPaused()) {
                    playingSet.resume();
                }
            }
        }
    }

    /**
     * Stops the TV-audio animation (so basically bringing bars to "empty equalizer"-state
     */
    private void stopBars() {

        animating = false;

        // if bars are playing, pause them
        if (playingSet != null && playingSet.isRunning() && playingSet.isStarted()) {

            // if SDK in valid range, pause otherwise end()
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                playingSet.end();
            } else {
                playingSet.pause();
            }
        }
        // animate all bars to "empty" height
        if (stopSet == null) {
            ObjectAnimator animBar1 = ObjectAnimator.ofFloat(musicBar1, SCALE_Y, EMPTY_EQU_SCALE_Y);
            ObjectAnimator animBar2 = ObjectAnimator.ofFloat(musicBar2, SCALE_Y, EMPTY_EQU_SCALE_Y);
            ObjectAnimator animBar3 = ObjectAnimator.ofFloat(musicBar3, SCALE_Y, EMPTY_EQU_SCALE_Y);

            // init new stopping set and play them together
            stopSet = new AnimatorSet();
            stopSet.playTogether(animBar3, animBar2, animBar1);
            stopSet.setDuration(200);
            stopSet.start();

        } else {
            if (!stopSet.isStarted()) {
                stopSet.start();
            }
        }
    }

    /**
     * Determines based on showing state of equalizer which bar animation should be executed
     *
     * @param isPlaying true for starting animation, false for stopping it
     */
    public void updateEqulizer(boolean isPlaying) {

        // Repeated calls with the same state do nothing, so callers may pass the playing state on
        // every update without restarting animations.
        if (lastIsPlayingState != isPlaying) {

            Timber.tag(TAG).d("updateEqulizer() called with: isPlaying = [" + isPlaying + "]");

            if (isPlaying) {
                animateBars();
            } else {
                stopBars();
            }
            lastIsPlayingState = isPlaying;
        }
    }
}
