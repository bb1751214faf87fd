/*
 * Wires the local stations short list's show-all view to openAll and removes that wiring again.
 * The view is required, so a missing id fails during binding. The click listener is debounced, and
 * unbind clears it before the parent binding unbinds.
 */
package de.calteto.android.ui.fragment.radio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

public class StationLocalShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
  public StationLocalShortListFragment target;

  public View showAllView;

  @UiThread
  public StationLocalShortListFragment_ViewBinding(final StationLocalShortListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description text only appears in the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.showAll, "method 'openAll'");
    showAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // The listener is cleared before the view reference is dropped, so the view no longer calls
    // into the fragment.
    showAllView.setOnClickListener(null);
    showAllView = null;

    super.unbind();
  }
}
