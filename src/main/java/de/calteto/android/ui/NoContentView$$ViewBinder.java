/*
 * Wires NoContentView's fields to its child views: bind looks up the two text views and the action
 * button by id, assigns them to the target and forwards button clicks to doAction through a
 * debouncing listener. The returned unbinder keeps the target and the button so it can later clear
 * the fields and detach the listener.
 */
package de.calteto.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class NoContentView$$ViewBinder<T extends NoContentView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvNoContentText1, "field 'tvText1'");
    target.tvText1 = finder.castView(view, R.id.tvNoContentText1, "field 'tvText1'");
    view = finder.findRequiredView(source, R.id.tvNoContentText2, "field 'tvText2'");
    target.tvText2 = finder.castView(view, R.id.tvNoContentText2, "field 'tvText2'");
    view = finder.findRequiredView(source, R.id.btnNoContentAction, "field 'btAction' and method 'doAction'");
    target.btAction = finder.castView(view, R.id.btnNoContentAction, "field 'btAction'");
    // The button view is stored on the unbinder so unbind can remove its click listener without
    // going through the target's field.
    unbinder.btActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAction();
      }
    });
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NoContentView> implements Unbinder {
    public T target;

    public View btActionView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.tvText1 = null;
      target.tvText2 = null;
      btActionView.setOnClickListener(null);
      target.btAction = null;
    }
  }
}
