/*
 * Wires the favorites short list's two show-all views to click handlers on the fragment and
 * removes that wiring again on unbind. The constructor finds each view by id, keeps it in a field
 * and gives it a listener that calls the matching method on the target. Unbind may run only once:
 * afterwards target is null and a second call throws.
 */
package de.calteto.android.ui.fragment.podcast;

import android.view.View;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

import f.c.b;
import f.c.c_2;

public class PodcastFavoritesShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
  public PodcastFavoritesShortListFragment target;

  public View viewShowAll;

  public View viewShowAllFooter;

  public PodcastFavoritesShortListFragment_ViewBinding(final PodcastFavoritesShortListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = c_2.a(source, R.id.showAll, "method 'showAllClicked'");
    viewShowAll = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.showAllClicked();
      }
    });
    view = c_2.a(source, R.id.showAllFooter, "method 'showAllFooterClicked'");
    viewShowAllFooter = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.showAllFooterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The null target marks bindings already released; the listeners are cleared before
    // super.unbind so this subclass lets go of its own views first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewShowAll.setOnClickListener(null);
    viewShowAll = null;
    viewShowAllFooter.setOnClickListener(null);
    viewShowAllFooter = null;

    super.unbind();
  }
}
