/*
 * Wires the short favorites fragment's show-all button and footer to its click handlers and
 * removes that wiring again. The constructor looks up both views as required, so a layout without
 * either id fails right away, and it attaches debounced click listeners. unbind clears the
 * listeners and references before handing over to the parent binding.
 */
package de.calteto.android.ui.fragment.radio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ShortPlayableListFragment_ViewBinding;

public class StationFavoritesShortListFragment_ViewBinding extends ShortPlayableListFragment_ViewBinding {
  public StationFavoritesShortListFragment target;

  public View showAllView;
  public View showAllFooterView;

  @UiThread
  public StationFavoritesShortListFragment_ViewBinding(final StationFavoritesShortListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string only appears in the error raised when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.showAll, "method 'showAllClicked'");
    showAllView = view;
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
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is null after the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Listeners are removed first so the released views no longer hold a reference that calls back
    // into the fragment.
    showAllView.setOnClickListener(null);
    showAllView = null;
    showAllFooterView.setOnClickListener(null);
    showAllFooterView = null;

    super.unbind();
  }
}
