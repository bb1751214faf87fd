/*
 * Shows the user's favorites on a three-tab screen: saved stations, saved podcasts, and songs
 * sorted chronologically. The static show methods build an intent through produceIntent, which
 * marks the favorites drawer entry, and add a "pos" extra. The NewTask variants also set
 * FLAG_ACTIVITY_NEW_TASK, so they can start the screen from contexts that are not activities.
 * onCreate registers the tabs with TabsActivity before calling its own onCreate.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.fragment.MyFavoriteStationsFragment;
import de.calteto.android.fragment.MySongsFragment;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.player.util.DeviceUtils;

public class FavoritesActivity extends TabsActivity {

    /**
     * Tab positions. They match the order in which onCreate adds the tabs: stations first,
     * podcasts second, songs third. Keep the two in step.
     */
    public static final int POS_STATIONS = 0;
    public static final int POS_PODCASTS = 1;
    public static final int POS_SONGS = 2;

    @NonNull
    public static Intent produceIntent(Context con) {
        Intent intent = new Intent(con, FavoritesActivity.class);
        // itemId carries the navigation drawer entry id that belongs to this screen.
        intent.putExtra("itemId", R.id.navDrawerFavoriten);
        return intent;
    }

    public static void  show(Context con) {
        Intent intent = produceIntent(con);
        intent.putExtra("pos", POS_STATIONS);
        con.startActivity(intent);
    }

    public static void  showNewTask(Context con) {
        Intent intent = produceIntent(con);
        intent.putExtra("pos", POS_STATIONS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    public static void  showPodcastsNewTask(Context con) {
        Intent intent = produceIntent(con);
        intent.putExtra("pos", POS_PODCASTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    public static void  showSongsNewTask(Context con) {
        Intent intent = produceIntent(con);
        intent.putExtra("pos", POS_SONGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tabs are added before super.onCreate, unlike DiscoverActivity, which calls super first.
        // The stations and podcasts tabs use one fragment class and differ only in the boolean
        // argument: false for stations, true for podcasts.
        addFragment(MyFavoriteStationsFragment.newInstance(false), getString(R.string.rde_label_stations),
                ScreenEvent.ScreenEventTypes.FAVORITES_STATIONS_DATE);

        addFragment(MyFavoriteStationsFragment.newInstance(true), getString(R.string.rde_label_podcasts),
                ScreenEvent.ScreenEventTypes.FAVORITES_PODCASTS_DATE);

        addFragment(MySongsFragment.newInstance(BookmarkProvider.SortType.CHRONOLOGICAL), getString(R.string.rde_label_songs),
                ScreenEvent.ScreenEventTypes.FAVORITES_SONGS_DATE);

        super.onCreate(savedInstanceState);
        initMainScreenToolbar(getString(R.string.rde_label_favorites));

        if (DeviceUtils.isTablet(getApplicationContext())) {
            displayFSPFragment();
        }
    }

    /**
     * Same teardown as DiscoverActivity: the application's component callbacks are unregistered
     * before the base onDestroy. The cast needs the application to be a RadioDeApplication.
     */
    @Override
    public void onDestroy() {
        ((RadioDeApplication) getApplicationContext()).forceUnregisterComponentCallbacks();
        super.onDestroy();
    }
}
