/*
 * Shows a collapsing toolbar above a ViewPager with one tab per child fragment, coloured with
 * colours taken from a header image. Callers queue pages with addFragment, and the view is bound
 * in onCreateView. renderTabs is tried in onViewCreated and again in colorExtracted, and it builds
 * the pager only once both pages and a non-zero text colour exist. A gesture detector fed from the
 * pager's touch events marks flings, so that onTabSelected can report a change of tab as a swipe
 * event or as a button event. onDestroyView resets the rendered flag, so a recreated view builds
 * its tabs again from the same fragment list.
 */
package de.calteto.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import de.calteto.android.R;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.adapter.TabsFragmentPagerAdapter;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.util.FontManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TabsFragment extends MediaConsumerFragment implements ViewPager.OnPageChangeListener, StationDetailsHeaderBaseFragment.PalleteColorExractedInterface, TabLayout.OnTabSelectedListener, Toolbar.OnMenuItemClickListener {
    public static final String CURRENT_TAB_KEY = "current_tab";
    public static final String TAG = TabsFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = TAG;

    /**
     * Guards setupViewPagerAndTabs so that the listeners and custom tab views are added only once
     * per view.
     */
    public boolean isTabsRendered = false;
    public int mBackgroundColor;
    public int mTextColor;
    public int mTabsTextColor = Color.WHITE;
    public boolean mIsSwipe = false; //flag to know if user swipe through tabs or click on tab's text
    public GestureDetectorCompat mDetector;
    /**
     * mFragments, mPageTitles and mSwipeEvents are parallel lists, and addFragment appends to all
     * three, so index i in each refers to the same page.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    public List<String> mPageTitles = new ArrayList<>();
    public List<de.calteto.android.tracking.SwipeEvent> mSwipeEvents = new ArrayList<>();
    /**
     * Set by onPageSelected but not read anywhere in this class.
     */
    public int mCurrentTab;

    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsing;

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.tabslay)
    public TabLayout tabLayout;

    @BindView(R.id.toolbarTitle)
    public TextView mTvTitle;

    @OnTouch(R.id.viewPager)
    public boolean onTouch(View v, MotionEvent event) {
        // The detector is null until the tabs are set up, so touches before that are ignored.
        // Returning false leaves the pager to handle the touch as usual.
        if (mDetector!=null) {
            mDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Often does nothing at this point, because mTextColor stays 0 until colorExtracted runs,
        // and that call then renders the tabs.
        renderTabs();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return MenuUtils.onOptionsItemSelected(getActivity(), item, mTracker);
    }

    public void initToolBar(final int backgroundColor, final int textColor) {
        // Needs the fragment's view to exist, because the toolbar is looked up inside it. The host
        // activity must also be an AppCompatActivity for the casts below to succeed.
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbarF);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setDrawingCacheBackgroundColor(Color.WHITE);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity and drops the activities above it,
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        BaseActivity.colorizeToolbar(getActivity(), toolbar, getResources().getColor(R.color.white));
    }

    /**
     * Pages added after the tabs have rendered are not shown, because setupViewPagerAndTabs copies
     * the list into the adapter only once per view.
     */
    public void addFragment(Fragment mediaListFragment, String title, SwipeEvent event) {
        mFragments.add(mediaListFragment);
        mPageTitles.add(title);
        mSwipeEvents.add(event);
    }

    public void renderTabs() {

        // Runs at most once per view. A text colour of exactly 0 counts as not yet extracted, so tabs wait
        // for colorExtracted.
        if (!isTabsRendered && mFragments.size() > 0 && mTextColor != 0) {
            setupViewPagerAndTabs();
            isTabsRendered = true;
        }
    }

    private void setupViewPagerAndTabs() {
        Timber.tag(TAG).d("setupViewPagerAndTabs() called");
        // The adapter receives the titles list and the page count up front, and the loop then adds
        // each fragment in list order.
        TabsFragmentPagerAdapter myFragmentPageAdapter = new TabsFragmentPagerAdapter(getActivity(), getChildFragmentManager(), mPageTitles, mFragments.size());
        for (Fragment fragment : mFragments) {
            myFragmentPageAdapter.addFragment(fragment);
        }
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(myFragmentPageAdapter);
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_not_selected), mTextColor);
        tabLayout.setBackgroundColor(mBackgroundColor);
        tabLayout.setDrawingCacheBackgroundColor(mTextColor);
        // Creates one tab for each adapter page, so the loop below assumes the tab count equals
        // mFragments.size(). A lower count would make getTabAt return null.
        tabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i); // Tab created from the pager
            TextView tabTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.tab_textview, null);
            tabTextView.setTextColor(mTextColor);
            tab.setCustomView(tabTextView);
        }
        // A limit equal to the page count keeps every page alive while the user swipes, instead of
        // recreating pages that scroll off screen.
        mViewPager.setOffscreenPageLimit(mFragments.size());


        tabLayout.setVisibility(View.VISIBLE);
        changeTabsFont();
        // Highlights tab 0 as the initial selection. This also resets the text colour to
        // mTabsTextColor, overriding the mTextColor set on the custom views just above.
        changeTabsAlphaText(0);
        collapsing.setScrimAnimationDuration(200);

        // Only onFling has an effect: it sets mIsSwipe, which onTabSelected reads and clears.
        // Every callback returns false, so the detector never consumes the gesture.
        mDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mIsSwipe = true;
                return false;
            }
        });

        tabLayout.setSelectedTabIndicatorColor(mTextColor);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Timber.tag(TAG).d("onTabSelected() called with: tab = [" + tab + "]");
        // Maps tab positions 0 to 2 to tracking events. For example, a fling onto the second page
        // selects tab 1 and tracks SwipeEvent.PLAYLIST, while a tap on that tab tracks
        // ButtonEvent.PLAYLIST_SEE_ALL. Positions above 2 are not tracked.
        switch (tab.getPosition()) {
            case 0:
                if (mIsSwipe) {
                    trackSwipe(de.calteto.android.tracking.SwipeEvent.SIMILAR);
                } else {
                    trackButton(ButtonEvent.SIMILAR_SEE_ALL);
                }
                break;
            case 1:
                if (mIsSwipe) {
                    trackSwipe(de.calteto.android.tracking.SwipeEvent.PLAYLIST);
                } else {
                    trackButton(ButtonEvent.PLAYLIST_SEE_ALL);
                }
                break;
            case 2:
                if (mIsSwipe) {
                    trackSwipe(de.calteto.android.tracking.SwipeEvent.FAMILIY);
                } else {
                    trackButton(ButtonEvent.FAMILY_STATIONS_SEE_ALL);
                }
                break;
            default:
                break;
        }
        // Cleared after each selection, so the next change counts as a tap unless another fling
        // happens first.
        mIsSwipe = false;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Walks the first child of the TabLayout, which is taken to hold the tab views, and collects
     * only the direct TextView children of each tab view. Nested text views are not found.
     */
    private List<TextView> getTabsTextViews() {
        List<TextView> textViews = new ArrayList<>();
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    textViews.add((TextView) tabViewChild);
                }
            }
        }
        return textViews;
    }

    private void changeTabsFont() {
        List<TextView> tabsTextViews = getTabsTextViews();
        for (TextView tv : tabsTextViews) {
            tv.setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
        }
    }

    /**
     * The index counts collected text views, not tabs. With one TextView per tab and selected = 1,
     * tab 1 gets alpha 1 and all other tabs get 0.6.
     */
    private void changeTabsAlphaText(int selected) {
        List<TextView> tabsTextViews = getTabsTextViews();
        int index = 0;
        for (TextView tv : tabsTextViews) {
            tv.setTextColor(mTabsTextColor);
            float alpha = index == selected ? 1 : 0.6f;
            tv.setAlpha(alpha);
            index++;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Timber.tag(TAG).d("onPageSelected() called with: position = [" + position + "]");
        mCurrentTab = position;
        if (mViewPager != null) {
            // When the pager exists, its current item replaces the position that was passed in,
            // although the highlight below still uses the passed position.
            mCurrentTab = mViewPager.getCurrentItem();
        }
        changeTabsAlphaText(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next onViewCreated render the tabs again. The fragment list itself is kept, so
        // the same pages are reused.
        isTabsRendered = false;
        for (Fragment frag : mFragments) {
            if (frag instanceof AppIndexingScreen) {
                ((AppIndexingScreen) frag).pageIndexingDisconnect();
            }
        }
    }

    @Override
    public void colorExtracted(int backgroundColor, int textColor) {
        Timber.tag(TAG).d("colorExtracted() called with: backgroundColor = [" + backgroundColor + "], textColor = [" + textColor + "]");
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        renderTabs();
        initToolBar(mBackgroundColor, mTextColor);
        collapsing.setContentScrimColor(mBackgroundColor);
        collapsing.setTitle("");
    }

}
