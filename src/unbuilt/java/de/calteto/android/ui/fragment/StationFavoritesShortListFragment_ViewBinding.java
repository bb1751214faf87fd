/*
 * Connects the two "show all" views of StationFavoritesShortListFragment to openFullList and
 * detaches them again. The constructor looks up each view by id, keeps it in a field and sets a
 * click listener. unbind clears those listeners and fields once, then hands over to the parent
 * binding.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

import r.a.a;

public class StationFavoritesShortListFragment_ViewBinding extends PlayableShortListFragment_ViewBinding {
  public StationFavoritesShortListFragment target19;

  public View showAllButton;

  public View showAllFooterButton;

  public StationFavoritesShortListFragment_ViewBinding(final StationFavoritesShortListFragment fragment,
      View source) {
    super(fragment, source);

    target19 = fragment;

    View view;
    view = c_2.c(source, R.id.showAll, "method 'showAllClicked'");
    showAllButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        a.a(StationFavoritesShortListFragment.TAG).a("openAll() called");
        fragment.openFullList(0);
      }
    });
    view = c_2.c(source, R.id.showAllFooter, "method 'showAllFooterClicked'");
    showAllFooterButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        a.a(StationFavoritesShortListFragment.TAG).a("footerClick() called");
        // The footer opens the full list at the last loaded item: with 5 items in the adapter it
        // passes 4.
        fragment.openFullList(fragment.adapter.getItemCount() - 1);
      }
    });
  }

  @Override
  public void unbind() {
    StationFavoritesShortListFragment target19 = this.target19;
    // A second unbind throws, because target19 is nulled on the first call.
    if (target19 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target19 = null;

    showAllButton.setOnClickListener(null);
    showAllButton = null;
    showAllFooterButton.setOnClickListener(null);
    showAllFooterButton = null;

    super.unbind();
  }
}
