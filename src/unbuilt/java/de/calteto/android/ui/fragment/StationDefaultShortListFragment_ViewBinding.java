/*
 * Extends the playable short list binding with the station short list's two show-all buttons,
 * routing each through a debouncing listener to its click method. unbind clears these two buttons
 * first and then lets the parent binding release its own views.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;

public class StationDefaultShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {

    /**
     * Kept separately from the parent's target so this class can tell when its own bindings have
     * been cleared.
     */
    public StationDefaultShortListFragment target;
    public View showAllButton;
    public View showAllFooterButton;

    @UiThread
    public StationDefaultShortListFragment_ViewBinding(StationDefaultShortListFragment target, View source) {
        // The parent binds the shared short list views first; the lookups below then throw if
        // either show-all id is absent.
        super(target, source);
        this.target = target;

        showAllButton = Utils.findRequiredView(source, R.id.showAll, "method 'showAllClicked'");
        showAllButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showAllClicked();
            }
        });

        showAllFooterButton = Utils.findRequiredView(source, R.id.showAllFooter, "method 'showAllFooterClicked'");
        showAllFooterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showAllFooterClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        StationDefaultShortListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        showAllButton.setOnClickListener(null);
        showAllButton = null;

        showAllFooterButton.setOnClickListener(null);
        showAllFooterButton = null;

        // The parent's unbind runs last, after this class has detached its listeners. A second
        // unbind throws here before the parent is reached.
        super.unbind();
    }

}
