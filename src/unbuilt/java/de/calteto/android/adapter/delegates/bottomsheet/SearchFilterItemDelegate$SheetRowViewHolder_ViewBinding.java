/*
 * Binds the search filter row holder's Chip from its inflated row, and nulls it on unbind.
 */
package de.calteto.android.adapter.delegates.bottomsheet;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.chip.Chip;

import de.calteto.android.R;

import binding.internal.RequiredViews;

public class SearchFilterItemDelegate$SheetRowViewHolder_ViewBinding implements Unbinder {
  public SearchFilterItemDelegate.SheetRowViewHolder target;

  public SearchFilterItemDelegate$SheetRowViewHolder_ViewBinding(
      SearchFilterItemDelegate.SheetRowViewHolder target, View source) {
    this.target = target;

    // The chip is found under the R.id.title id, so the layout must put a Chip at that id.
    target.chip = RequiredViews.findRequiredViewAsType(source, R.id.title, "field 'chip'", Chip.class);
  }

  @Override
  public void unbind() {
    SearchFilterItemDelegate.SheetRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chip = null;
  }
}
