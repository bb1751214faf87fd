/*
 * Connects the episode search-results fragment to its R.id.showAll view, extending the episode
 * list binding. findRequiredView fetches the view, a debounced listener forwards clicks to
 * openAll(), and unbind() releases the fragment and the listener before the parent clears its own
 * views.
 */
package de.calteto.android.ui.fragment.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.podcast.episodes.EpisodeShortListFragment_ViewBinding;

public class SearchResultsShortEpisodeListFragment_ViewBinding extends EpisodeShortListFragment_ViewBinding {
  public SearchResultsShortEpisodeListFragment fragment;

  public View showAllButton;

  public SearchResultsShortEpisodeListFragment_ViewBinding(
      SearchResultsShortEpisodeListFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.showAll, "method \'openAll\'");
    showAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.openAll();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because the first call already set fragment to null; the parent's
    // unbind runs last.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment = null;

    showAllButton.setOnClickListener(null);
    showAllButton = null;

    super.unbind();
  }
}
