/*
 * Binds the bottom sheet row holder's icon and title views from its inflated row, and nulls both
 * on unbind.
 */
package de.calteto.android.adapter.delegates.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;

import binding.internal.RequiredViews;

public class ActionItemDelegate$SheetRowViewHolder_ViewBinding implements Unbinder {
  public ActionItemDelegate.SheetRowViewHolder target;

  public ActionItemDelegate$SheetRowViewHolder_ViewBinding(ActionItemDelegate.SheetRowViewHolder target,
      View source) {
    this.target = target;

    target.icon = RequiredViews.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = RequiredViews.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionItemDelegate.SheetRowViewHolder target = this.target;
    // Once target is nulled, any further unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
