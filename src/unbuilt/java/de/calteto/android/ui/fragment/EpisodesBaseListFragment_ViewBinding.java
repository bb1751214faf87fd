/*
 * Binds the list and empty-view fields of EpisodesBaseListFragment to its inflated view, on top of
 * the toolbar binding done by the superclass. unbind clears them before the superclass unbinds,
 * and a second unbind call throws.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;

import e.c.c_2;

public class EpisodesBaseListFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  /**
   * Becomes null on unbind, which is how a repeated unbind is detected.
   */
  public EpisodesBaseListFragment target4;

  public EpisodesBaseListFragment_ViewBinding(EpisodesBaseListFragment target,
      View source) {
    super(target, source);

    this.target4 = target;

    target.mRecyclerView = c_2.d(source, R.id.recViewFullList, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyScreen = c_2.c(source, R.id.emptyView, "field 'mEmptyScreen'");
  }

  @Override
  public void unbind() {
    EpisodesBaseListFragment target = this.target4;
    // Calling unbind a second time fails here instead of clearing fields again.
    if ( target == null ) {
      throw new IllegalStateException( "Bindings already cleared." );
    }
    this.target4 = null;

    target.mRecyclerView = null;
    target.mEmptyScreen = null;

    super.unbind();
  }
}
