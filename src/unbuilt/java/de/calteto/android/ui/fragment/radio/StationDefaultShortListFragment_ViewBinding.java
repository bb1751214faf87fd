/*
 * Binds the two show-all views of StationDefaultShortListFragment to its click methods after the
 * parent binding has run, and removes those listeners on unbind.
 */
package de.calteto.android.ui.fragment.radio;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

public class StationDefaultShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
  public StationDefaultShortListFragment target;

  public View showAllView;
  public View showAllFooterView;

  public StationDefaultShortListFragment_ViewBinding(StationDefaultShortListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the layout has no such view, and the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.showAll, "method 'showAllClicked'");
    showAllView = view;
    // The debouncing listener ignores a repeated tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.showAllFooter, "method 'showAllFooterClicked'");
    showAllFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllFooterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because the first call clears target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Removing the listeners drops the views' references to the fragment before the parent clears
    // its own bindings.
    showAllView.setOnClickListener(null);
    showAllView = null;
    showAllFooterView.setOnClickListener(null);
    showAllFooterView = null;

    super.unbind();
  }
}
