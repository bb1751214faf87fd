/*
 * Disables swiping on a ViewPager: it never takes touches from its children and treats its own
 * touches as unhandled, so pages change only through code.
 */
package de.calteto.android.appbase.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that has scrolling disabled. I.e. it cannot be scrolled left right.
 */
public class ScrollDisabledViewPager extends ViewPager {

    public ScrollDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false lets children receive every gesture untouched.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Skips ViewPager's drag handling; performClick always returns false, so the touch is
        // reported unhandled.
        return performClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean performClick() {
        // Does not call super, so no click listener runs.
        return false;
    }
}
