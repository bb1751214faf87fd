/*
 * Wires a CardPlayableItemViewHolder to its layout. It fills the logo, gradient, player control
 * and container fields and routes clicks on the logo to logoClicked through a debouncing listener.
 * The returned unbinder removes that click listener and nulls each of the four bound fields.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;
import de.calteto.android.view.CardPlayablePlayerControlView;

public class CardPlayableItemViewHolder$$ViewBinder<T extends CardPlayableItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivStationLogo, "field 'stationAvatarImageView' and method 'logoClicked'");
    target.stationAvatarImageView = finder.castView(view, R.id.ivStationLogo, "field 'stationAvatarImageView'");
    // The logo view is kept in the unbinder so unbind can detach its click listener without going
    // through the holder's field.
    unbinder.view2131362159 = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a fast double tap calls logoClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ivGradient, "field 'mGradient'");
    target.mGradient = finder.castView(view, R.id.ivGradient, "field 'mGradient'");
    view = finder.findRequiredView(source, R.id.playerControlView_list, "field 'playerControlView'");
    target.playerControlView = finder.castView(view, R.id.playerControlView_list, "field 'playerControlView'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CardPlayableItemViewHolder> implements Unbinder {
    public T target;

    public View view2131362159;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(final T target) {
      // Detaching the listener drops the anonymous listener's hold on the holder through target.
      view2131362159.setOnClickListener(null);
      target.stationAvatarImageView = null;
      target.mGradient = null;
      target.playerControlView = null;
      target.mContainer = null;
    }
  }
}
