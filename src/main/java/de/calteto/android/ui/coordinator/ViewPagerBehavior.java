/*
 * Ties a ViewPager to the view with id stickyBannerAdView in a CoordinatorLayout, so the pager is
 * notified whenever that view changes. It leaves the pager untouched and reports true on every
 * change.
 */
package de.calteto.android.ui.coordinator;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import de.calteto.android.R;

public class ViewPagerBehavior extends CoordinatorLayout.Behavior<ViewPager> {
    public static final String TAG = ViewPagerBehavior.class.getSimpleName();

    public ViewPagerBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewPager child, View dependency) {
        return dependency.getId() == R.id.stickyBannerAdView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ViewPager child, View dependency) {
        return true;
    }
}
