/*
 * Connects a carousel placeholder holder to its layout: the constructor looks up the view with id
 * placeholder_item under the given source view and stores it as the holder's carouselItem, and
 * unbind clears that field again.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.calteto.android.R;

import e.c.c_2;

public class LoadingCarouselDelegate$CarouselItemViewHolder_ViewBinding implements Unbinder {
  public LoadingCarouselDelegate.CarouselItemViewHolder target;

  public LoadingCarouselDelegate$CarouselItemViewHolder_ViewBinding(
      LoadingCarouselDelegate.CarouselItemViewHolder target, View source) {
    this.target = target;

    target.carouselItem = c_2.d(source, R.id.placeholder_item, "field 'carouselItem'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingCarouselDelegate.CarouselItemViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call lands here and throws; each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselItem = null;
  }
}
