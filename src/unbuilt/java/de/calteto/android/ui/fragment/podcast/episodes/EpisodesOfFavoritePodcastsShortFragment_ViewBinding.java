/*
 * Binds the short favourites fragment's views from the inflated layout and routes clicks on the
 * footer and show-all views to footerClick and showAllClick. The footer and show-all views are
 * also kept here, beside the fragment's fields, so unbind can detach their listeners. unbind nulls
 * target before clearing anything, so a second call throws IllegalStateException.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.DebouncingOnClickListener;
import f.c.Utils;

public class EpisodesOfFavoritePodcastsShortFragment_ViewBinding implements Unbinder {
  public EpisodesOfFavoritePodcastsShortFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  public View footerView;

  public View showAllView;

  public EpisodesOfFavoritePodcastsShortFragment_ViewBinding(
      final EpisodesOfFavoritePodcastsShortFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recViewShortList, "field 'mRecyclerView'", RecyclerView.class);
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.shortListTitle, "field 'mListTitle'", TextView.class);
    // One lookup serves both the mFooter field and the footerClick handler.
    view = Utils.findRequiredView(source, R.id.showAllFooter, "field 'mFooter' and method 'footerClick'");
    target.mFooter = Utils.castView(view, R.id.showAllFooter, "field 'mFooter'", TextView.class);
    footerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.footerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.showAll, "field 'mShowAllButton' and method 'showAllClick'");
    target.mShowAllButton = Utils.castView(view, R.id.showAll, "field 'mShowAllButton'", TextView.class);
    showAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAllClick();
      }
    });
    target.mShortListContainer = Utils.findRequiredView(source, R.id.container, "field 'mShortListContainer'");
  }

  @Override
  public void unbind() {
    EpisodesOfFavoritePodcastsShortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mListTitle = null;
    target.mFooter = null;
    target.mShowAllButton = null;
    target.mShortListContainer = null;

    // Detaching the listeners removes the views' references to the anonymous classes that hold the
    // fragment.
    footerView.setOnClickListener(null);
    footerView = null;
    showAllView.setOnClickListener(null);
    showAllView = null;
  }
}
