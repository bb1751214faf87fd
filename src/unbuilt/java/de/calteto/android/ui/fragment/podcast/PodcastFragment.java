/*
 * Hosts the podcast tabs in a ViewPager with a tab layout and a toolbar titled from resources.
 * onViewCreated builds a fresh PodcastPagerAdapter on the child fragment manager, links the tabs
 * to the pager and names the first two tabs. A restored state then selects the saved tab.
 * scrollToTop forwards to whichever page is shown, and onDestroyView drops the adapter so a later
 * onViewCreated must create it again.
 */
package de.calteto.android.ui.fragment.podcast;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.adapter.pager.PodcastPagerAdapter;
import de.calteto.android.screen.contract.ScrollToTop;
import de.calteto.android.ui.fragment.ViewPagerFragment;

import e.k.a.p_2;

import java.util.Objects;

import s.a.a;

/**
 * The container fragment which holds the podcast tabs in a ViewPager for easy swiping.
 */
public class PodcastFragment extends ViewPagerFragment implements ScrollToTop {

  public static final String TAG = PodcastFragment.class.getSimpleName();

  public p_2 pagerAdapter;

  // tab for browsing podcasts
  @Override
  public int getDefaultTabIndex() {
    return 1;
  }

  /**
   * The page for the current item is cast to ScrollToTop, so every page the adapter returns must
   * implement it or a ClassCastException follows.
   */
  @Override
  public void scrollToTop() {
    ((ScrollToTop) pagerAdapter.a(mViewPager.getCurrentItem())).scrollToTop();
  }

  @Override
  public void onDestroyView() {
    pagerAdapter = null;
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setToolbarTitle(getString(R.string.word_podcast));

    pagerAdapter = new PodcastPagerAdapter(getChildFragmentManager());

    mViewPager.setAdapter(pagerAdapter);
    mTabLayout.setupWithViewPager(mViewPager);

    // requireNonNull makes a missing tab at index 0 or 1 fail at once with an exception instead of
    // later; the adapter must therefore supply at least two pages.
    Objects.requireNonNull(mTabLayout.c(0)).a(getString(R.string.your_podcasts));
    Objects.requireNonNull(mTabLayout.c(1)).a(getString(R.string.word_discover));

    initTabs();
    // Only a recreated view restores a position; the saved key wins, and getInitialTab is the
    // fallback when the bundle lacks it.
    if (savedInstanceState != null) {
      a.a(TAG).d("Setting ViewPager to [%d]", getInitialTab());
      mViewPager.setCurrentItem(savedInstanceState.getInt("BUNDLE_KEY_INITIAL_TAB", getInitialTab()));
    }
  }
}
