/*
 * Connects a SongShortListFragment to its inflated layout. The constructor fills the fragment's
 * RecyclerView and title fields and routes the show-all button to openAll. unbind reverses this
 * exactly once.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;

public class SongShortListFragment_ViewBinding implements Unbinder {

    /**
     * Held until unbind and null afterwards; that null is how a second unbind is detected.
     */
    public SongShortListFragment target;

    public View showAllButton;

    @UiThread
    public SongShortListFragment_ViewBinding(SongShortListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another type,
        // naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class);
        target.mListTitle = Utils.findRequiredViewAsType(source, R.id.shortListTitle, "field 'mListTitle'", android.widget.TextView.class);
        
        showAllButton = Utils.findRequiredView(source, R.id.showAll, "method 'openAll'");
        // The debouncing listener drops repeated clicks delivered in quick succession, so a fast
        // double tap opens the full list once.
        showAllButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openAll();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SongShortListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mRecyclerView = null;
        target.mListTitle = null;

        // Detaching the listener stops clicks from reaching the fragment once it has been unbound.
        showAllButton.setOnClickListener(null);
        showAllButton = null;
    }

}
