/*
 * Connects a list placeholder holder to its layout: the constructor looks up the view with id
 * placeholder_item under the given source view and stores it as listItem, and unbind sets that
 * field back to null.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.calteto.android.R;

import e.c.c_2;

public class LoadingListDelegate$ItemViewHolder_ViewBinding implements Unbinder {
  public LoadingListDelegate.ItemViewHolder target;

  public LoadingListDelegate$ItemViewHolder_ViewBinding(LoadingListDelegate.ItemViewHolder target,
      View source) {
    this.target = target;

    target.listItem = c_2.d(source, R.id.placeholder_item, "field 'listItem'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingListDelegate.ItemViewHolder target = this.target;
    // After the first unbind the target is null, so calling unbind again throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
  }
}
