/*
 * Hosts a ViewPager with a TabLayout inside the toolbar fragment, inflating fragment_viewpager and
 * fixing the tab mode once the views exist. The starting tab index is resolved in parseArguments:
 * from the restored bundle when there is one, and from getInitialTab otherwise, so subclasses
 * override getInitialTab to change the default. selectTab moves the pager only after the views are
 * bound and an adapter is set.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import de.calteto.android.R;

import r.a.a;

/**
 * A fragment wrapping a ViewPager and a TabLayout
 */
public class ViewPagerFragment extends ToolbarFragment {

    public static final String TAG = ViewPagerFragment.class.getSimpleName();

    @BindView(R.id.viewPager) public ViewPager mViewPager;
    @BindView(R.id.tabLayout) public TabLayout mTabLayout;

    /**
     * Tab index resolved by parseArguments; a bundle without BUNDLE_KEY_INITIAL_TAB yields 0,
     * because Bundle.getInt defaults to 0.
     */
    public int initialTab;

    /**
     * Instantly sets the ViewPager to the specified tab
     *
     * @param tabIndex the tab index
     */
    public void selectTab(int tabIndex) {
        if (tabIndex >= 0) {
            // Out-of-range requests are dropped silently: with an adapter of 3 pages, index 2 is
            // applied and index 3 is ignored, as is any call before the pager is bound or has an
            // adapter.
            if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > tabIndex) {
                a.a(TAG).k("Setting ViewPager to [%d]", tabIndex);
                mViewPager.setCurrentItem(tabIndex);
            }
        }
    }

    @Override
    public void parseArguments(@Nullable Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);
        if (savedInstanceState != null) {
            initialTab = savedInstanceState.getInt("BUNDLE_KEY_INITIAL_TAB");
        } else {
            // Without a saved bundle the value comes from the overridable hook, which is 0 unless
            // a subclass changes it.
            initialTab = getInitialTab();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MODE_FIXED shows all tabs at once rather than in a scrollable strip.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Return the index of the tab that will be preselected
     * @return Preselect the tab, default is 0
     */
    public int getInitialTab() {
        return 0;
    }
}
