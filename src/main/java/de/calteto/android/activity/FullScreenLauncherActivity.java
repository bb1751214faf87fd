/*
 * Abstract base activity that gives its subclasses a navigation drawer, an options menu with a
 * cast button, screen tracking and an exit dialog. onCreate locks phones to portrait, injects
 * dependencies, registers for cast state changes when Play Services are available, and builds the
 * drawer. onResume and onPause activate and deactivate the injected FullScreenLauncher, and
 * onResume also tracks the screen. onDestroy releases the drawer and the cast listener. A drawer
 * selection is acted on only when the drawer closes: the app opens the chosen activity and
 * finishes the current one unless it is MainActivity. Static helpers build text about the device,
 * connection, operator and last played station, writing "Unknown" for empty values.
 */
package de.calteto.android.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;

import de.calteto.android.FullScreenLauncher;
import de.calteto.android.R;
import de.calteto.android.fragment.FSPlayerFragment;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.ui.NavigationDrawerWrapper;
import de.calteto.android.util.MenuUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.util.CastUtils;
import de.calteto.player.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Basisklasse für alle Activities, die entweder Tracking ermöglichen sollen, oder einen Dialog bereitstellen, um in den Fullscreen Player kommen zu können.
 */
public abstract class FullScreenLauncherActivity extends BaseAdActivity implements CastStateListener
{
    /**
     * Used as the Timber log tag throughout the class.
     */
    public static final String TAG = FullScreenLauncherActivity.class.getSimpleName();

    public static final float VOLUME_DELTA = 0.03f;

    public static final String ARG_OPEN_IN_TAB = "pos";
    /**
     * Intent extra key holding a drawer menu item id; the start methods below put it, and
     * initDrawer reads it back to mark that item in the new activity's drawer.
     */
    public static final String ARG_NAV_DRAWER_ITEM_D = "itemId";
    /**
     * Static, so it is shared by every instance; initDrawer passes it to each new
     * NavigationDrawerWrapper, and it stays -1 until setNavDrawerScreenTag is called.
     */
    public static int navDrawerCurrentScreen = -1;

    /**
     * The three drawer fields are set in initDrawer during onCreate and nulled in unbindDrawer
     * during onDestroy, so they are only usable between those two calls.
     */
    public DrawerLayout drawerLayout;
    public NavigationDrawerWrapper mNavigationViewWrapper;
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Assigned only when the exit dialog is confirmed and cleared again in onDestroy.
     */
    public ActivityManager mAm;

    /**
     * Stays null when Play Services are unavailable or CastUtils returns no context;
     * onCreateOptionsMenu and onDestroy check it before use.
     */
    public CastContext mCastContext;

    /**
     * {@link Menu} Eintrag zu Cast.
     */
    public MenuItem mMediaRouteMenuItem;

    public SearchView mSearchView;

    /**
     * Per instance: the first trackMainScreen call on a MainActivity that should show discovery
     * clears this flag and skips tracking, so only later resumes are tracked.
     */
    public boolean mMainActivityTrackingFirstTry = true;

    /**
     * Menu, welches mit dem letzten {@link #onCreateOptionsMenu(Menu menu)} Aufruf erstellt wurde.
     */
    public Menu menu;

    /**
     * The three injected fields are null until getComponent().inject(this) runs in onCreate, so
     * nothing may read them before that.
     */
    @Inject
    public Prefs mPrefs;

    @Inject
    public FullScreenLauncher mFullScreenLauncher;

    @Inject
    public Tracker mTracker;

    /**
     * Changes only drawers built afterwards in initDrawer; a drawer that already exists keeps the
     * screen it was given.
     */
    public static void setNavDrawerScreenTag(int id)
    {
        navDrawerCurrentScreen = id;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Hands this activity to the launcher while it is in the foreground; onPause undoes this
        // with deactivate.
        mFullScreenLauncher.activate(this);
        trackMainScreen();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mFullScreenLauncher.deactivate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Orientation is requested before injection and before the drawer is built. Only phones
        // are locked.
        lockForPortraitOrientation();
        getComponent().inject(this);

        if (mPrefs.getIsGooglePlayServicesAvailable() )
        {
            mCastContext = CastUtils.getCastContext(this);
            // Only a non-null context gets the listener, which onDestroy removes under the same
            // conditions.
            if (mCastContext != null)
            {
                mCastContext.addCastStateListener(this);
            }
        }

        mNavigationViewWrapper = null;
        // initDrawer looks up R.id.drawer_layout, R.id.navigationView and R.id.toolbar in the
        // current view hierarchy, so those views must already exist when this runs.
        initDrawer();
    }

    @Override
    public void onCastStateChanged(int newState)
    {
        // Only logs the new state; no UI is changed here.
        Timber.tag(TAG).d("onCastStateChanged() called with %s", newState);
    }

    /**
     * Zeigt den Cast Button im Action Menu oder versteckt ihn, falls das {@link MenuItem} existiert.
     * @param show <code>true</code>, wenn das Icon gezeigt werden soll, <code>false</code>, wenn es versteckt werden soll.
     */
    public static void changeCastButtonVisibility(MenuItem castItem, boolean show)
    {
        // A null item, for example before the menu exists, makes this a no-op.
        if (castItem != null)
        {
            castItem.setVisible(show);
        }
    }


    /**
     * @return true wenn der CastButton sichtbar ist, sonst false
     */
    public boolean isCastButtonVisible() {
        // Stays false when no menu has been created yet or the menu has no cast item.
        boolean ret = false;

        if (menu != null) {
            MenuItem castItem = menu.findItem(R.id.media_route_menu_item);
            if (castItem != null) {
                ret = castItem.isVisible();
            }
        }

        return ret;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        // Kept so that isCastButtonVisible can look up the cast item later.
        this.menu = menu;

        // hide menu items for Info-, Timer- and Alarm-Activity
        if(this instanceof InfoActivity || this instanceof TimerActivity || this instanceof AlarmActivity) {
            inflater.inflate(R.menu.menu_empty, menu);
        }
        else if(this instanceof SearchActivity) {
            // search view is part of searchable activity
            inflater.inflate(R.menu.menu_global_with_searchable, menu);
        }
        else {

            // Every subclass not matched above, MainActivity included, gets the main menu.
            inflater.inflate(R.menu.menu_main_activity, menu);
        }

        // Without Play Services or a cast context, mMediaRouteMenuItem keeps its old value, which
        // is null unless set on an earlier call.
        if (mPrefs.getIsGooglePlayServicesAvailable() && mCastContext != null)
        {
            mMediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        }

        // Returning true lets Android display the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Every item except the toolbar home button is handled by MenuUtils together with the
        // tracker; the home button simply finishes this activity.
        if (id != android.R.id.home) {
            return MenuUtils.onOptionsItemSelected(this, item, mTracker);
        }

        finish();

        return true;
    }

    /**
     * Shows the full screen player fragment in R.id.container_fullscreen. An instance already
     * registered under FSPlayerFragment.TAG is reused, and the transaction is committed only when
     * that fragment is not yet added, so repeated calls do not stack copies.
     */
    public void displayFSPFragment() {

        int containerId = R.id.container_fullscreen;

        FSPlayerFragment fspFragment = (FSPlayerFragment)getSupportFragmentManager().
                findFragmentByTag(FSPlayerFragment.TAG);

        if (fspFragment == null) {
            fspFragment = FSPlayerFragment.newInstance(false);
        }

        if (!fspFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, fspFragment, FSPlayerFragment.TAG)
                    .commit();
        }
    }

    /**
     * Do not allow auto rotate for phones.
     */
    private void lockForPortraitOrientation()
    {
        // Tablets keep the default orientation behaviour.
        if (!DeviceUtils.isTablet(getApplicationContext()))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy()
    {
        // Cleanup runs before super.onDestroy. unbindDrawer needs the drawer fields that onCreate
        // set.
        mAm = null;
        mMediaRouteMenuItem = null;
        unbindDrawer();
        if (mPrefs.getIsGooglePlayServicesAvailable() && mCastContext != null)
        {
            mCastContext.removeCastStateListener(this);
        }
        super.onDestroy();
    }

    /**
     * Overrides the inherited hook with an empty body.
     */
    @Override
    public void onResumeProc()
    {
    }

    public void setHomeAsChosen()
    {
        // Requires the wrapper built in initDrawer, so it must be called between onCreate and
        // onDestroy.
        mNavigationViewWrapper.setHomeAsChoosen();
    }

    public void setDiscoverAsChosen()
    {
        mNavigationViewWrapper.setDiscoverAsChoosen();
    }

    /**
     * Erzeugt die Behavior für das Navigation Drawer und setzt den aktuellen Screen korrekt.
     */
    private void initDrawer()
    {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The wrapper shows the user name and image from prefs and marks the shared static current
        // screen.
        mNavigationViewWrapper = new NavigationDrawerWrapper((NavigationView) findViewById(R.id.navigationView), drawerLayout, mPrefs.getName(), mPrefs.getUserImage(), navDrawerCurrentScreen);

        Bundle b = getIntent().getExtras();

        //für Menü-ItemID Aktualisierung im NavDrawer
        if (b != null && b.containsKey(ARG_NAV_DRAWER_ITEM_D))
        {
            // An id passed through the intent overrides the static current screen, e.g.
            // DiscoverActivity started by startDiscoverActivity marks navDrawerDiscover.
            mNavigationViewWrapper.chooseCurrentItem(b.getInt(ARG_NAV_DRAWER_ITEM_D));
        }

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, (Toolbar) findViewById(R.id.toolbar), R.string.drawer_open, R.string.drawer_close)
        {
            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
                // The drawer view's tag works as a one-shot flag: any non-null tag triggers
                // navigation once, and clearing it means a later close with no new tag does
                // nothing.
                if (drawerView.getTag() == null) return;
                drawerView.setTag(null);

                // Example: choosing Favorites while in DiscoverActivity calls
                // FavoritesActivity.show when the drawer closes, then finishCurrent finishes
                // DiscoverActivity.
                switch (mNavigationViewWrapper.getClickedItemId())
                {
                    case R.id.navDrawerHome:
                        startHomeActivity();
                        break;
                    case R.id.navDrawerDiscover:
                        startDiscoverActivity();
                        break;
                    case R.id.navDrawerFavoriten:
                        startFavoritesActivity();
                        break;
                    case R.id.navDrawerLocalStations:
                        startLocalStations();
                        break;
                    case R.id.navDrawerPrime:
                        PrimeTeaserActivity.launch(FullScreenLauncherActivity.this);
                        // The Prime teaser click is tracked after the teaser activity is launched.
                        mTracker.trackPrimeTeaserClickNavDrawer();
                        break;
                    case R.id.navDrawerSleeptimer:
                        showTimerSetupDisplay();
                        break;
                    case R.id.navDrawerAlarm:
                        showAlarmSetupDisplay();
                        break;
                    case R.id.navDrawerSettings:
                        InfoActivity.showSettings(FullScreenLauncherActivity.this, false, R.id.navDrawerSettings);
                        // Settings and About finish the current activity, except MainActivity,
                        // after launching InfoActivity.
                        finishCurrent();
                        break;
                    case R.id.navDrawerAbout:
                        InfoActivity.showAbout(FullScreenLauncherActivity.this, false, R.id.navDrawerAbout);
                        finishCurrent();
                        break;
                    case R.id.navDrawerExit:
                        // Nothing stops until the user confirms the dialog.
                        showExitDialog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }
        };

        // Main, Discover and Favorites show the drawer indicator; all other subclasses show the up
        // arrow, whose click is routed to onSupportNavigateUp below.
        if (this instanceof MainActivity || this instanceof DiscoverActivity || this instanceof FavoritesActivity)
        {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        else
        {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }

        drawerLayout.addDrawerListener(drawerToggle);
        // Syncs the indicator with the drawer's current open or closed state after the listener is
        // attached.
        drawerToggle.syncState();
        drawerToggle.setToolbarNavigationClickListener(v -> onSupportNavigateUp());
    }

    /**
     * Always starts MainActivity, even from MainActivity itself. With CLEAR_TOP, an existing
     * MainActivity in the task has the activities above it finished, so the current one is not
     * finished explicitly here.
     */
    public void startHomeActivity()
    {
        Intent homeActivity = new Intent(this, MainActivity.class);
        homeActivity.putExtra(ARG_NAV_DRAWER_ITEM_D, R.id.navDrawerHome);
        homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeActivity);
    }

    public void startFavoritesActivity()
    {
        // Does nothing when already on favorites, so the screen is not reopened.
        if (!(this instanceof FavoritesActivity))
        {
            FavoritesActivity.show(this);
            finishCurrent();
        }
    }

    /**
     * Finishes the current activity unless it is the MainActivity.
     */
    private void finishCurrent()
    {
        // MainActivity is never finished, so it stays on the back stack under the screen just
        // opened.
        if (!(this instanceof MainActivity))
        {
            finish();
        }
    }

    /**
     * Starts Discover with its drawer id, then finishes the current activity unless it is
     * MainActivity or already Discover.
     */
    public void startDiscoverActivity()
    {
        if (!(this instanceof DiscoverActivity))
        {
            Intent discoverActivity = new Intent(this, DiscoverActivity.class);
            discoverActivity.putExtra(ARG_NAV_DRAWER_ITEM_D, R.id.navDrawerDiscover);
            startActivity(discoverActivity);
            finishCurrent();
        }
    }

    public void startLocalStations()
    {
        if (!(this instanceof StationListActivity))
        {
            StationListActivity.showFromNavDrawer(this, StationSectionType.LOCAL_STATIONS, R.id.navDrawerLocalStations);
            finishCurrent();
        }
    }

    /**
     * The listener is removed while drawerLayout and drawerToggle are still set; the fields are
     * nulled only afterwards.
     */
    private void unbindDrawer()
    {
        drawerLayout.removeDrawerListener(drawerToggle);
        drawerLayout = null;
        mNavigationViewWrapper = null;
        drawerToggle.setToolbarNavigationClickListener(null);
        drawerToggle = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    private void showExitDialog()
    {
        final FullScreenLauncherActivity activity = this;
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.rde_menu_Exit)).setMessage(getString(R.string.rde_menu_Exit_dialog_text)).setPositiveButton(android.R.string.ok, (dialog1, which) ->
        {

            mTracker.trackButton(ButtonEvent.EXIT_OK);
            // On OK the app tracks the click, stops through the inherited stop(), cancels its
            // notifications and stops MusicService before the task is closed.
            activity.stop();

            // Cancel all notifications of the app
            activity.cancelExistingNotifications();

            Intent musicServiceIntent = new Intent();
            musicServiceIntent.setClass(activity, MusicService.class);
            activity.stopService(musicServiceIntent);

            if (DeviceUtils.isLollipopOrAbove())
            {
                activity.mAm = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                if (activity.mAm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    List<ActivityManager.AppTask> tasks = activity.mAm.getAppTasks();
                    if (tasks != null)
                    {
                        // finishAndRemoveTask finishes every activity in that app task and removes
                        // it from the recent tasks list.
                        tasks.get(0).finishAndRemoveTask();
                    }
                }
            }
            else
            {
                // Before Lollipop the app instead ends its own process outright.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        }).setNegativeButton(android.R.string.cancel, (dialogInterface, i) ->
        {
            // Cancel only records the event; the dialog closes and nothing else changes.
            mTracker.trackButton(ButtonEvent.EXIT_CANCEL);
        }).setIcon(R.mipmap.ic_launcher).create();
        // The dialog is shown only while the activity is not finishing, because a dialog cannot be
        // shown reliably for a window that is going away.
        if (!isFinishing())
        {
            dialog.show();
        }
    }

    private void cancelExistingNotifications()
    {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
        {
            Timber.tag(TAG).w("Severe state problem, unable to retrieve system service %s", Context.NOTIFICATION_SERVICE);
            return;
        }

        // cancelAll removes every notification this app has posted; a missing service only logs a
        // warning.
        notificationManager.cancelAll();
    }

    public void showTimerSetupDisplay()
    {
        // Like the other start methods: no-op when already there; otherwise start with the drawer
        // id and finish the current activity unless it is MainActivity.
        if (!(this instanceof TimerActivity))
        {
            Timber.tag(TAG).d("Show timer setup");
            Intent timerActivity = new Intent(this, TimerActivity.class);
            timerActivity.putExtra(ARG_NAV_DRAWER_ITEM_D, R.id.navDrawerSleeptimer);
            startActivity(timerActivity);
            finishCurrent();
        }
    }

    public void showAlarmSetupDisplay()
    {
        if (!(this instanceof AlarmActivity))
        {
            Timber.tag(TAG).d("Show alarm setup");
            Intent alarmActivity = new Intent(this, AlarmActivity.class);
            alarmActivity.putExtra(ARG_NAV_DRAWER_ITEM_D, R.id.navDrawerAlarm);
            startActivity(alarmActivity);
            finishCurrent();
        }
    }

    private String getApplicationVersion()
    {
        String buildType = "primeNetGoogle";
        // Builds four lines: app name, default language, build type and version.
        return String.format("%s\nlocale: %s\nbuild_type: %s\nVersion: %s", getString(R.string.app_name), Locale.getDefault().getLanguage(), buildType, "4.10.1");
    }

    public static String getSystemDetails()
    {
        // Example: an empty model, release "13" and language "de" give "Unknown - Android OS - 13
        // - de".
        return getOrDefault(Build.MODEL) + " - Android OS - " + getOrDefault(Build.VERSION.RELEASE) + " - " + getOrDefault(Locale.getDefault().getLanguage());
    }

    public static String getConnectionDetails(ConnectivityMonitor connectionMonitor)
    {
        // Requires a non-null monitor and state; the enum name is printed, e.g. "Connection: "
        // plus the state's name.
        return "Connection: " + getOrDefault(connectionMonitor.getState().name());
    }

    public static String getOperatorName(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Requires the telephony service; an empty operator name yields "Operator: Unknown".
        return "Operator: " + getOrDefault(tm.getNetworkOperatorName());
    }

    public static String getLastPlayedStationNameAndId(Prefs prefs)
    {
        SimplePlayable lastPlayedStation = prefs.getLastPlayedStation();
        // Only the name is defaulted, and the id is printed as is; for a station with an empty
        // name and id 42 the result is "Last Played Station:Unknown (42)". prefs must return a
        // non-null station.
        return String.format("Last Played Station:%s (%s)", getOrDefault(lastPlayedStation.getName()), lastPlayedStation.getStationId());
    }

    public static String getOrDefault(String s)
    {
        // TextUtils.isEmpty is true for both null and "", so both become "Unknown".
        return TextUtils.isEmpty(s) ? "Unknown" : s;
    }

    public void initMainScreenToolbar(String title)
    {
        // getSupportActionBar() must be non-null, so an action bar must be in place before this is
        // called; the icon is removed and the title set.
        getSupportActionBar().setShowHideAnimationEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(null);
        getSupportActionBar().setTitle(title);
    }

    public void trackMainScreen()
    {
        // All three conditions must hold, so only a MainActivity's first call while discovery
        // should show is skipped.
        if (this instanceof MainActivity && mMainActivityTrackingFirstTry && mPrefs.shouldShowDiscovery())
        {
            // Do not track first opening of Main Activity (in case onboarding is shown)
            mMainActivityTrackingFirstTry = false;
            return;
        }

        ScreenEvent event = new ScreenEvent();
        // Only Favorites, Main and Discover map to a screen event; any other subclass leaves event
        // null, and nothing is tracked.
        if (this instanceof FavoritesActivity)
        {
            event.event = ScreenEvent.ScreenEventTypes.FAVORITES_STATIONS_DATE;
        } else if (this instanceof MainActivity)
        {
            event.event = ScreenEvent.ScreenEventTypes.HOME;
        } else if (this instanceof DiscoverActivity)
        {
            event.event = ScreenEvent.ScreenEventTypes.DISCOVER;
        }

        if (event.event != null)
        {
            mTracker.trackScreen(event, true);
        }
    }

    /**
     * Media route dialog factory that records a tracking event every time a cast chooser or
     * controller dialog fragment is created; it holds the tracker weakly so the factory does not
     * keep it alive.
     */
    private static class MyMediaRouteDialogFactory extends MediaRouteDialogFactory
    {
        public WeakReference<Tracker> mWeakTracker;

        public MyMediaRouteDialogFactory(Tracker tracker)
        {
            mWeakTracker = new WeakReference<Tracker>(tracker);
        }

        @NonNull
        @Override
        public MediaRouteControllerDialogFragment onCreateControllerDialogFragment()
        {
            // The event is tracked before the default fragment is built and returned.
            trackCastCastDialog();
            return super.onCreateControllerDialogFragment();
        }

        @NonNull
        @Override
        public MediaRouteChooserDialogFragment onCreateChooserDialogFragment()
        {
            trackCastChooserDialog();
            return super.onCreateChooserDialogFragment();
        }

        public void trackCastChooserDialog()
        {
            // Once the weak reference is cleared, the dialog still opens but nothing is tracked.
            Tracker tracker = mWeakTracker.get();
            if (tracker != null)
            {
                Map<String, String> tagsMap = new HashMap<String, String>();
                tagsMap.put("subContent", "Cast");

                ScreenEvent event = new ScreenEvent(ScreenEvent.ScreenEventTypes.CAST_CAST_DIALOG);

                tracker.trackScreen(event, true);
            }
        }

        public void trackCastCastDialog()
        {
            Tracker tracker = mWeakTracker.get();
            if (tracker != null)
            {
                Map<String, String> tagsMap = new HashMap<String, String>();
                tagsMap.put("subContent", "Cast");

                ScreenEvent event = new ScreenEvent(ScreenEvent.ScreenEventTypes.CAST_CAST_DIALOG);

                tracker.trackScreen(event, true);
            }
        }
    }
}
