/*
 * Binds the carousel item holder's logo ImageView from its inflated row view, and nulls that
 * reference again when unbound.
 */
package de.calteto.android.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import de.calteto.android.R;

import binding.internal.RequiredViews;

public final class FullScreenCarouselAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public FullScreenCarouselAdapter.ItemViewHolder target;

  public FullScreenCarouselAdapter$ItemViewHolder_ViewBinding(
      FullScreenCarouselAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.playableLogo = RequiredViews.findRequiredViewAsType(source, R.id.playableLogo, "field 'playableLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    FullScreenCarouselAdapter.ItemViewHolder target = this.target;
    // Because target is nulled below, a second unbind call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playableLogo = null;
  }
}
