/*
 * Looks up the empty_item_text view in an inflated row and stores it as
 * EmptyListDelegate.ItemViewHolder.emptyText; unbind nulls it again. The lookup fails at
 * construction when the id is missing or is not a TextView.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.calteto.android.R;

public class EmptyListDelegate$ItemViewHolder_ViewBinding implements Unbinder {
    public EmptyListDelegate.ItemViewHolder target;

    public EmptyListDelegate$ItemViewHolder_ViewBinding( EmptyListDelegate.ItemViewHolder target, View source ) {
        this.target = target;

        target.emptyText = Utils.findRequiredViewAsType( source, R.id.empty_item_text, "field 'emptyText'", TextView.class );
    }

    @Override
    public void unbind() {
        EmptyListDelegate.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.emptyText = null;
    }
}
