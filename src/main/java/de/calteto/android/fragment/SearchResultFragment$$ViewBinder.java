/*
 * Looks up each view the search result fragment needs by its resource id, casts it to the field's
 * declared type and stores it on the fragment. It then returns an unbinder that nulls those same
 * fields. bind has to run before the fragment touches any of these views. The returned unbinder
 * works once: a second unbind call throws because its target is already cleared.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing one of these ids fails
   * binding, and the quoted field name identifies which view was absent.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // loadingIndicator is stored as a plain View with no cast, while the other fields pass through
    // castView so they match their RadioGroup, RadioButton, LinearLayout and TextView types.
    view = finder.findRequiredView(source, R.id.pb, "field 'loadingIndicator'");
    target.loadingIndicator = view;
    view = finder.findRequiredView(source, R.id.radioGroup_filters, "field 'rgFilters'");
    target.rgFilters = finder.castView(view, R.id.radioGroup_filters, "field 'rgFilters'");
    view = finder.findRequiredView(source, R.id.radioButton_stations, "field 'rbFilterStations'");
    target.rbFilterStations = finder.castView(view, R.id.radioButton_stations, "field 'rbFilterStations'");
    view = finder.findRequiredView(source, R.id.radioButton_podcasts, "field 'rbFilterPodcasts'");
    target.rbFilterPodcasts = finder.castView(view, R.id.radioButton_podcasts, "field 'rbFilterPodcasts'");
    view = finder.findRequiredView(source, R.id.radioButton_songs, "field 'rbFilterSongs'");
    target.rbFilterSongs = finder.castView(view, R.id.radioButton_songs, "field 'rbFilterSongs'");
    view = finder.findRequiredView(source, R.id.linLayIntroSearchResults, "field 'linLayIntroResults'");
    target.linLayIntroResults = finder.castView(view, R.id.linLayIntroSearchResults, "field 'linLayIntroResults'");
    view = finder.findRequiredView(source, R.id.tvEmptyResults, "field 'tvEmptyResults'");
    target.tvEmptyResults = finder.castView(view, R.id.tvEmptyResults, "field 'tvEmptyResults'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target only until unbind; clearing it afterwards is what makes a repeated unbind
   * throw instead of nulling fields twice.
   */
  protected static class InnerUnbinder<T extends SearchResultFragment> implements Unbinder {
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
     * Nulls exactly the seven fields bind assigned, so the fragment stops referencing these views.
     */
    public void unbind(T target) {
      target.loadingIndicator = null;
      target.rgFilters = null;
      target.rbFilterStations = null;
      target.rbFilterPodcasts = null;
      target.rbFilterSongs = null;
      target.linLayIntroResults = null;
      target.tvEmptyResults = null;
    }
  }
}
