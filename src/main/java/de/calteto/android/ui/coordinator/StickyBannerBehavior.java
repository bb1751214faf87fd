/*
 * Slides a FrameLayout child vertically whenever CoordinatorLayout reports a change in the
 * FrameLayout with id container_banner_ad, which it depends on. Each change flips isShown, so the
 * child alternates between moving up and moving down by its own height.
 */
package de.calteto.android.ui.coordinator;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import de.calteto.android.R;

import timber.log.Timber;

/**
 * Slides the sticky banner out of and back into view whenever the banner ad container changes.
 */
public class StickyBannerBehavior extends CoordinatorLayout.Behavior<FrameLayout> {
    public static final String TAG = StickyBannerBehavior.class.getSimpleName();

    /**
     * Tracks whether the child is slid into view; it starts as shown and flips on every dependency
     * change.
     */
    public boolean isShown = true;

    public StickyBannerBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency instanceof FrameLayout && dependency.getId() == R.id.container_banner_ad;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        Timber.tag(TAG).d("onDependentViewChanged isShown " + isShown);

        // The move is relative to the current offset, so a 50 px child goes up 50 px over 400 ms;
        // its tag then records false, the new visibility.
        if (isShown) {
            child.animate().translationYBy(-child.getHeight()).setDuration(400);
            child.setTag(false);
        }
        else {
            child.animate().translationYBy(child.getHeight()).setDuration(400);
            child.setTag(true);
        }

        isShown = !isShown;

        return isShown;
    }
}
