/*
 * Wires the control views of the inflated layout into a PlayerControlView's public fields and
 * returns an Unbinder that clears them again. bind looks up each required view by id and casts it
 * to the field's type. Only the pause image gets a debounced click listener, which calls
 * pauseClicked, and that view is kept in the unbinder so its listener can be removed later. The
 * play image gets no listener here; the view sets one on it itself.
 */
package de.calteto.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class PlayerControlView$$ViewBinder<T extends PlayerControlView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the pause view can be stored in it during binding.
    PlayerControlView$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivPlay, "field 'mIvPlay'");
    target.mIvPlay = finder.castView(view, R.id.ivPlay, "field 'mIvPlay'");
    view = finder.findRequiredView(source, R.id.ivPause, "field 'mIvPause' and method 'pauseClicked'");
    target.mIvPause = finder.castView(view, R.id.ivPause, "field 'mIvPause'");
    // Kept so unbind can detach this exact view's listener even after the target's field has been
    // nulled.
    unbinder.view2131362149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pauseClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ivError, "field 'mIvError'");
    target.mIvError = finder.castView(view, R.id.ivError, "field 'mIvError'");
    view = finder.findRequiredView(source, R.id.ivBlackListed, "field 'mIvBlacklisted'");
    target.mIvBlacklisted = finder.castView(view, R.id.ivBlackListed, "field 'mIvBlacklisted'");
    view = finder.findRequiredView(source, R.id.ivLoading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.ivLoading, "field 'mIvLoading'");
    view = finder.findRequiredView(source, R.id.pbLoading, "field 'mLoadingProgressBar'");
    target.mLoadingProgressBar = finder.castView(view, R.id.pbLoading, "field 'mLoadingProgressBar'");
    return unbinder;
  }

  /**
   * The returned unbinder holds the target until unbind is called.
   */
  public PlayerControlView$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new PlayerControlView$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PlayerControlView> implements Unbinder {
    public T target;

    public View view2131362149;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.mIvPlay = null;
      view2131362149.setOnClickListener(null);
      target.mIvPause = null;
      target.mIvError = null;
      target.mIvBlacklisted = null;
      target.mIvLoading = null;
      target.mLoadingProgressBar = null;
    }
  }
}
