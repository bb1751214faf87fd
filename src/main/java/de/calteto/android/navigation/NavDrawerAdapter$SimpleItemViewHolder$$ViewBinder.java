/*
 * Binds the plain drawer row's TextViewDINNormal and icon ImageView into a SimpleItemViewHolder's
 * fields by view id, and returns an Unbinder that clears those fields again. bind fails if either
 * view is missing from the row. The Unbinder works only once, and a second unbind throws
 * IllegalStateException.
 */
package de.calteto.android.navigation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;
import de.calteto.android.ui.TextViewDINNormal;

public class NavDrawerAdapter$SimpleItemViewHolder$$ViewBinder<T extends NavDrawerAdapter.SimpleItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NavDrawerAdapter$SimpleItemViewHolder$$ViewBinder.InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent and puts the quoted field description into its
    // message; castView then casts to the target field's type.
    view = finder.findRequiredView(source, R.id.textview, "field 'tv'");
    target.tv = finder.castView(view, R.id.textview, "field 'tv'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    return viewBinding;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NavDrawerAdapter.SimpleItemViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.tv = null;
      target.ivIcon = null;
    }
  }
}
