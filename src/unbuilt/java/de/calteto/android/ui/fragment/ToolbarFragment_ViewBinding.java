/*
 * Assigns the toolbar and its title view from the source view to the target's fields, and nulls
 * both fields in unbind. A second unbind throws.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class ToolbarFragment_ViewBinding implements Unbinder
{
    public ToolbarFragment target;

    public ToolbarFragment_ViewBinding(ToolbarFragment target, View source) {
        this.target = target;

        // The toolbar is looked up in the source view by id.
        target.mToolbar = c_2.b(source,
                                R.id.toolbar,
                                "field 'mToolbar'",
                                Toolbar.class);
        // The title is found with findViewById and then passed on, unlike the toolbar.
        target.mToolbarTitle = c_2.a(source.findViewById(R.id.toolbar_title),
                                     R.id.toolbar_title,
                                     "field 'mToolbarTitle'",
                                     TextView.class);
    }

    @Override
    public void unbind() {
        ToolbarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
