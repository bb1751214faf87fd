/*
 * Binds the fragment's title TextView and RecyclerView by id from the source view when
 * constructed. unbind clears both fields and its own target reference. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package de.calteto.android.ui.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class SearchTermsFragment_ViewBinding implements Unbinder {
    public SearchTermsFragment target;

    public SearchTermsFragment_ViewBinding(SearchTermsFragment target, View source) {
        this.target = target;

        target.recyclerView = c_2.d(source, R.id.recView, "field 'recyclerView'", RecyclerView.class);
        target.textViewTitle = c_2.d(source, R.id.title, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchTermsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.textViewTitle = null;
    }
}
