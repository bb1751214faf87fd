/*
 * Binds the showAll view so a click calls openAll on PodcastSimilarShortListFragment, and a()
 * undoes that. Because a() nulls target5 before anything else, a second call throws
 * IllegalStateException. Clearing the listener drops the anonymous class that still holds the
 * fragment.
 */
package de.calteto.android.ui.fragment.podcast;

import android.view.View;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

import f.c.b;
import f.c.c_2;

public class PodcastSimilarShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
  public PodcastSimilarShortListFragment target5;

  public View showAllButton;

  public PodcastSimilarShortListFragment_ViewBinding(PodcastSimilarShortListFragment target5,
      View source) {
    super(target5, source);
    this.target5 = target5;

    View view;
    view = c_2.a(source, R.id.showAll, "method 'openAll'");
    showAllButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target5.openAll();
      }
    });
  }

  @Override
  public void a() {
    if (target5 == null) throw new IllegalStateException("Bindings already cleared.");
    target5 = null;

    showAllButton.setOnClickListener(null);
    showAllButton = null;

    super.a();
  }
}
