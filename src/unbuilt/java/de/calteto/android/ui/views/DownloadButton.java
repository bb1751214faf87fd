/*
 * Shows download progress with a Lottie animation and a ProgressBar, tracking three states in
 * currentState: 0 initial, 11 loading and 20 finished, the same numbers as the animation frames
 * each state uses. setInitialState, setLoadingState and setFinishedState move between them, and
 * the state already held decides the frame each change starts from. The style attribute picks the
 * animation file; showProgress keeps the bar visible outside loading.
 */
package de.calteto.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.R;

import common.util.misc.AppUtils;

import r.a.a;

public class DownloadButton extends RelativeLayout {

    public static final String TAG = DownloadButton.class.getSimpleName();

    public String style;
    public boolean showProgress = false;

    public LottieAnimationView animationView;
    public ProgressBar progressBar;
    public int currentState = 0;

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadButton, 0, 0);

            // Index 1 of the DownloadButton styleable is read as the style string and index 0 as
            // the showProgress flag, which defaults to false.
            style = ta.getString(1);
            showProgress = ta.getBoolean(0, false);

            ta.recycle();
        }
        if (style == null) {
            style = "light";
        }

        inflate(getContext(), R.layout.view_download_button, this);

        animationView = (LottieAnimationView) findViewById(R.id.downloadButtonLottie);
        progressBar = (ProgressBar) findViewById(R.id.downloadProgress);

        updateAnimation();

        if (currentState == 0) {
            setInitialState();
        }
        else if (currentState == 11) { //Item is loading
            setLoadingState(0, false);
        }
        else { // Item is complete
            setFinishedState(false);
        }

    }

    public final void updateAnimation() {
        switch (style) {
            case "light":
                animationView.setAnimation("loading.json");
                break;
            case "dark":
                animationView.setAnimation("loading_dark.json");
                break;
            default:
                animationView.setAnimation("loading.json");
        }
    }

    /**
     * SRC_IN keeps the drawable's shape but paints it in the given color; each drawable is
     * null-checked because a ProgressBar need not have both.
     */
    public final void setProgressColor(int color) {
        PorterDuff.Mode colorMode = PorterDuff.Mode.SRC_IN;
        if (progressBar.getIndeterminateDrawable() != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(color, colorMode);
        }
        if (progressBar.getProgressDrawable() != null) {
            progressBar.getProgressDrawable().setColorFilter(color, colorMode);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getProgress() {
        return progressBar == null ? 0 : progressBar.getProgress();
    }

    private void setProgress(final int progress) {
        if (progressBar != null) {
            a.a(TAG).a("DownloadButton setProgress [%s]", progress);
            // Non-zero values use the animated overload when the AppUtils check passes; 0 always
            // uses the plain setter, so a reset to 0 is applied without animation.
            if (AppUtils.isAtLeastNougat() && progress != 0) {
                progressBar.setProgress(progress, true);
            }
            else {
                progressBar.setProgress(progress);
            }
        }
    }

    public void setInitialState() {

        a.a(TAG).a("setInitialState currentState %s",
                currentState
        );

        // The constructor has already loaded the animation, so it is reloaded only when returning
        // from the loading or finished state.
        if (currentState != 0) { // 0 is initial state and will be set on init
            updateAnimation();
        }

        animationView.e.o(0, 0);
        animationView.setFrame(0);

        currentState = 0;

        if (showProgress) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(100);
            setProgressColor(d.h.b.a.b(getContext(), R.color.colorWhite));
        }
        else {
            progressBar.setVisibility(INVISIBLE);
        }
    }

    /**
     * @param progress the progress in percent
     * @param animated if true, the Lottie animation will start when the progress value is 0
     *                 and the item is not loading yet.
     */
    public void setLoadingState(int progress, boolean animated) {
        // 100 percent is treated as completion and handed to setFinishedState, so callers can pass
        // raw percentages through this method.
        if (progress == 100) {
            setFinishedState(false);
            return;
        }

        a.a(TAG).a("setLoadingState progress %s  animated %s currentState %s",
                progress,
                animated,
                currentState
        );

        animationView.setMaxFrame(11);
        progressBar.setVisibility(VISIBLE);

        // If the item is in "not loading" state, start loading.
        if (animated && (currentState != 11) && (progress == 0)) { //Item is loading
            animationView.setFrame(0);
            animationView.g();
        }
        else if (currentState != 11) {
            animationView.setFrame(11);
        }

        // Removes the tint applied by the initial or finished state so the loading bar shows its
        // own drawable colors.
        if (progressBar.getIndeterminateDrawable() != null) progressBar.getIndeterminateDrawable().clearColorFilter();
        if (progressBar.getProgressDrawable() != null) progressBar.getProgressDrawable().clearColorFilter();
        setProgress(progress);

        currentState = 11;
    }

    public void setFinishedState(boolean animated) {

        a.a(TAG).a("setFinishedState currentState %s", currentState);

        setProgress(100);
        animationView.e.o(11, 20);

        // Coming from loading, the file is reloaded when animated is true, the frame is set to 11
        // and g() is called; coming from the initial state it jumps to frame 20; a repeated finish
        // call leaves the frame as it is.
        if (currentState == 11) { //Item ended loading
            if (animated) {
                updateAnimation();
            }
            animationView.setFrame(11);
            animationView.g();
        } else if (currentState == 0) {
            animationView.setFrame(20);
        }

        currentState = 20;

        if (showProgress) {
            progressBar.setVisibility(VISIBLE);
            setProgressColor(d.h.b.a.b(getContext(), R.color.colorAccent));
        }
        else {
            progressBar.setVisibility(INVISIBLE);
        }

    }

}
