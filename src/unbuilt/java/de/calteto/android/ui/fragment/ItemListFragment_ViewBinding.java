/*
 * Fills the list fragment's view fields from the inflated source view after the superclass binding
 * has run, and clears them again on unbind. mSubHeader and mEmptyScreen come straight from
 * findViewById, so they stay null when the layout lacks those ids.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;

import e.c.c_2;

public class ItemListFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  public ItemListFragment target;

  @UiThread
  public ItemListFragment_ViewBinding(ItemListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = c_2.d(source, R.id.recViewFullList, "field 'mRecyclerView'", RecyclerView.class);
    target.mListHeader = c_2.c(source, R.id.listHeader, "field 'mListHeader'");
    target.mSubHeader = source.findViewById(R.id.subHeader);
    target.mEmptyScreen = source.findViewById(R.id.emptyView);
    target.mHeaderButton = c_2.a(source.findViewById(R.id.headerAction), R.id.headerAction, "field 'mHeaderButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemListFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mListHeader = null;
    target.mSubHeader = null;
    target.mEmptyScreen = null;
    target.mHeaderButton = null;

    // This class's fields are nulled before the superclass clears its own.
    super.unbind();
  }
}
