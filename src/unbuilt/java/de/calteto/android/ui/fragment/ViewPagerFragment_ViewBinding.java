/*
 * Binds and releases the pager and tab views of a ViewPagerFragment on top of the toolbar
 * fragment's binding. The constructor lets the parent bind its views first and then looks up these
 * two views by id. unbind clears them before the parent clears its own.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.calteto.android.R;

public class ViewPagerFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  public ViewPagerFragment target23;

  @UiThread
  public ViewPagerFragment_ViewBinding(ViewPagerFragment target23, View view) {
    super(target23, view);

    this.target23 = target23;

    target23.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target23.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ViewPagerFragment target23 = this.target23;
    // A second unbind fails instead of clearing the target twice.
    if (target23 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target23 = null;

    target23.mViewPager = null;
    target23.mTabLayout = null;

    super.unbind();
  }
}
