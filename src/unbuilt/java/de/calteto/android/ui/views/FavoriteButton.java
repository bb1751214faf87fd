/*
 * Toggles a favorite flag on click and shows it through a Lottie view whose selected and
 * unselected looks end on frames 33 and 47. Animated changes attach the AnimatorListener built in
 * setInteractionListener, which reports start, end and added or removed to a FavoriteListener; a
 * cancelled animation is reapplied without animation before reporting. The style attribute selects
 * the dark or white animation file.
 */
package de.calteto.android.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.R;

import shared.app.core.ui.listener.FavoriteListener;

import r.a.a;

/**
 * A lottie view that implements the Favorite Button logic including all animations
 */
public class FavoriteButton extends RelativeLayout {

    public static final String TAG = FavoriteButton.class.getSimpleName();

    public LottieAnimationView animationView;
    public boolean selected = false;
    public Animator.AnimatorListener animatorListener;

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        String style = null;

        if (attrs != null) {
            TypedArray styleAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.FavoriteButton, 0, 0);
            // Index 0 of the FavoriteButton styleable is the style; a missing value stays null and
            // setStyle maps it to the white file.
            style = styleAttrs.getString(0);
            styleAttrs.recycle();
        }

        inflate(getContext(), R.layout.view_favorite_button, this);

        animationView = findViewById(R.id.favouriteButtonLottie);

        setOnClickListener((View v) -> {
            // The click reads isSelected, which this class overrides to return its own field, and
            // always passes animated as true.
            boolean willBeSelected = !v.isSelected();
            ((FavoriteButton) v).setSelected(willBeSelected, true);
        });

        setStyle(style);
    }

    public void setSelected(boolean selected, boolean animated) {
        this.selected = selected;

        // The listener is attached only for animated changes, and only once setInteractionListener
        // has run; earlier animations notify nobody.
        if (animated) {
            if (animatorListener != null) {
                animationView.a(animatorListener);
            }
        }
        else {
            animationView.h();
        }

        if (this.selected) {
            animationView.e.o(0, 33);
            if (animated) {
                if(!animationView.e()) {
                    animationView.g();
                }
            } else {
                // Without animation the view is set to frame 33 when selected or 47 when not,
                // provided the e() check is false.
                animationView.h();
                if(!animationView.e()) {
                    animationView.setFrame(33);
                }
            }
        } else {
            animationView.e.o(33, 47);
            if (animated) {
                if(!animationView.e()) {
                    animationView.g();
                }
            } else {
                animationView.h();
                if(!animationView.e()) {
                    animationView.setFrame(47);
                }
            }
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE is handled; the null check covers visibility callbacks that arrive before the
        // constructor assigns animationView.
        if (visibility == GONE && animationView != null && animationView.e()) {
            animationView.b();
        }
    }

    public void setInteractionListener(FavoriteListener listener) {
        // A null listener returns early and leaves any earlier animatorListener in place.
        if (listener == null) {
            return;
        }

        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onFavoriteAnimationStart(selected);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handleAnimationFinish(listener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancellation reapplies the current value through the non-animated path of
                // setSelected before the finish callbacks run.
                if (selected) {
                    setSelected(true, false);
                }
                else {
                    setSelected(false, false);
                }

                handleAnimationFinish(listener);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // nothing to do
            }
        };
    }

    private void handleAnimationFinish(FavoriteListener listener) {
        a.a(TAG).k("handleAnimationFinish(): listener = [%s]", listener);

        listener.onFavoriteAnimationEnd();

        // Reads selected at finish time, so it reports the value the view holds when the animation
        // ends.
        if (selected) {
            listener.onFavoriteAdded();
        } else {
            listener.onFavoriteRemoved();
        }
    }

    public void setStyle(String style) {
        if (style == null) {
            animationView.setAnimation("favorite_white.json");
            return;
        }
        switch (style) {
            case "dark":
                animationView.setAnimation("favorite_dark.json");
                break;
            // The default label shares the light case, so any unknown style also gets the white
            // file.
            default:
            case "light":
                animationView.setAnimation("favorite_white.json");
                break;
        }
    }
}
