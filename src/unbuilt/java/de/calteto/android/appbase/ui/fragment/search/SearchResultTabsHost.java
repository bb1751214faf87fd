/*
 * Hosts tab pages in a ViewPager; subclasses supply the page fragments through createTabFragments.
 * onViewCreated hides the toolbar, builds a TabsPagerAdapter only when none exists yet, and then
 * runs setupTabs, which binds the pager and tab layout, registers pageChangeListener and applies a
 * stored tab position. Selecting a page runs onTabSelected, and onDestroyView removes the same
 * listener instance again before the view is torn down.
 */
package de.calteto.android.appbase.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import de.calteto.android.appbase.R;
import de.calteto.android.appbase.adapter.pager.TabsPagerAdapter;
import de.calteto.android.appbase.inject.AppBaseComponent;
import de.calteto.android.appbase.inject.AppBaseComponentImpl;
import de.calteto.android.appbase.ui.fragment.BaseFragment;
import de.calteto.android.appbase.ui.fragment.TabsHostFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Nested Fragment for ViewPager tabs with results per tab
 */
public abstract class SearchResultTabsHost extends TabsHostFragment {

    public static final String TAG = SearchResultTabsHost.class.getSimpleName();

    /**
     * A single final instance, so the object added in setupTabs is the one removed in
     * onDestroyView.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Do nothing
        }

        // Of the three callbacks only this one acts; the other two ignore their arguments.
        @Override
        public void c(int position) {
            onTabSelected();
        }

        @Override
        public void b(int state) {
            // Do nothing
        }
    };

    @Override
    public void inject(AppBaseComponent baseComponent) {
        // The cast requires the concrete component type; any other implementation throws
        // ClassCastException.
        tabsViewModel = ((AppBaseComponentImpl) baseComponent).tabsViewModelProvider.get();
    }

    @Override
    public void setCurrentTab(int position) {
        // Stored even without a view, so setupTabs can apply the position once the pager exists.
        currentTabPosition = position;
        if (getView() != null) {
            Timber.tag(TAG).k("Setting ViewPager to [%d]", currentTabPosition);
            binding.viewPager.setCurrentItem(currentTabPosition);
        }
    }

    /**
     * Called to setup ViewPager with its adapter
     */
    public void setupTabs() {
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // One offscreen page per tab keeps every page alive; with 3 tabs the limit is 3.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.tabLayout.setTabMode(getResources().getInteger(R.integer.search_fragments_tabs_mode));

        ViewPager viewPager = binding.viewPager;
        if (viewPager.W == null) {
            viewPager.W = new ArrayList<>();
        }
        viewPager.W.add(pageChangeListener);

        // Setup sub page (tab) if we have one set
        if (currentTabPosition > 0) {
            setCurrentTab(currentTabPosition);
        }
    }

    @Override
    public void onDestroyView() {
        List<ViewPager.OnPageChangeListener> listeners = binding.viewPager.W;
        if (listeners != null) {
            listeners.remove(pageChangeListener);
        }
        // The listener is removed first, while binding still reaches the pager.
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar tb = view.findViewById(R.id.toolbar);
        // The toolbar stays hidden even though the search menu is inflated into it.
        tb.setVisibility(View.GONE);
        tb.inflateMenu(R.menu.menu_actionbar_search);

        // Only creating the data here if there is no adapter yet
        if (pagerAdapter == null) {
            pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(),
                    createTabFragments());
        }
        // Setup UI with data
        setupTabs();
    }


    /**
     * Called only when no pager adapter exists, so usually once per fragment instance.
     */
    public abstract List<BaseFragment> createTabFragments();
}
