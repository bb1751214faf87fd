/*
 * Binds the three Butter Knife views of a SongListFragment. It finds each required view in source
 * by id, casts the radio group and the no-content view to their types, and stores them in the
 * target's fields. It returns an InnerUnbinder that later sets those same fields back to null.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;
import de.calteto.android.ui.NoContentView;

public class SongListFragment$$ViewBinder<T extends SongListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SongListFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the target field in the failure raised when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.pb, "field 'mLoadingIndicator'");
    target.mLoadingIndicator = view;
    view = finder.findRequiredView(source, R.id.radioGroup_filters, "field 'mRadioGroupFilter'");
    target.mRadioGroupFilter = (RadioGroup) finder.castView(view, R.id.radioGroup_filters, "field 'mRadioGroupFilter'");
    view = finder.findRequiredView(source, R.id.noContentView, "field 'noContentView'");
    target.noContentView = (NoContentView) finder.castView(view, R.id.noContentView, "field 'noContentView'");
    return unbinder;
  }

  public de.calteto.android.fragment.SongListFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new de.calteto.android.fragment.SongListFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SongListFragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed only once; target is nulled after the first call, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind sets; both methods must change together when a
     * binding is added.
     */
    public void unbind(T target) {
      target.mLoadingIndicator = null;
      target.mRadioGroupFilter = null;
      target.noContentView = null;
    }
  }
}
