/*
 * Looks up each view the home fragment needs from a source through the Finder, casts it and stores
 * it in the matching public field of the target. It also wires four "show all" buttons to the
 * fragment's list-opening methods through debounced click listeners. bind returns an InnerUnbinder
 * that remembers those four button views. The first call to its unbind nulls every bound field and
 * detaches the listeners; any later call throws IllegalStateException. createUnbinder lets a
 * subclass supply its own unbinder type.
 */
package de.calteto.android.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;
import de.calteto.android.ui.NoContentView;
import de.calteto.android.view.PartnerIntegrationView;

@SuppressWarnings("ALL")
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, and the description string
    // names the field in that error, so a layout missing one of these ids fails here at bind time
    // rather than later at use.
    view = finder.findRequiredView(source, R.id.recViewRecentHeard, "field 'mRecViewRecentPlayed'");
    target.mRecViewRecentPlayed = finder.castView(view, R.id.recViewRecentHeard, "field 'mRecViewRecentPlayed'");
    view = finder.findRequiredView(source, R.id.recViewRecommanded, "field 'mRecViewRecommanded'");
    target.mRecViewRecommanded = finder.castView(view, R.id.recViewRecommanded, "field 'mRecViewRecommanded'");
    view = finder.findRequiredView(source, R.id.recViewHighlights, "field 'mRecViewHighlights'");
    target.mRecViewHighlights = finder.castView(view, R.id.recViewHighlights, "field 'mRecViewHighlights'");
    view = finder.findRequiredView(source, R.id.recViewLocal, "field 'mRecViewRecentLocal'");
    target.mRecViewRecentLocal = finder.castView(view, R.id.recViewLocal, "field 'mRecViewRecentLocal'");
    view = finder.findRequiredView(source, R.id.showAllLocal, "field 'mBshowAllLocal' and method 'openFullListLocalStations'");
    target.mBshowAllLocal = finder.castView(view, R.id.showAllLocal, "field 'mBshowAllLocal'");
    // The button view is kept on the unbinder so unbind can remove its click listener, which
    // otherwise keeps a reference to the target.
    unbinder.showAllLocalView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has
    // been posted to the main thread, so a double tap opens the full list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFullListLocalStations();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitleHighlights, "field 'tvTitleHighlights'");
    target.tvTitleHighlights = finder.castView(view, R.id.tvTitleHighlights, "field 'tvTitleHighlights'");
    view = finder.findRequiredView(source, R.id.emptySectionRecommanded, "field 'mTvEmptyListRecommanded'");
    target.mTvEmptyListRecommanded = finder.castView(view, R.id.emptySectionRecommanded, "field 'mTvEmptyListRecommanded'");
    view = finder.findRequiredView(source, R.id.showAllRecents, "field 'mBshowAllRecents' and method 'openFullListRecentPlayedStations'");
    target.mBshowAllRecents = finder.castView(view, R.id.showAllRecents, "field 'mBshowAllRecents'");
    unbinder.showAllRecentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFullListRecentPlayedStations();
      }
    });
    view = finder.findRequiredView(source, R.id.showAllRecommanded, "field 'mBshowAllRecommanded' and method 'openFullListRecommandedStations'");
    target.mBshowAllRecommanded = finder.castView(view, R.id.showAllRecommanded, "field 'mBshowAllRecommanded'");
    unbinder.showAllRecommandedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFullListRecommandedStations();
      }
    });
    view = finder.findRequiredView(source, R.id.showAllHighlights, "field 'mBshowAllHighlights' and method 'openFullListHighlightsStations'");
    target.mBshowAllHighlights = finder.castView(view, R.id.showAllHighlights, "field 'mBshowAllHighlights'");
    unbinder.showAllHighlightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFullListHighlightsStations();
      }
    });
    view = finder.findRequiredView(source, R.id.noContentView, "field 'noContentView'");
    target.noContentView = finder.castView(view, R.id.noContentView, "field 'noContentView'");
    view = finder.findRequiredView(source, R.id.containerHighlights, "field 'containerHighlights'");
    target.containerHighlights = finder.castView(view, R.id.containerHighlights, "field 'containerHighlights'");
    view = finder.findRequiredView(source, R.id.partnerIntegrationView, "field 'mPartnerIntegrationView'");
    target.mPartnerIntegrationView = finder.castView(view, R.id.partnerIntegrationView, "field 'mPartnerIntegrationView'");
    return unbinder;
  }

  /**
   * This is kept as a separate overridable method so a subclass binder can return a subclass of
   * InnerUnbinder while reusing bind.
   */
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbinding, together with the four views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    public T target;

    public View showAllLocalView;

    public View showAllRecentsView;

    public View showAllRecommandedView;

    public View showAllHighlightsView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind fails loudly instead of
      // touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is nulled because unbind(T) needs the target to reset its
      // fields.
      unbind(target);
      target = null;
    }

    /**
     * This requires that bind has run to completion, because the four stored button views are
     * dereferenced below.
     */
    public void unbind(T target) {
      target.mRecViewRecentPlayed = null;
      target.mRecViewRecommanded = null;
      target.mRecViewHighlights = null;
      target.mRecViewRecentLocal = null;
      target.mBshowAllLocal = null;
      target.tvTitleHighlights = null;
      target.mTvEmptyListRecommanded = null;
      target.mBshowAllRecents = null;
      target.mBshowAllRecommanded = null;
      target.mBshowAllHighlights = null;
      target.noContentView = null;
      target.containerHighlights = null;
      target.mPartnerIntegrationView = null;

      // Removing the listeners drops the anonymous classes' captured reference to the target, so
      // the views no longer keep the fragment reachable.
      showAllLocalView.setOnClickListener(null);
      showAllRecentsView.setOnClickListener(null);
      showAllRecommandedView.setOnClickListener(null);
      showAllHighlightsView.setOnClickListener(null);
    }
  }
}
