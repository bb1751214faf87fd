/*
 * Binds the loading indicator and the filter RadioGroup of a StationListFragment by id with Butter
 * Knife, and returns an unbinder that nulls both again. The indicator is kept as a plain View and
 * needs no cast, while the radio group is cast to RadioGroup. A second unbind throws
 * IllegalStateException because the first one drops the target.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class StationListFragment$$ViewBinder<T extends StationListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pb, "field 'mLoadingIndicator'");
    target.mLoadingIndicator = view;
    view = finder.findRequiredView(source, R.id.radioGroup_filters, "field 'mRadioGroupFilter'");
    target.mRadioGroupFilter = (RadioGroup) finder.castView(view, R.id.radioGroup_filters, "field 'mRadioGroupFilter'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StationListFragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null the same fields that bind sets.
     */
    public void unbind(T target) {
      target.mLoadingIndicator = null;
      target.mRadioGroupFilter = null;
    }
  }
}
