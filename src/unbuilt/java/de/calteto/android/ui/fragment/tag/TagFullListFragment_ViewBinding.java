/*
 * Binds the tag full list's RecyclerView and clears it on unbind, which may run only once; a
 * second call throws IllegalStateException.
 */
package de.calteto.android.ui.fragment.tag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ToolbarFragment_ViewBinding;

import butterknife.internal.Utils;

public class TagFullListFragment_ViewBinding extends ToolbarFragment_ViewBinding {
    public TagFullListFragment target;

    public TagFullListFragment_ViewBinding(final TagFullListFragment target, final View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no recViewFullList view or if that view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recViewFullList, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        final TagFullListFragment target = this.target;
        if (target != null) {
            this.target = null;

            target.mRecyclerView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
        super.unbind();
    }
}
