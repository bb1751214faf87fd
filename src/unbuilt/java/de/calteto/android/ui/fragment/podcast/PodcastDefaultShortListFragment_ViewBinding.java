/*
 * Adds the show-all click, which calls openAll, on top of the base list bindings. unbind clears
 * this class's own listener and view before handing the rest to the base unbind. A second call
 * throws.
 */
package de.calteto.android.ui.fragment.podcast;

import android.view.View;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

import f.c.DebouncingOnClickListener;
import f.c.Utils;

public class PodcastDefaultShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
  public PodcastDefaultShortListFragment target;

  public View showAllView;

  public PodcastDefaultShortListFragment_ViewBinding(final PodcastDefaultShortListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    showAllView = Utils.findRequiredView(source, R.id.showAll, "method 'openAll'");
    showAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openAll();
      }
    });
  }

  @Override
  public void unbind() {
    PodcastDefaultShortListFragment target = this.target;
    // A second unbind throws here, before the base unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    showAllView.setOnClickListener(null);
    showAllView = null;

    super.unbind();
  }
}
