/*
 * ButterKnife binder for SearchHeaderViewHolder: bind() finds the required tvNumOfSearchResults
 * view in the source, casts it, stores it in the holder and returns an unbinder for that holder.
 * unbind() nulls the field and forgets the holder, so a second unbind() throws
 * IllegalStateException. Subclass binders can override createUnbinder and unbind(T) to clear more
 * fields.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class SearchHeaderViewHolder$$ViewBinder<T extends SearchHeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvNumOfSearchResults, "field 'tvNumOfSearchResults'");
    target.tvNumOfSearchResults = finder.castView(view, R.id.tvNumOfSearchResults, "field 'tvNumOfSearchResults'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchHeaderViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.tvNumOfSearchResults = null;
    }
  }
}
