package de.calteto.android.ui;

import android.content.Context;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose last child is shown only while the layout is expanded (e.g. an episode's
 * description under its title). It starts collapsed.
 */
public class ExpandableLayout extends RelativeLayout {
    private boolean mExpanded;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setExpand(false, false);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle() {
        setExpand(!mExpanded, true);
    }

    public void setExpand(boolean expand, boolean animate) {
        mExpanded = expand;
        if (getChildCount() == 0) {
            return;
        }
        if (animate) {
            TransitionManager.beginDelayedTransition(this);
        }
        getChildAt(getChildCount() - 1).setVisibility(expand ? View.VISIBLE : View.GONE);
    }
}
