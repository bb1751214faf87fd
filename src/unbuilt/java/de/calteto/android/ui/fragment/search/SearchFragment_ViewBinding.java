/*
 * Sets SearchFragment's mToolbar from the source view when the binding is constructed, and nulls
 * it again in unbind; the stored target reference tells whether the bindings are still active.
 */
package de.calteto.android.ui.fragment.search;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; unbind uses a null here to detect a second call.
     */
    public SearchFragment target;

    public SearchFragment_ViewBinding( SearchFragment target, View source ) {
        this.target = target;

        target.mToolbar = c_2.d( source, R.id.toolbar, "field 'mToolbar'", Toolbar.class );
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // Clearing twice throws. target is nulled before the fields are released.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.mToolbar = null;
    }
}
