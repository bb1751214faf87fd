/*
 * Navigation host fragment whose root view is a new CoordinatorLayout that fills its parent except
 * for a bottom margin of sliding_panel_height, so hosted content ends above that strip.
 */
package de.calteto.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import d.u.r.b;

import de.calteto.android.R;

/**
 * Navigation host that is adapted to our Layout
 */
public class NavHostFrame extends b
{

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        CoordinatorLayout v = new CoordinatorLayout( inflater.getContext() );
        // getDimensionPixelSize converts to whole pixels; for example, 56dp at density 2.0 gives
        // 112.
        int bottomMargin= getResources().getDimensionPixelSize( R.dimen.sliding_panel_height );
        CoordinatorLayout.f_2 p = new CoordinatorLayout.f_2( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        p.setMargins(0, 0, 0, bottomMargin);
        v.setLayoutParams( p );

        // The root view takes the fragment's own id, so the view and its fragment share one id.
        v.setId( getId() );
        v.setFitsSystemWindows( true );

        return v;
    }
}
