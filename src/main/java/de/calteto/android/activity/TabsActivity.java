/*
 * Base activity that shows registered fragments as pages of a ViewPager, with a TabLayout strip
 * above them. Subclasses register tabs through addFragment before this onCreate runs, filling
 * three parallel lists: fragments, titles and screen event types. onCreate injects dependencies
 * and builds the pager and tabs only if at least one fragment was registered. A page change
 * updates mCurrentTab, fades the unselected tab labels and reports a screen segment for tracking
 * fragments. onStop saves the selected tab to prefs, and onDestroy disconnects app indexing on the
 * fragments.
 */
package de.calteto.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.adapter.TabsFragmentPagerAdapter;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.fragment.BaseTrackingRecyclerViewFragment;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.util.FlavorUtils;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.util.FontManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class TabsActivity extends FullScreenLauncherActivity implements ViewPager.OnPageChangeListener, BaseAdActivity.StickyBannerListener
{
        public static final String TAG = TabsActivity.class.getSimpleName();

        public static final String CURRENT_TAB_KEY = "current_tab";

        /**
         * Parallel lists: index i in each one describes the same tab. addFragment appends to all
         * three together, which keeps their sizes equal.
         */
        public List<Fragment> mFragments = new ArrayList<Fragment>();
        public List<String> mPageTitles = new ArrayList<String>();
        public List<ScreenEvent.ScreenEventTypes> mScreenEvent = new ArrayList<ScreenEvent.ScreenEventTypes>();

        public ViewPager mViewPager;
        public TabLayout tabLayout;

        /**
         * Index into the three lists. It starts at 0 and changes only in onPageSelected.
         */
        public int mCurrentTab;

        @Inject
        public SessionProvider mSessionProvider;


        /**
         * Casts the pager's layout params to MarginLayoutParams, so the pager's parent must supply
         * margin-capable params. Without a pager, nothing happens.
         */
        public void setmViewPagerMarginsToZero() {
                if (mViewPager != null) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
                        mlp.bottomMargin = 0;
                        mViewPager.setLayoutParams(mlp);
                }
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                getComponent().inject(this);
                mPrefs.setFirstTimeUseForDummyVast(true);
                // With no registered fragments, mViewPager and tabLayout stay null. onStop and
                // setmViewPagerMarginsToZero check for that.
                if(mFragments.size()>0) {
                        setupViewPagerAndTabs();
                }

                setStickyBannerListener(this);
        }

        @Override
        public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                Timber.tag(TAG).d("onNewIntent() called with: intent = [" + intent + "]");
        }

        @Override
        public void mediaBrowserConnected() {

        }


        /**
         * Must run before onCreate builds the pager. The adapter gets the fragment count at setup,
         * so a tab added later never shows.
         */
        public void addFragment(Fragment fragment, String title, ScreenEvent.ScreenEventTypes eventType) {
                mFragments.add(fragment);
                mPageTitles.add(title);
                mScreenEvent.add(eventType);
        }



        /**
         * Keeping the offscreen limit equal to the tab count keeps every page alive. For example,
         * three tabs give a limit of 3, and no tab's fragment is torn down while swiping.
         */
        private void setupViewPagerAndTabs() {

                mViewPager = (ViewPager) findViewById(R.id.viewPager);
                TabsFragmentPagerAdapter myFragmentPageAdapter = new TabsFragmentPagerAdapter(this, getSupportFragmentManager(), mPageTitles, mFragments.size());
                mViewPager.addOnPageChangeListener(this);

                mViewPager.setOffscreenPageLimit(mFragments.size());
                mViewPager.setAdapter(myFragmentPageAdapter);
                tabLayout = (TabLayout) findViewById(R.id.tabslay);
                tabLayout.setTabTextColors(getResources().getColor(R.color.tab_not_selected), Color.WHITE);
                tabLayout.setDrawingCacheBackgroundColor(getResources().getColor(R.color.radio_green));
                for(Fragment fragment:mFragments) {
                        myFragmentPageAdapter.addFragment(fragment);
                }

                // Each tab gets an inflated tab_textview as its custom view before the strip is
                // tied to the pager.
                for (int i = 0; i < mFragments.size(); i++) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        TextView textview = (TextView) getLayoutInflater().
                                inflate(R.layout.tab_textview, null);
                        tab.setCustomView(textview);
                        tabLayout.addTab(tab);
                }


                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setVisibility(View.VISIBLE);
                changeTabsFont();
                // The prime flavor removes the pager's bottom margin up front. Other flavors keep
                // it unless an ad fails to load.
                if(FlavorUtils.isPrime()) {
                        setmViewPagerMarginsToZero();
                }
        }

        // collects the TextViews inside each tab of the TabLayout's strip
        private List<TextView> getTabsTextViews() {
                List<TextView> textViews = new ArrayList<>();
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                int tabsCount = vg.getChildCount();
                for (int j = 0; j < tabsCount; j++) {
                        ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                        int tabChildsCount = vgTab.getChildCount();
                        for (int i = 0; i < tabChildsCount; i++) {
                                View tabViewChild = vgTab.getChildAt(i);
                                // Only direct TextView children of a tab view count; a TextView
                                // nested deeper inside a tab is not found.
                                if (tabViewChild instanceof TextView) {
                                        textViews.add((TextView) tabViewChild);
                                }
                        }
                }
                return textViews;
        }

        private void changeTabsFont() {
                for (TextView tv : getTabsTextViews()) {
                        tv.setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
                }
        }

        /**
         * Relies on the list order from getTabsTextViews matching tab positions, which holds when
         * each tab yields exactly one TextView. Example: three tabs with position 1 selected get
         * alphas 0.6, 1.0 and 0.6.
         */
        private void changeTabsAlphaText(int selectedPosition) {
                int j = 0;
                for (TextView tv : getTabsTextViews()) {
                        tv.setTextColor(Color.WHITE);
                        tv.setAlpha(j == selectedPosition ? 1.0f : 0.6f);
                        j++;
                }
        }

        @Override
        public void onStop() {
                super.onStop();
                if(mViewPager!=null) {
                        // Skipped when no pager was built, so nothing is stored for a screen
                        // without tabs.
                        mPrefs.storeLastSelectedTab(mViewPager.getCurrentItem());
                }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                return MenuUtils.onOptionsItemSelected(this,item,mTracker)
                        || super.onOptionsItemSelected(item) ;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
                mCurrentTab=position;

                if(mViewPager!=null) {
                        // The pager's current item overrides the callback's position, but the
                        // label fading and the event below still use position.
                        mCurrentTab = mViewPager.getCurrentItem();
                }
                changeTabsAlphaText(position);
                trackScreen(mScreenEvent.get(position));


        }

        /**
         * Reports the event that is passed in, not the one stored for mCurrentTab, and only when
         * the fragment at mCurrentTab is a BaseTrackingRecyclerViewFragment. mCurrentTab must lie
         * within the lists, or get() throws.
         */
        public void trackScreen(ScreenEvent.ScreenEventTypes event) {
                Fragment selectedFragment = mFragments.get(mCurrentTab);
                ScreenEvent.ScreenEventTypes screenEventType = mScreenEvent.get(mCurrentTab);
                if (selectedFragment instanceof BaseTrackingRecyclerViewFragment) {
                        ScreenEvent chartTitleEvent = new ScreenEvent();
                        chartTitleEvent.event = event;

                        mTracker.trackScreenSegment(chartTitleEvent);
                }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


        @Override
        public void onPause() {
                super.onPause();
                // The banner container is hidden on every pause.
                findBannerAdContainer().setVisibility(View.GONE);
        }

        @Override
        public void onBackPressed() {
                // Pops the fragment back stack one entry at a time. Only when the stack is empty
                // does the default back handling run.
                if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        this.getSupportFragmentManager().popBackStack();
                } else {
                        super.onBackPressed();
                }
        }



        @Override
        public void onResumeProc() {

                super.onResumeProc();
        }

        @Override
        public void onDestroy() {
                // Fragments that do app indexing are disconnected before super.onDestroy. The
                // sticky banner listener set in onCreate is cleared as well.
                for (Fragment frag: mFragments) {
                        if (frag instanceof AppIndexingScreen) {
                                ((AppIndexingScreen)frag).pageIndexingDisconnect();
                        }
                }
                setStickyBannerListener(null);
                super.onDestroy();
        }

        @Override
        public void onAdLoad() {

        }

        @Override
        public void onAdFailed() {
                // When an ad fails to load, the pager's bottom margin is removed; if no pager
                // exists, nothing happens.
                setmViewPagerMarginsToZero();

        }
}
