/*
 * Binds the show-all view of StationFamilyShortListFragment to openAll after the parent binding
 * has run, and removes the listener on unbind.
 */
package de.calteto.android.ui.fragment.radio;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

public class StationFamilyShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
  public StationFamilyShortListFragment target;

  public View openAllView;

  public StationFamilyShortListFragment_ViewBinding(StationFamilyShortListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The layout must contain R.id.showAll, or the lookup fails naming openAll.
    view = Utils.findRequiredView(source, R.id.showAll, "method 'openAll'");
    openAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAll();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is cleared on the first call, and the
    // listener is removed before the parent unbinds.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    openAllView.setOnClickListener(null);
    openAllView = null;

    super.unbind();
  }
}
