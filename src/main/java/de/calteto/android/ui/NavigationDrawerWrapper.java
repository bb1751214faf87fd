/*
 * Builds the drawer menu: the constructor takes the navigation view's first header view and its
 * RecyclerView, then init fills the list of entries and attaches a vertical list adapter. The id
 * of the chosen entry lives in the static CURRENT_ITEM, so every wrapper and static callers such
 * as setClickedItem read and write the same value. Highlighting a row is handed to the adapter
 * through chooseCurrentItem.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.content.res.Resources;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.navigation.NavDrawerAdapter;
import de.calteto.android.navigation.NavDrawerItem;
import de.calteto.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerWrapper {

    public static final String TAG = NavigationDrawerWrapper.class.getSimpleName();
    public static final int ITEM_INVALID = -1;
    /**
     * Shared by all instances; holds a menu item id such as R.id.navDrawerHome, or ITEM_INVALID
     * when nothing is recorded.
     */
    public static int CURRENT_ITEM = ITEM_INVALID;

    public NavDrawerAdapter mAdapter;

    public NavigationView mNavigationView;
    public View mHeaderView;
    public DrawerLayout mDrawerLayout;

    public RecyclerView recView;

    public NavigationDrawerWrapper(
            NavigationView navigationView,
            DrawerLayout drawer,
            String userName,
            String userImage,
            int itemResId) {

        mNavigationView = navigationView;
        mHeaderView = mNavigationView.getHeaderView(0);
        mDrawerLayout = drawer;

        recView = (RecyclerView) mNavigationView.findViewById(R.id.recView);

        // init reads recView, so it must be assigned before this call; the list's own context
        // supplies the resources for the labels.
        init(recView.getContext());
    }

    private void init(Context con) {
        Resources res = con.getResources();

        // item type 0: regular entry, 1: prime teaser entry
        List<NavDrawerItem> items = new ArrayList<NavDrawerItem>();
        // These entries are the navigation package's item class, not the ui row view of the same
        // name; the arguments are type, menu id, icon and label, and the list order is the display
        // order.
        items.add(new NavDrawerItem(0, R.id.navDrawerHome, R.drawable.ic_home_black,
                res.getString(R.string.nav_drawer_item_home)));
        items.add(new NavDrawerItem(0, R.id.navDrawerFavoriten, R.drawable.ic_favorite_border_black_24dp,
                res.getString(R.string.rde_label_favorites)));
        items.add(new NavDrawerItem(0, R.id.navDrawerDiscover, R.drawable.ic_explore_black_24dp,
                res.getString(R.string.rde_menu_discover)));

        items.add(new NavDrawerItem(0, R.id.navDrawerLocalStations, R.drawable.ic_location_on_white_24dp,
                res.getString(R.string.rde_label_localStations)));

        items.add(new NavDrawerItem(0, R.id.navDrawerAlarm, R.drawable.ic_alarm_black_24dp,
                res.getString(R.string.rde_btn_alarm)));
        items.add(new NavDrawerItem(0, R.id.navDrawerSleeptimer, R.drawable.ic_snooze_black_24dp,
                res.getString(R.string.rde_label_sleepTimer)));
        items.add(new NavDrawerItem(0, R.id.navDrawerAbout, R.drawable.ic_info_outline_black_24dp,
                res.getString(R.string.nav_drawer_item_about)));
        items.add(new NavDrawerItem(0, R.id.navDrawerSettings, R.drawable.ic_settings_black,
                res.getString(R.string.navDrawerSettings)));

        LinearLayoutManager lm = new LinearLayoutManager(con);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recView.setLayoutManager(lm);

        // The prime teaser entry is added only when the app allows teasers and the remote flag is
        // true; it has an empty label and sits just before Exit, so Exit stays last either way.
        if (AppUtils.shouldShowPrimeTeasers()) {
            boolean showPrimePromotion = RemoteConfigManager.INSTANCE.getBoolean("prime_teaser_navigation_drawer");
            if (showPrimePromotion) {
                items.add(new NavDrawerItem(1, R.id.navDrawerPrime, R.drawable.notification_icon, ""));
            }
        }

        items.add(new NavDrawerItem(0, R.id.navDrawerExit, R.drawable.ic_power_settings_new_black_24dp,
                res.getString(R.string.rde_menu_Exit)));

        mAdapter = new NavDrawerAdapter(con, items, mNavigationView, mDrawerLayout);
        recView.setAdapter(mAdapter);
    }

    public void setHomeAsChoosen() {
        // Records home as the current item and highlights its row; the Discover variant below does
        // the same for its entry.
        CURRENT_ITEM = R.id.navDrawerHome;
        chooseCurrentItem(R.id.navDrawerHome);
    }

    public void setDiscoverAsChoosen() {
        CURRENT_ITEM = R.id.navDrawerDiscover;
        chooseCurrentItem(R.id.navDrawerDiscover);
    }

    /**
     * Static so the choice can be stored without a wrapper instance; it only records the id and
     * leaves the highlighted row unchanged.
     */
    public static void setClickedItem(int itemId) {
        CURRENT_ITEM = itemId;
    }

    public void chooseCurrentItem(int navItemId) {
        // Does nothing while no adapter is attached.
        if (mAdapter != null) {
            mAdapter.markItemAsChoosen(navItemId);
        }
    }

    public int getClickedItemId() {
        return CURRENT_ITEM;
    }

    /**
     * Forgets the recorded choice, after which getClickedItemId returns ITEM_INVALID (-1).
     */
    public void resetTag() {
        CURRENT_ITEM = ITEM_INVALID;
    }

}
