/*
 * Fills the tag row holder's section letter, tag name and separator views from the inflated row,
 * and clears all three on unbind.
 */
package de.calteto.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;

import binding.internal.RequiredViews;

public final class TagFullListAdapter$TagViewHolder_ViewBinding implements Unbinder {
  public TagFullListAdapter.TagViewHolder target;

  public TagFullListAdapter$TagViewHolder_ViewBinding(TagFullListAdapter.TagViewHolder target,
      View source) {
    this.target = target;

    target.sectionIndex = RequiredViews.findRequiredViewAsType(source, R.id.sectionIndex, "field 'sectionIndex'", TextView.class);
    target.tagName = RequiredViews.findRequiredViewAsType(source, R.id.tagName, "field 'tagName'", TextView.class);
    // The separator is looked up as a plain View, so no type check is made.
    target.separator = RequiredViews.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    TagFullListAdapter.TagViewHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionIndex = null;
    target.tagName = null;
    target.separator = null;
  }
}
