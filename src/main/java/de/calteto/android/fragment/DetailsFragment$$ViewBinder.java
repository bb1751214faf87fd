/*
 * Binds DetailsFragment's app bar view on top of the tab bindings from TabsFragment$$ViewBinder.
 * bind lets the parent bind its fields first and return its unbinder, then fills appBarLayout.
 * That same unbinder later clears the parent's fields before nulling appBarLayout.
 */
package de.calteto.android.fragment;

import com.google.android.material.appbar.AppBarLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import de.calteto.android.R;

public class DetailsFragment$$ViewBinder<T extends DetailsFragment> extends TabsFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails when R.id.appbar is missing from the source, so any layout bound here
    // must contain it.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    return unbinder;
  }

  @Override
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailsFragment> extends TabsFragment$$ViewBinder.InnerUnbinder<T> {
    public InnerUnbinder(T target) {
      super(target);
    }

    @Override public void unbind(T target) {
      super.unbind(target);

      target.appBarLayout = null;
    }
  }
}
