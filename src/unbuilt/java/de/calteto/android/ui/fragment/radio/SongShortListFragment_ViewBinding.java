/*
 * Binds the short song list's recycler view and title from the layout and routes clicks on the
 * show-all view to openAll. The show-all view is kept only so unbind can remove its click
 * listener. unbind nulls the fragment's view fields and throws IllegalStateException if called
 * again.
 */
package de.calteto.android.ui.fragment.radio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.DebouncingOnClickListener;
import f.c.Utils;

public class SongShortListFragment_ViewBinding implements Unbinder {
  public SongShortListFragment target;

  public View showAllView;

  public SongShortListFragment_ViewBinding(final SongShortListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class);
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.shortListTitle, "field 'mListTitle'", TextView.class);
    // The show-all view is not stored on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.showAll, "method 'openAll'");
    showAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openAll();
      }
    });
  }

  @Override
  public void unbind() {
    SongShortListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mListTitle = null;

    showAllView.setOnClickListener(null);
    showAllView = null;
  }
}
