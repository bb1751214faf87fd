/*
 * Binds the TabsFragment's four view fields to views found by id in the inflated layout, and
 * routes touch events on the pager to the fragment's onTouch. bind looks up each view as required,
 * casts it, stores it in the target, and keeps only the pager view in an InnerUnbinder so that its
 * touch listener can be removed later. unbind removes that listener and nulls the four fields. A
 * second unbind throws, because the target reference is cleared after the first call.
 */
package de.calteto.android.fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class TabsFragment$$ViewBinder<T extends TabsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager' and method 'onTouch'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    // Only the pager is kept here because it is the only view given a listener, and unbind needs
    // it to remove that listener.
    unbinder.viewPager = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.tabslay, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabslay, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsing'");
    target.collapsing = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsing'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.toolbarTitle, "field 'mTvTitle'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TabsFragment> implements Unbinder {
    public T target;

    public View viewPager;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after a successful unbind, so this check turns a repeated call into
      // an IllegalStateException instead of a second clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      viewPager.setOnTouchListener(null);
      target.mViewPager = null;
      target.tabLayout = null;
      target.collapsing = null;
      target.mTvTitle = null;
    }
  }
}
