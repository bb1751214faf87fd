/*
 * Connects a DiscoverFragment's view fields and click methods to the views of its inflated layout,
 * and returns an object that later undoes those connections. bind looks up each view by resource
 * id through the Finder and casts it into the matching field of the target. For a view with a
 * click method, it also records the view on the unbinder and installs a debouncing listener that
 * calls the fragment method. The unbinder keeps those views so their listeners can be removed, and
 * it tolerates exactly one unbind call.
 */
package de.calteto.android.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

/**
 * T lets any DiscoverFragment subtype be bound, and the field writes and method calls resolve
 * against the fragment's public members.
 */
public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded on it as
    // soon as it is found; createUnbinder is public and can be overridden to supply another
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure; one view variable is reused for every lookup.
    view = finder.findRequiredView(source, R.id.recViewLocal, "field 'mRecViewRecentLocal'");
    target.mRecViewRecentLocal = finder.castView(view, R.id.recViewLocal, "field 'mRecViewRecentLocal'");
    view = finder.findRequiredView(source, R.id.recViewGenres, "field 'mRecViewGenres'");
    target.mRecViewGenres = finder.castView(view, R.id.recViewGenres, "field 'mRecViewGenres'");
    view = finder.findRequiredView(source, R.id.recViewTop, "field 'mRecViewTop100'");
    target.mRecViewTop100 = finder.castView(view, R.id.recViewTop, "field 'mRecViewTop100'");
    view = finder.findRequiredView(source, R.id.recViewEditors, "field 'mRecViewEditors'");
    target.mRecViewEditors = finder.castView(view, R.id.recViewEditors, "field 'mRecViewEditors'");
    // This view backs both a field and a click method, so the lookup text names both, while the
    // cast below uses the field-only text.
    view = finder.findRequiredView(source, R.id.showAllLocal, "field 'mBshowAllLocal' and method 'openFullListLocalStations'");
    target.mBshowAllLocal = finder.castView(view, R.id.showAllLocal, "field 'mBshowAllLocal'");
    // Kept on the unbinder so unbind can remove the listener installed next.
    unbinder.view2131362358 = view;
    // DebouncingOnClickListener ignores a further click that arrives before its posted re-enable
    // runs, so a fast double tap produces one call to openFullListLocalStations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openFullListLocalStations();
      }
    });
    view = finder.findRequiredView(source, R.id.showAllTop, "field 'mBshowAllTop' and method 'openFullListTop100Stations'");
    target.mBshowAllTop = finder.castView(view, R.id.showAllTop, "field 'mBshowAllTop'");
    unbinder.view2131362361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openFullListTop100Stations();
      }
    });
    view = finder.findRequiredView(source, R.id.showAllEditors, "field 'mBshowAllEditors' and method 'openFullListEditorsStations'");
    target.mBshowAllEditors = finder.castView(view, R.id.showAllEditors, "field 'mBshowAllEditors'");
    unbinder.view2131362355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openFullListEditorsStations();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitleTop, "field 'mTvTitleTop'");
    target.mTvTitleTop = finder.castView(view, R.id.tvTitleTop, "field 'mTvTitleTop'");
    // showAllGenres has a click method but no field, so nothing is cast or assigned on the target;
    // only the listener is set.
    view = finder.findRequiredView(source, R.id.showAllGenres, "method 'openAllGenres'");
    unbinder.view2131362356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openAllGenres();
      }
    });
    view = finder.findRequiredView(source, R.id.itemTopics, "method 'openAllTopics'");
    unbinder.view2131362128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openAllTopics();
      }
    });
    view = finder.findRequiredView(source, R.id.itemCountries, "method 'openAllCountries'");
    unbinder.view2131362125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openAllCountries();
      }
    });
    view = finder.findRequiredView(source, R.id.itemCities, "method 'openAllCities'");
    unbinder.view2131362124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openAllCities();
      }
    });
    view = finder.findRequiredView(source, R.id.itemLanguages, "method 'openAllLanguages'");
    unbinder.view2131362126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openAllLanguages();
      }
    });
    view = finder.findRequiredView(source, R.id.itemPodcasts, "method 'openAllPodcasts'");
    unbinder.view2131362127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openAllPodcasts();
      }
    });
    // The caller must keep this to clear the bindings when the views go away.
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds each of the nine views that received a listener, plus the target; a null target marks
   * the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends DiscoverFragment> implements Unbinder {
    public View view2131362124;

    public View view2131362125;

    public View view2131362126;

    public View view2131362127;

    public View view2131362128;

    public View view2131362355;

    public View view2131362356;

    public View view2131362358;

    public View view2131362361;

    public T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and fails here instead of touching fields that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable per-target step runs before the reference is dropped, so it still has the
      // target to work on.
      unbind(target);
      target = null;
    }

    /**
     * Clears all eight view fields on the target and removes the listeners from the nine recorded
     * views, so the views no longer hold anonymous listeners that reference the target.
     */
    public void unbind(T target) {
      target.mRecViewRecentLocal = null;
      target.mRecViewGenres = null;
      target.mRecViewTop100 = null;
      target.mRecViewEditors = null;
      view2131362358.setOnClickListener(null);
      target.mBshowAllLocal = null;
      view2131362361.setOnClickListener(null);
      target.mBshowAllTop = null;
      view2131362355.setOnClickListener(null);
      target.mBshowAllEditors = null;
      target.mTvTitleTop = null;
      view2131362356.setOnClickListener(null);
      view2131362128.setOnClickListener(null);
      view2131362125.setOnClickListener(null);
      view2131362124.setOnClickListener(null);
      view2131362126.setOnClickListener(null);
      view2131362127.setOnClickListener(null);
    }
  }
}
