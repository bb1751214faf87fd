/*
 * Binds a TagItemViewHolder's title and separator fields from its item view by id, and clears them
 * on unbind.
 */
package de.calteto.android.adapter.delegates.tags;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class TagShortListDelegate$TagItemViewHolder_ViewBinding implements Unbinder {
  public TagShortListDelegate.TagItemViewHolder viewHolder;

  public TagShortListDelegate$TagItemViewHolder_ViewBinding(
    TagShortListDelegate.TagItemViewHolder target, View source) {
    this.viewHolder = target;
    target.title = c_2.d(source, R.id.tag_name, "field 'title'", TextView.class);
    target.separator = c_2.c(source,R.id.item_separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    TagShortListDelegate.TagItemViewHolder holder = viewHolder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once this is nulled, a repeated unbind throws, so each binding is cleared at most once.
    viewHolder = null;

    holder.title = null;
    holder.separator = null;
  }
}
