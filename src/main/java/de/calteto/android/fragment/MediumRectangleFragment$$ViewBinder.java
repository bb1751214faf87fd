/*
 * Butter Knife binder for MediumRectangleFragment. It finds the three required views in the
 * source, casts them into the fragment's fields, and puts a debounced click listener on the close
 * view that calls close(). It returns an unbinder that holds the target and that view, so unbind
 * can remove the listener and null the fields.
 */
package de.calteto.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class MediumRectangleFragment$$ViewBinder<T extends MediumRectangleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.containerMediaRectangle, "field 'container'");
    target.container = finder.castView(view, R.id.containerMediaRectangle, "field 'container'");
    view = finder.findRequiredView(source, R.id.adContainer, "field 'adContainer'");
    target.adContainer = finder.castView(view, R.id.adContainer, "field 'adContainer'");
    view = finder.findRequiredView(source, R.id.medium_rect_close, "field 'closeButton' and method 'close'");
    target.closeButton = finder.castView(view, R.id.medium_rect_close, "field 'closeButton'");
    // Kept so unbind can remove the listener even though it also nulls target.closeButton.
    unbinder.view2131362194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MediumRectangleFragment> implements Unbinder {
    public T target;

    public View view2131362194;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target keeps the unbinder from holding the fragment after unbinding.
      target = null;
    }

    public void unbind(T target) {
      target.container = null;
      target.adContainer = null;
      view2131362194.setOnClickListener(null);
      target.closeButton = null;

    }
  }
}
