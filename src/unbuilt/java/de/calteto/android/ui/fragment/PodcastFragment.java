/*
 * Hosts the podcast section as a pager with a your-podcasts tab and a discover tab. onViewCreated
 * creates a PodcastPagerAdapter over the child fragment manager, links the tabs to the pager,
 * labels tabs 0 and 1, and selects the starting tab. onDestroyView drops the adapter. scrollToTop
 * forwards to the page currently shown.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import d.l.a.s_2;

import de.calteto.android.R;

import app.core.main.ui.pager.PodcastPagerAdapter;
import app.core.main.view.fragment.CastHelper;
import app.core.main.view.fragment.Refreshable;

import java.util.Objects;

import logs.core.Logger;

public class PodcastFragment extends ViewPagerFragment implements Refreshable {

    public static final String TAG = PodcastFragment.class.getSimpleName();
    public s_2 pagerAdapter;

    @Override
    public void onDestroyView() {
        // With the adapter dropped here, scrollToTop must not run between onDestroyView and the
        // next onViewCreated.
        pagerAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.word_podcast));

        pagerAdapter = new PodcastPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // requireNonNull fails at once if the pager yields fewer than two tabs.
        Objects.requireNonNull(mTabLayout.getTabAt(0)).a(getString(R.string.your_podcasts));
        Objects.requireNonNull(mTabLayout.getTabAt(1)).a(getString(R.string.word_discover));
        setupMenu();

        // select the saved tab, else the initial one
        int selectedTab;
        if (savedInstanceState == null) {
            // A fresh screen starts on initialTab; after recreation the saved value is used,
            // falling back to initialTab when the key is missing.
            selectedTab = initialTab;
        } else {
            selectedTab = savedInstanceState.getInt("BUNDLE_KEY_INITIAL_TAB", initialTab);
        }

        Logger.tag(TAG).debug("Setting ViewPager to [%d]", selectedTab);
        mViewPager.setCurrentItem(selectedTab);
    }

    @Override
    public void scrollToTop() {
        ((Refreshable) pagerAdapter.j(mViewPager.getCurrentItem())).scrollToTop();
    }

    @Override
    public int getInitialTab() {
        // Defaults to tab 1, the Discover tab labelled in onViewCreated.
        return 1;
    }

    @Override
    public void onScreenShown() {

        CastHelper.notifyScreenShown(PodcastFragment.this);
    }

}
