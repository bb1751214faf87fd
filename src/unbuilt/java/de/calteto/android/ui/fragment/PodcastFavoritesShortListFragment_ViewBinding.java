/*
 * Attaches click handling to the show-all and show-all-footer views of the favorites short list,
 * on top of the base short-list bindings. The show-all click logs and opens the full list at
 * position 0. unbind clears both listeners and references once, then releases the superclass
 * bindings.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import de.calteto.android.R;

import binding.support.ClickListener;
import binding.support.ViewBindings;

import logs.core.Logger;

public class PodcastFavoritesShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {
  public PodcastFavoritesShortListFragment target;

  public View showAllButton;

  public View showAllFooterButton;

  public PodcastFavoritesShortListFragment_ViewBinding(final PodcastFavoritesShortListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = ViewBindings.findView(source, R.id.showAll, "method 'showAllClicked'");
    showAllButton = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onClicked(View clicked) {
        Logger.tag(PodcastFavoritesShortListFragment.TAG).info("openAll() called");
        // Position 0 opens the full list at its top.
        target.navigateToFullList(0);
      }
    });
    view = ViewBindings.findView(source, R.id.showAllFooter, "method 'showAllFooterClicked'");
    showAllFooterButton = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onClicked(View clicked) {
        Logger.tag(PodcastFavoritesShortListFragment.TAG).info("footerClick() called");
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
    // Only the first unbind gets past this check; a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the references are dropped, so the views keep no link back to
    // the fragment.
    showAllButton.setOnClickListener(null);
    showAllButton = null;
    showAllFooterButton.setOnClickListener(null);
    showAllFooterButton = null;

    super.unbind();
  }
}
