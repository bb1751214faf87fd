/*
 * Binds the showAll view so a click calls openAll on PodcastsOfFamiliesShortListFragment, and a()
 * undoes that. a() nulls target6 first, so a second call throws IllegalStateException. Clearing
 * the listener before super.a() drops the anonymous class that still holds the fragment.
 */
package de.calteto.android.ui.fragment.podcast;

import android.view.View;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

import f.c.b;
import f.c.c_2;

public class PodcastsOfFamiliesShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
  public PodcastsOfFamiliesShortListFragment target6;

  public View showAllButton;

  public PodcastsOfFamiliesShortListFragment_ViewBinding(PodcastsOfFamiliesShortListFragment target6,
      View source) {
    super(target6, source);
    this.target6 = target6;

    View view;
    view = c_2.a(source, R.id.showAll, "method 'openAll'");
    showAllButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target6.openAll();
      }
    });
  }

  @Override
  public void a() {
    if (target6 == null) throw new IllegalStateException("Bindings already cleared.");
    target6 = null;

    showAllButton.setOnClickListener(null);
    showAllButton = null;

    super.a();
  }
}
