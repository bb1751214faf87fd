/*
 * Sets the three view fields of a TagListAdapter.TagViewHolder in its constructor, from calls that
 * each take the row view and one layout id. unbind sets the fields back to null. It can run only
 * once, because a second call finds the target cleared and throws IllegalStateException.
 */
package de.calteto.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.c_2;

public class TagListAdapter$TagViewHolder_ViewBinding implements Unbinder {
  public TagListAdapter.TagViewHolder target;

  @UiThread
  public TagListAdapter$TagViewHolder_ViewBinding(TagListAdapter.TagViewHolder target, View source) {
    this.target = target;

    target.sectionIndex = c_2.b(source, R.id.sectionIndex, "field 'sectionIndex'", TextView.class);
    target.tagName = c_2.b(source, R.id.tagName, "field 'tagName'", TextView.class);
    target.separator = c_2.a(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListAdapter.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the one check above guards every
    // later call.
    this.target = null;

    target.sectionIndex = null;
    target.tagName = null;
    target.separator = null;
  }
}
