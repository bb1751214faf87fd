package de.calteto.android.ui.fragment.search;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ModuleListFragment_ViewBinding;

import e.c.c_2;

public class SearchFragment_ViewBinding extends ModuleListFragment_ViewBinding {
    public SearchFragment target;

    public SearchFragment_ViewBinding( SearchFragment target, View source ) {
        super( target, source );

        this.target = target;

        target.mToolbar = c_2.d( source, R.id.toolbar, "field 'mToolbar'", Toolbar.class );
    }

    @Override
    public void a() {
        SearchFragment target = this.target;
        // Clearing twice throws. target is nulled before the fields are released.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.mToolbar = null;

        super.a();
    }
}
