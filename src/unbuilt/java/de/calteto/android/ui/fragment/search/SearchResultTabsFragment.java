/*
 * Hosts search results in a ViewPager with five titled tabs, backed by a SearchResultPagerAdapter
 * that onCreate creates. onViewCreated wires the adapter into the pager and tab layout and adds a
 * page-change listener to the pager's listener list; onDestroy removes that listener and drops the
 * adapter. selectTab stores the requested index in initialTab so it can be applied once the pager
 * exists. refresh forwards to the page fragment at the current position.
 */
package de.calteto.android.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.ViewPagerFragment;

import app.core.main.adapter.pager.SearchResultPagerAdapter;
import app.core.main.di.AppComponent;
import app.core.main.di.ComponentProvider;
import app.core.main.ui.fragment.CastHelper;
import app.core.main.ui.fragment.Refreshable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import r.a.a;

public class SearchResultTabsFragment extends ViewPagerFragment implements Refreshable {
    public static final String TAG = SearchResultTabsFragment.class.getSimpleName();

    public SearchResultPagerAdapter pagerAdapter;

    /**
     * Of the three callbacks, only c does any work, and it routes through notifyPageSelected to
     * onTabChanged.
     */
    public ViewPager.i_2 pageChangeListener = new ViewPager.i_2() {
        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {
            // not needed
        }

        @Override
        public void c(int position) {
            notifyPageSelected(SearchResultTabsFragment.this);
        }

        @Override
        public void b(int state) {
            // not needed
        }
    };

    public static void notifyPageSelected(final SearchResultTabsFragment fragment) {
        fragment.onTabChanged();
    }

    @Override
    public void selectTab(int toSelect) {
        // The index is kept even when the pager does not exist yet, so onViewCreated can apply it
        // after building the pager.
        initialTab = toSelect;

        if (mViewPager != null) {
            a.a(TAG).k("Setting ViewPager to [%d]", initialTab);
            mViewPager.setCurrentItem(initialTab);
        }
    }

    @Override
    public void inject(final @NonNull ComponentProvider provider) {
        AppComponent component = ((AppComponent) provider);

        dataManager = component.dataManagerProvider.get();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built only when none exists, and it uses the child fragment manager so
        // the page fragments belong to this fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new SearchResultPagerAdapter(getChildFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        pagerAdapter = null;

        if (mViewPager != null) {
            // The pager's listener list T may still be null if no listener was ever added, hence
            // the check before removing.
            List<ViewPager.i_2> listeners = mViewPager.T;
            if (listeners != null) {
                listeners.remove(pageChangeListener);
            }
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        // The menu is inflated into the toolbar even though the toolbar was just hidden.
        toolbar.inflateMenu(R.menu.menu_actionbar_search);

        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(pagerAdapter.c());
        mTabLayout.setTabMode(getResources().getInteger(R.integer.search_fragments_tabs_mode));

        // Register the page change listener
        if (mViewPager.T == null) {
            // The list is created lazily so that the add below cannot fail on a pager that has no
            // listeners yet.
            mViewPager.T = new ArrayList<>();
        }
        mViewPager.T.add(pageChangeListener);

        // The layout must provide tabs at indices 0 to 4, because requireNonNull throws if any of
        // these lookups returns null.
        Objects.requireNonNull(mTabLayout.h(0)).a(getString(R.string.word_all));
        Objects.requireNonNull(mTabLayout.h(1)).a(getString(R.string.word_stations));
        Objects.requireNonNull(mTabLayout.h(2)).a(getString(R.string.word_podcasts));
        Objects.requireNonNull(mTabLayout.h(3)).a(getString(R.string.word_episodes));
        Objects.requireNonNull(mTabLayout.h(4)).a(getString(R.string.word_songs));

        // Index 0 is skipped because a ViewPager already starts on its first item.
        if (initialTab > 0) {
            selectTab(initialTab);
        }
    }

    @Override
    public void refresh() {
        SearchResultPagerAdapter adapter = pagerAdapter;
        int currentPosition = mViewPager.getCurrentItem();
        // The cast on the next line throws ClassCastException if the current page fragment does
        // not implement Refreshable.
        Fragment currentFragment = (Fragment) adapter.i.get(currentPosition);
        ((Refreshable) currentFragment).refresh();
    }

    @Override
    public void setupNavigation() {
        CastHelper.setupNavigation(this);
    }
}
