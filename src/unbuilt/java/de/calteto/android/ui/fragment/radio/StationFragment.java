/*
 * Hosts the station screens as a two-tab pager and forwards refresh requests to the visible page.
 * onViewCreated sets the title, attaches a StationPagerAdapter built on the child fragment
 * manager, links the tab layout, labels tabs 0 and 1, selects getInitialTab, and then calls
 * onPagerReady. refreshCurrentPage assumes each page fragment implements Refreshable.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ViewPagerFragment;

import e.k.a.p_2;

import app.common.core.adapter.pager.StationPagerAdapter;
import app.common.core.ui.fragment.Refreshable;

import java.util.Objects;

public class StationFragment extends ViewPagerFragment implements Refreshable {

    public static final String LOG_TAG = StationFragment.class.getSimpleName();

    public p_2 pagerAdapter;

    @Override
    public void refreshCurrentPage() {
        // The fragment for the current pager index is cast to Refreshable; a page that does not
        // implement it throws ClassCastException.
        final Refreshable fragment = (Refreshable) pagerAdapter.a(mViewPager.getCurrentItem());
        fragment.refreshCurrentPage();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setToolbarTitle(getString(R.string.word_station));

        // The child fragment manager makes the page fragments belong to this fragment.
        pagerAdapter = new StationPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        // requireNonNull throws if the adapter yields fewer than two tabs, so both indices 0 and 1
        // must exist.
        Objects.requireNonNull(mTabLayout.getTabAt(0)).a(getString(R.string.your_stations));
        Objects.requireNonNull(mTabLayout.getTabAt(1)).a(getString(R.string.word_discover));

        s.a.a.a(LOG_TAG).d("Setting ViewPager to [%d]", getInitialTab());
        mViewPager.setCurrentItem(getInitialTab());

        // Called only once the adapter, tabs and current item are in place.
        onPagerReady();
    }
}
