/*
 * Binds the two views of MediaRectangleFragment from its layout into the fragment's fields. It
 * also returns an Unbinder that clears those fields again. Each bind yields its own Unbinder,
 * which may be used once.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class MediaRectangleFragment$$ViewBinder<T extends de.calteto.android.fragment.MediaRectangleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required binding: if the layout has no containerMediaRectangle view, ButterKnife throws
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.containerMediaRectangle, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.containerMediaRectangle, "field 'container'");
    view = finder.findRequiredView(source, R.id.adContainer, "field 'adContainer'");
    target.adContainer = (FrameLayout) finder.castView(view, R.id.adContainer, "field 'adContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends de.calteto.android.fragment.MediaRectangleFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the fragment be collected and marks this Unbinder as used.
      target = null;
    }

    protected void unbind(T target) {
      target.container = null;
      target.adContainer = null;
    }
  }
}
