/*
 * Binds a TagItemViewHolder's title and icon fields from its item view by id, and clears both on
 * unbind, which may run only once.
 */
package de.calteto.android.adapter.delegates.tags;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public final class TagGridViewDelegate$TagItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  public TagGridViewDelegate.TagItemViewHolder viewHolder;

  public TagGridViewDelegate$TagItemViewHolder_ViewBinding(
    TagGridViewDelegate.TagItemViewHolder target, View source) {
    this.viewHolder = target;
    target.title = c_2.d(source, R.id.tag_name, "field 'title'", TextView.class);
    target.icon = c_2.d(source, R.id.tag_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagGridViewDelegate.TagItemViewHolder holder = viewHolder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the holder first makes any later unbind call throw the IllegalStateException above.
    viewHolder = null;

    holder.title = null;
    holder.icon = null;
  }
}
