/*
 * Hosts the station section as a two-tab pager labelled "your stations" and "discover".
 * onViewCreated installs a StationPagerAdapter, titles both tabs, selects initialTab and then
 * finishes pager setup. refresh forwards to whichever page is currently visible.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import d.l.a.s_2;

import de.calteto.android.R;

import app.core.shared.adapter.pager.StationPagerAdapter;
import app.core.shared.ui.fragment.CastHelper;
import app.core.shared.ui.fragment.Refreshable;

import java.util.Objects;

import r.a.a;

public class StationFragment extends ViewPagerFragment implements Refreshable {

    public static final String TAG = StationFragment.class.getSimpleName();

    public s_2 pagerAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(getString(R.string.word_station));

        pagerAdapter = new StationPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // requireNonNull makes setup fail at once if either tab is missing after
        // setupWithViewPager.
        Objects.requireNonNull(mTabLayout.h(0)).a(getString(R.string.your_stations));
        Objects.requireNonNull(mTabLayout.h(1)).a(getString(R.string.word_discover));

        a.a(TAG).k("Setting ViewPager to [%d]", initialTab);
        mViewPager.setCurrentItem(initialTab);

        finishPagerSetup();
    }

    @Override
    public void refresh() {
        int currentPosition = mViewPager.getCurrentItem();
        // The visible page must implement Refreshable, or this cast throws.
        Refreshable pagerCurrent = (Refreshable) pagerAdapter.j(currentPosition);
        pagerCurrent.refresh();
    }

    @Override
    public void initCast() {
        CastHelper.init(this);
    }

}
