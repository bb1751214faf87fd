/*
 * Hosts the app's main screen: four tab host fragments (home, radio, podcast, search) switched
 * through a bottom navigation bar, a sticky and a fullscreen player, and the network, alarm,
 * sleep-timer and Cast prompts around playback. onCreate builds or reuses the tab fragments and
 * then wires the player view model, the bottom nav controller and the intent handling, in that
 * order. Tab changes go through navigationListener into navigateTo, which records a back-stack
 * entry per switch. onBackPressed replays those entries through backStackListener. The network
 * checks return whether an action may go ahead, showing a snackbar or a reusable dialog when it
 * may not.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavController;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.ui.fragment.FullscreenPlayerFragment;
import de.calteto.android.ui.fragment.StickyPlayerFragment;
import de.calteto.android.ui.fragment.home.HomeSubHostFragment;
import de.calteto.android.ui.logic.FullScreenPlayerController;

import app.common.core.alarm.AlarmPlayer;
import app.common.core.data.network.ConnectivityChecker;
import app.common.core.data.prefs.Preferences;
import app.common.core.data.state.helpers.AppStateHolder;
import app.common.core.data.state.helpers.StartupHelper;
import app.common.core.data.time.TimeFormatter;
import app.common.core.data.tracking.screen.ScreenTracker;
import app.common.core.di.AppComponent;
import app.common.core.di.ComponentProvider;
import app.common.core.launch.LaunchTasks;
import app.common.core.messages.SnackbarMessage;
import app.common.core.navigation.BottomNavController;
import app.common.core.playback.PlaybackUtils;
import app.common.core.repository.DataManager;
import app.common.core.repository.MediaRepository;
import app.common.core.settings.PreferenceKey;
import app.common.core.settings.PreferenceStore;
import app.common.core.settings.PreferenceValue;
import app.common.core.ui.PlaybackActivity;
import app.common.core.ui.SleepTimerLayoutListener;
import app.common.core.ui.callbacks.PlaybackCallbacks;
import app.common.core.ui.callbacks.Reloadable;
import app.common.core.ui.dialogs.AlarmDialog;
import app.common.core.ui.dialogs.WifiSwitchDialogs;
import app.common.core.ui.dialogs.WifiSwitchDownloadDialog;
import app.common.core.ui.dialogs.WifiSwitchStreamDialog;
import app.common.core.ui.host.MainNavigator;
import app.common.core.ui.host.PodcastHostFragment;
import app.common.core.ui.host.RadioHostFragment;
import app.common.core.ui.host.Refreshable;
import app.common.core.ui.host.search.NavigationFragment;

import shared.util.helpers.AppUtils;

import timber.log.Timber;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Besides the playback activity base, listens to connectivity changes, alarm starts and the Wi-Fi
 * switch dialogs, so it is the single place that reacts to all of them.
 */
public class MainActivity extends PlaybackActivity implements
        PlaybackCallbacks, ConnectivityChecker.Listener, AlarmPlayer.Listener, WifiSwitchDialogs.Listener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Both views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.bottom_navigation) public BottomNavigationView mBottomNavView;
    @BindView(R.id.sleeptimer_infobar) public TextView mSleeptimerInfo;

    /**
     * Kept so onPause and onNetworkChanged2 can dismiss the last network snackbar; set to null
     * after each dismissal.
     */
    public Snackbar snackbar;
    /**
     * The three dialog fields are created lazily on first use and then reused; onPause dismisses
     * the download and alarm ones if they exist.
     */
    public DialogFragment wifiSwitchDownloadDialog;
    public DialogFragment wifiSwitchStreamDialog;
    public DialogFragment alarmDialog;
    /**
     * Extras of the last ACTION_SEARCH intent, kept until notifyFragmentPanelMediaReady2 manages
     * to play from them.
     */
    public Bundle searchParams;

    public MenuItem castMenuItem;

    public StartupHelper startupHelper;
    /**
     * Despite its name this is the AlarmPlayer; onCreate adds this activity to its listeners and
     * onDestroy removes it, and several paths call its stop().
     */
    public AlarmPlayer connectivityNotifier;
    public Preferences preferences;
    public ConnectivityChecker networkState;
    public ScreenTracker screenTracker;
    public MediaRepository playerViewModel;
    public DataManager appStarter;
    public BottomNavController bottomNavController;

    public MainNavigator radioFragment;
    public MainNavigator podcastFragment;
    public MainNavigator searchFragment;
    public MainNavigator homeFragment;
    /**
     * Always one of the four hosts above once onCreate has set up the tabs; every tab switch,
     * back-stack replay and state restore reassigns it, and the bottom nav selection is kept in
     * step with it.
     */
    public MainNavigator activeFragment;

    public StickyPlayerFragment stickyPlayer;
    public FullScreenPlayerController fullScreenController;

    /**
     * One-shot flag read by navigateTo: when set, reselecting the current tab clears the flag
     * instead of popping that tab to its root.
     */
    public boolean ignoreNextPopToRoot;
    /**
     * Registered only by onBackPressed just before super.onBackPressed(), and it removes itself
     * first, so it runs once per back press that reaches the fragment manager.
     */
    public final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            getSupportFragmentManager().removeOnBackStackChangedListener(this);

            // The listener is detached while the selection is changed in code, so
            // setSelectedItemId does not run navigateTo and add another back-stack entry. It is
            // reattached right after.
            mBottomNavView.setOnNavigationItemSelectedListener(null);
            BottomNavigationView tmpBottomNavigationView = mBottomNavView;

            // navigateTo names each back-stack entry after the fragment tag it shows, so the entry
            // at L() - 1 leads back to a tab host by tag. An unknown fragment, or an L() of zero,
            // falls back to home.
            int fragmentId;
            if (getSupportFragmentManager().L() > 0) {
                Fragment primaryFragment = getSupportFragmentManager().findFragmentByTag(
                        getSupportFragmentManager().getBackStackEntryAt(
                                getSupportFragmentManager().L() - 1
                        ).getName()
                );

                if (primaryFragment instanceof RadioHostFragment) {
                    fragmentId = R.id.radioFragment;
                    activeFragment = radioFragment;
                } else if (primaryFragment instanceof PodcastHostFragment) {
                    fragmentId = R.id.podcastFragment;
                    activeFragment = podcastFragment;
                } else if (primaryFragment instanceof NavigationFragment) {
                    fragmentId = R.id.searchFragment;
                    activeFragment = searchFragment;
                } else {
                    fragmentId = R.id.homeHostFragment;
                    activeFragment = homeFragment;
                }
            } else {
                fragmentId = R.id.homeHostFragment;
                activeFragment = homeFragment;
            }

            tmpBottomNavigationView.setSelectedItemId(
                    fragmentId);

            Timber.tag(TAG).k("onBackStackChanged: mActiveFragment = [%s]", activeFragment.getFragmentState());

            mBottomNavView.setOnNavigationItemSelectedListener(navigationListener);

            // After the selection is resynced, every host is told again whether it is the selected
            // tab.
            updateFragmentVisibility();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).a("onCreate() with: savedInstanceState = [%s]", savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(R.style.Default);
        setContentView(R.layout.activity_main);

        final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        crashlytics.setCustomKey(
                "crashlytics_locale",
                AppUtils.getLocale(this).toLanguageTag()
        );

        // Only measured for the log line below; the file is not otherwise used.
        File databaseFile = new File(getBaseContext().getDatabasePath(
                "radionet-db").toString());
        Timber.tag(TAG).a(
                "Current DB size: [%s]",
                AppUtils.formatFileSize(databaseFile.length(), true)
        );

        // we do NOT want to allow orientation change for phones, only for tablets
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Binding must come after setContentView, since the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        final BottomNavigationMenuView mBottomNavigationMenuView = (BottomNavigationMenuView) mBottomNavView
                .getChildAt(0); //using childAt(0) because there is only one child
        // Reads the private field named "set" from the menu view by reflection. When it holds a
        // TransitionSet, each element from U(i), for i below V(), is passed to X(). Any of the
        // listed exceptions is only logged, so startup goes on without this step.
        try {
            final Field shiftingMode = mBottomNavigationMenuView.getClass().getDeclaredField(
                    "set");
            shiftingMode.setAccessible(true);

            final TransitionSet transitionSet = (TransitionSet) shiftingMode.get(
                    mBottomNavigationMenuView);

            if (transitionSet != null) {
                for (int i = 0; i < transitionSet.V(); i++) {
                    transitionSet.X(transitionSet.U(i));
                }
            }

        } catch (NoSuchFieldException | IllegalAccessException | SecurityException
                | NullPointerException | IndexOutOfBoundsException e) {
            Timber.tag(TAG).h(e, "Unable to fix bottombar blinking");
        }

        // The tab fragments are set up only when the layout has the host container; all four are
        // added into that same container.
        if (findViewById(R.id.nav_host_fragment) != null) {
            mBottomNavView.setOnNavigationItemSelectedListener(navigationListener);

            FragmentManager tmpManager = getSupportFragmentManager();
            FragmentTransaction transaction = tmpManager.beginTransaction();

            // Looking each host up by its tag first reuses the fragments the framework restores
            // after recreation, so a second copy is not added on top of them.
            searchFragment = (MainNavigator) getSupportFragmentManager().findFragmentByTag(
                    NavigationFragment.TAG
            );
            if (searchFragment == null) {
                searchFragment = new NavigationFragment();
                transaction.add(R.id.nav_host_fragment,
                        searchFragment,
                        NavigationFragment.TAG
                );
            }

            podcastFragment = (MainNavigator) getSupportFragmentManager().findFragmentByTag(
                    PodcastHostFragment.TAG
            );
            if (podcastFragment == null) {
                podcastFragment = new PodcastHostFragment();
                transaction.add(R.id.nav_host_fragment,
                        podcastFragment,
                        PodcastHostFragment.TAG
                );
            }

            radioFragment = (MainNavigator) getSupportFragmentManager().findFragmentByTag(
                    RadioHostFragment.TAG
            );
            if (radioFragment == null) {
                radioFragment = new RadioHostFragment();
                transaction.add(R.id.nav_host_fragment,
                        radioFragment,
                        RadioHostFragment.TAG
                );
            }

            homeFragment = (MainNavigator) getSupportFragmentManager().findFragmentByTag(
                    HomeSubHostFragment.TAG
            );
            if (homeFragment == null) {
                homeFragment = new HomeSubHostFragment();
                transaction.add(R.id.nav_host_fragment,
                        homeFragment,
                        HomeSubHostFragment.TAG
                );
            }

            // j is applied to search, podcast and radio but not to home, which matches
            // activeFragment being set to home right after.
            transaction.j(searchFragment);
            transaction.j(podcastFragment);
            transaction.j(radioFragment);

            transaction.g();
            activeFragment = homeFragment;
        }

        // A saved tab id overrides the home default. For example, a saved R.id.radioFragment
        // selects the radio item and makes radioFragment active. The missing-key default is home.
        if (savedInstanceState != null) {
            int id = savedInstanceState.getInt(
                    "BUNDLE_KEY_ACTIVE_FRAGMENT",
                    R.id.homeHostFragment
            );

            mBottomNavView.setSelectedItemId(id);
            activeFragment = getFragmentForNavId(id);
        }

        // These calls use fields that injectDependencies has filled; a null here means the
        // injection did not run first.
        appStarter.repository.initialize();

        connectivityNotifier.listeners.add(this);
        FirebaseAnalytics.getInstance(this);

        fullScreenController = new FullScreenPlayerController(this, playerViewModel);

        setUpInsets();

        // init player VM/interaction for callbacks
        playerViewModel.sleepTimerMillis.observe(this, this::onSleepTimerChanged);
        // Null playback states are skipped, so handlePlaybackState can read the state without a
        // check.
        playerViewModel.getPlaybackState().observe(this, playbackState -> {
            if (playbackState != null){
                handlePlaybackState(playbackState);
            }
        });

        preferences.onMainActivityCreated();

        // Built after the four hosts exist, because it keeps references to them. handleIntent2
        // below relies on it for deep links and the downloads action, so it must stay ahead of
        // that call.
        bottomNavController = new BottomNavController(
                mBottomNavView,
                homeFragment,
                podcastFragment,
                radioFragment,
                getResources() );

        handleIntent2(getIntent());

        LaunchTasks.run(this);

        startupHelper.start();
    }

    @Override
    public void injectDependencies(ComponentProvider componentProvider) {
        // The cast fails with ClassCastException if the provider is not an AppComponent.
        final AppComponent appComponent = (AppComponent) componentProvider;
        startupHelper = appComponent.startupHelperProvider.get();
        AppStateHolder appStateHolder = appComponent.appStateHolderProvider.get(); // resolved only for its side effects
        preferences = appComponent.preferencesProvider.get();
        networkState = appComponent.connectivityCheckerProvider.get();
        screenTracker = appComponent.screenTrackerProvider.get();
        playerViewModel = appComponent.mediaRepositoryProvider.get();
        appStarter = appComponent.dataManagerProvider.get();
        connectivityNotifier = appComponent.alarmPlayerProvider.get();
    }

    // tells every tab host whether it is the selected one
    public final void updateFragmentVisibility() {
        if (activeFragment.equals(homeFragment)) {
            homeFragment.onTabSelected();
            radioFragment.onTabUnselected();
            podcastFragment.onTabUnselected();
            searchFragment.onTabUnselected();
        } else if (activeFragment.equals(radioFragment)) {
            homeFragment.onTabUnselected();
            radioFragment.onTabSelected();
            podcastFragment.onTabUnselected();
            searchFragment.onTabUnselected();
        } else if (activeFragment.equals(podcastFragment)) {
            homeFragment.onTabUnselected();
            radioFragment.onTabUnselected();
            podcastFragment.onTabSelected();
            searchFragment.onTabUnselected();
        } else if (activeFragment.equals(searchFragment)) {
            homeFragment.onTabUnselected();
            radioFragment.onTabUnselected();
            podcastFragment.onTabUnselected();
            searchFragment.onTabSelected();
        }
    }

    public MainNavigator.FragmentState getActiveFragmentState() {
        return activeFragment.getFragmentState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The user always sees only one fragment in the NavHostFragment.
        // We use this one to ask about the refresh possibility
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                Refreshable refreshable = activeFragment.getRefreshable();
                if (refreshable instanceof Reloadable) {
                    ((Reloadable) refreshable).reload();
                }
                return true;

            default:
                Timber.tag(TAG).m("Unknown menu item selected: [%s]", item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BUNDLE_KEY_ACTIVE_FRAGMENT", getFragmentNavId());

        outState.putBoolean("BUNDLE_KEY_ACTIVE_FSP", fullScreenController.isExpanded());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        FullScreenPlayerController controller = fullScreenController;
        SlidingUpPanelLayout.PanelState expanded = SlidingUpPanelLayout.PanelState.EXPANDED;
        Timber.tag("FullScreenPlayerController")
                .k("onRestoreInstanceState() with: activity = [%s], savedInstanceState = [%s]", this, savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("BUNDLE_KEY_ACTIVE_FSP", false)
                && controller.attached) {
            AppUtils.setPlayerExpanded(this, true);
            controller.mSlidingUpPanelLayout.setPanelState(expanded);
            controller.mBottomNavigationView.setAlpha(0.0F);
            controller.mBottomNavigationView.setVisibility(View.INVISIBLE);
            controller.onPanelStateChanged(expanded);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = activeFragment.navController;
        if (navController != null) {
            navController.navigateUp();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        networkState.addListener(this);
    }

    @Override
    public void onStop() {
        Timber.tag(TAG).a("onStop() called");
        super.onStop();
        screenTracker.onActivityStopped(this);

        ConnectivityChecker mTempNetworkState = networkState;
        if (mTempNetworkState != null) {
            mTempNetworkState.removeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        Timber.tag(TAG).k("onDestroy");
        connectivityNotifier.listeners.remove(this);
        FullScreenPlayerController controller = fullScreenController;
        controller.attached = false;
        controller.observer.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        PreferenceStore.logEvent("trackScreenReset");

        // Empty the screen for the activity.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, null, null);
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }

        if (wifiSwitchDownloadDialog != null) {
            wifiSwitchDownloadDialog.dismiss();
        }
        if (alarmDialog != null) {
            alarmDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refreshes the sleep-timer bar here because onSleepTimerChanged skips UI work while the
        // activity is below STARTED.
        super.onResume();
        updateSleepTimerInfo();
        screenTracker.onActivityResumed(this, MainActivity.class.getName());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.tag(TAG).a("MainActivity onNewIntent [%s]", intent);

        handleIntent2(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actionbar_default, menu);

        CastContext castContext = null;
        try {
            castContext = CastContext.getSharedInstance(this);
        } catch (RuntimeException e) {
            Timber.tag(TAG)
                    .n(e, "Failed to setup Chromecast: [%s]", e.getMessage());
        }

        if (castContext != null) {
            castMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                    menu,
                    R.id.menu_action_cast);
        }

        return true;
    }

    /**
     * Every bottom nav selection, whether from the user or from setSelectedItemId, goes through
     * navigateTo. An id without a mapped host throws in getFragmentForNavId.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = item -> {
        MainNavigator fragment = getFragmentForNavId(item.getItemId());
        navigateTo(fragment);

        return true;
    };

    /**
     * Select another tab in the BottomNavView and perform the navigation, also passing additional
     * optional arguments.
     *
     * @param tabId    The id of the tab.
     * @param argument Optional. The arguments for the destination.
     */
    public void selectTabAndNavigate(int tabId, Bundle argument) {
        // The tab change below must not reset the tab via popToRoot()
        ignoreNextPopToRoot = true;
        // Set the bottom nav to the correct destination
        mBottomNavView.setSelectedItemId(tabId);
        // Cleared again because navigateTo consumes the flag only when the tab was already active.
        // After a real tab switch it would otherwise still be set for the next reselection.
        ignoreNextPopToRoot = false;
        // And also navigate, so that our arguments survive
        activeFragment.navigate(tabId, argument, true);
    }


    /**
     * @see #onNewIntent(Intent)
     */
    public final void handleIntent2(Intent intent) {
        // An intent without an action is ignored entirely, even if it carries data.
        Timber.tag(TAG).k("handleIntent() called with: intent = [%s]", intent);

        if (intent != null && intent.getAction() != null) {
            Intent localIntent = intent;

            boolean isHandled = false;
            String action = Objects.requireNonNull(localIntent.getAction());

            // The stop-alarm action stops playback of the alarm and shows the alarm dialog without
            // the network-issue flag. A search only stores its extras for later. The downloads
            // action selects the podcast tab and then navigates its host to the downloads screen.
            switch (action) {
                case "de.calteto.android.ACTION_STOP_ALARM":
                    connectivityNotifier.stop();

                    showAlarmDialog(false);
                    isHandled = true;
                    break;
                case Intent.ACTION_SEARCH:
                    searchParams = localIntent.getExtras();
                    isHandled = true;
                    break;
                case "de.calteto.android.ACTION_GO_TO_EPISODE_DOWNLOADS":
                    bottomNavController.bottomNavigationView.setSelectedItemId(R.id.podcastFragment);
                    ((MainNavigator) bottomNavController.podcastHost)
                            .navigate(R.id.episodesDownloadsFragment, null, false);
                    isHandled = true;
                    break;
                default:
            }

            if (!isHandled) {
                // An otherwise unhandled intent that has data is treated as a deep link. For
                // example, an intent with an unknown action and data arriving before the active
                // host has a view is handed to bottomNavController 100 ms later.
                if (localIntent.getData() != null) {
                    // need to delay this cause of fragment view inflation
                    if (activeFragment == null || activeFragment.getView() == null) {
                        mBottomNavView.postDelayed(() -> {
                            bottomNavController.handleDeepLink(localIntent);
                        }, 100);
                    } else {
                        bottomNavController.handleDeepLink(localIntent);
                    }
                    isHandled = true;
                }
                if (!isHandled) {
                    Timber.tag(TAG).a("Ignored intent [%s]", localIntent);
                }
            }
        }
    }

    /**
     * Window insets arriving at the root view are passed to the fullscreen controller, to each tab
     * host's view that exists, and to the ad view. A host whose view is not created yet is skipped
     * for that pass.
     */
    private void setUpInsets() {
        View rootView = findViewById(R.id.magic_inset_view);

        Timber.tag(TAG).k("setUpInsets() called with: view = [%s]", rootView);

        // The sticky player is looked up once here; notifyFragmentPanelMediaReady2 tolerates it
        // being null.
        stickyPlayer = (StickyPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.sticky_player_fragment);

        // forward the window insets to the player and to every tab host
        ViewCompat.setOnApplyWindowInsetsListener(
                rootView,
                (v, insets) -> {
                    fullScreenController.applyInsets(insets);
                    if (homeFragment.getView() != null) {
                        ViewCompat.e(homeFragment.getView(),
                                insets
                        );
                    }
                    if (radioFragment.getView() != null) {
                        ViewCompat.e(radioFragment.getView(),
                                insets
                        );
                    }
                    if (podcastFragment.getView() != null) {
                        ViewCompat.e(podcastFragment.getView(),
                                insets
                        );
                    }
                    if (searchFragment.getView() != null) {
                        ViewCompat.e(searchFragment.getView(),
                                insets
                        );
                    }
                    if (playerViewModel.getAdView() != null) {
                        ViewCompat.e(playerViewModel.getAdView(), insets);
                    }

                    return insets.a();
                });
    }

    @Override
    public void notifyFragmentPanelMediaReady2(MediaControllerCompat mediaController) {
        super.notifyFragmentPanelMediaReady2(mediaController);
        if (stickyPlayer != null) {
            stickyPlayer.onMediaReady();
        }

        Timber.tag("FullScreenPlayerController").k("notifyFragmentPanelMediaReady()");
        FullscreenPlayerFragment fullscreenPlayer = fullScreenController.getFullscreenPlayerFragment();
        if (fullscreenPlayer != null) {
            fullscreenPlayer.onMediaReady();
        }

        Timber.tag(TAG).k("startPlayerSearchIfNecessary() mSearchParams = [%s]", searchParams);
        if (searchParams != null) {
            if (PlaybackUtils.playFromSearch(this, searchParams)) {
                searchParams = null;
            }
        }
    }

    /**
     * Returns true only when a DialogFragment with that tag exists, has a dialog that is showing,
     * and is not being removed. The callers use it to avoid stacking a second copy.
     */
    public final boolean isDialogShowing(String tag) {
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);

        return dialogFragment != null
                && dialogFragment.getDialog() != null
                && dialogFragment.getDialog().isShowing()
                && !dialogFragment.isRemoving();
    }

    /**
     * Builds a snackbar only when isNetworkUnavailable() returns true. Its duration is 8 seconds,
     * which is 8000 ms, and its action opens the settings. The result is stored in snackbar so it
     * can be dismissed on pause or reconnect.
     */
    public final void showSnackbar(SnackbarMessage message) {
        if (isNetworkUnavailable()) {
            View v = findViewById(R.id.nav_host_fragment);
            final int messageId = message.messageRes;
            final String messageText = v.getResources().getString(messageId);

            final Snackbar temp = Snackbar.make(
                    v,
                    messageText,
                    (int) TimeUnit.SECONDS.toMillis(8L)
            );
            temp.setAction(
                    R.string.settings_title,
                    actionView -> AppUtils.openSettings(this, actionView)
            );

            TextView errorMessage = temp.getView().findViewById(R.id.snackbar_text);
            errorMessage.setMaxLines(v.getResources().getInteger(R.integer.snackbar_default_max_lines));
            snackbar = temp;
            snackbar.n();
        }
    }

    /**
     * The inverse of getFragmentForNavId. Anything that is not radio, podcast or search maps to
     * the home id, which is what gets saved into the bundle.
     */
    private int getFragmentNavId() {
        if (activeFragment.equals(radioFragment)) {
            return R.id.radioFragment;
        } else if (activeFragment.equals(podcastFragment)) {
            return R.id.podcastFragment;
        } else if (activeFragment.equals(searchFragment)) {
            return R.id.searchFragment;
        } else {
            return R.id.homeHostFragment;
        }
    }

    /**
     * Throws for any id outside the four tab ids, so every bottom nav menu item must be one of
     * them.
     */
    public final MainNavigator getFragmentForNavId(int menuId) {
        MainNavigator fragmentToShow;

        switch (menuId) {
            case R.id.radioFragment:
                fragmentToShow = radioFragment;
                break;
            case R.id.podcastFragment:
                fragmentToShow = podcastFragment;
                break;
            case R.id.searchFragment:
                fragmentToShow = searchFragment;
                break;
            case R.id.homeHostFragment:
                fragmentToShow = homeFragment;
                break;
            default:
                throw new IllegalArgumentException("Unknown navigation id " + menuId);
        }
        return fragmentToShow;
    }

    public final void navigateTo(MainNavigator nextFragment) {
        // Selecting the tab that is already active does not change fragments. It either consumes
        // ignoreNextPopToRoot or pops that tab's NavController back to its root destination, and
        // it does nothing if the host has no controller.
        if (activeFragment.equals(nextFragment)) {
            if (ignoreNextPopToRoot) {
                ignoreNextPopToRoot = false;
            } else {
                // reselecting the active tab brings it back to its root destination
                MainNavigator current = activeFragment;
                Timber.tag(MainNavigator.LOG_TAG).k("popToRoot() on [%s] called", current);
                NavController navController = current.navController;
                if (navController != null) {
                    navController.popBackStack(current.rootDestinationId, false);
                }
            }
        } else {
            // j is applied to the current host and o to the next. The entry is named by the next
            // host's tag, which backStackListener later uses to find the tab again.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.j(activeFragment);
            transaction.o(nextFragment);
            transaction.addToBackStack(nextFragment.getTag());
            transaction.g();

            activeFragment = nextFragment;

            updateFragmentVisibility();
        }
    }

    public final void handlePlaybackState(PlaybackStateCompat playbackState) {
        // The muted warning applies only to local playback: there is no Cast context, or it is not
        // connected, or no devices are available. It fires when the music stream volume is 0 and
        // the warning has not been shown before, and it then records that it was shown, so it
        // appears at most once.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING && PlaybackUtils.isPlaying(this)) {
            if (CastContext.getSharedInstance() == null
                    || CastContext.getSharedInstance().getCastState() == CastState.NOT_CONNECTED
                    || CastContext.getSharedInstance().getCastState() == CastState.NO_DEVICES_AVAILABLE) {
                boolean streamIsMuted = false;

                AudioManager audioManager = (AudioManager)
                        getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    streamIsMuted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
                }

                if (streamIsMuted && !preferences.isMutedWarningShown()) {
                    Snackbar.make(
                            findViewById(android.R.id.content),
                            R.string.player_notification_seems_muted,
                            Snackbar.LENGTH_LONG
                    ).n();
                    preferences.setMutedWarningShown();
                }
            }
        } else if (playbackState.getState() == PlaybackStateCompat.STATE_ERROR && PlaybackUtils.isStreaming(this)) {
            String errorMsg;
            if (preferences.isDetailedStreamErrorEnabled()) {
                errorMsg = String.format("StreamError: code = [%s], message = [%s]", playbackState.getErrorCode(), playbackState.getErrorMessage());
            } else {
                errorMsg = getResources().getString(R.string.stream_error_text_generic);
            }

            Snackbar.make(
                    findViewById(android.R.id.content),
                    errorMsg,
                    Snackbar.LENGTH_LONG
            ).n();
        }
    }

    @Override
    public void showCastOverlay() {
        if (castMenuItem != null && castMenuItem.isVisible()) {
            if (!preferences.isCastOverlayShown()) {
                IntroductoryOverlay overlay = new IntroductoryOverlay.Builder(this, castMenuItem)
                        .setOverlayColor(R.color.colorGrey900)
                        .setTitleText(R.string.cast_first_time_overlay_text)
                        .setSingleTime()
                        .build();
                overlay.show();
                preferences.setCastOverlayShown();
            }
        }
    }

    /**
     * Acts only when the bar's visibility must change, so repeated calls with the same timer state
     * do nothing. The layout listener is added before the visibility change so it sees the layout
     * that follows. The panel height is set to 0 only when the bar appears.
     */
    public final void updateSleepTimerInfo() {
        if (playerViewModel.sleepTimerActive) {
            if (mSleeptimerInfo.getVisibility() == View.GONE) {
                AppUtils.setPanelHeight((SlidingUpPanelLayout) findViewById(R.id.sliding_layout), 0);

                // we can use the global listener, because the view has already been inflated - its only hidden
                mSleeptimerInfo.getViewTreeObserver().addOnGlobalLayoutListener(
                        new SleepTimerLayoutListener(this));
                mSleeptimerInfo.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSleeptimerInfo.getVisibility() == View.VISIBLE) {
                // we can use the global listener, because the view has already been inflated - its only hidden
                mSleeptimerInfo.getViewTreeObserver().addOnGlobalLayoutListener(
                        new SleepTimerLayoutListener(this));
                mSleeptimerInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Timber.tag(TAG).k("onBackPressed() called");

        // prevent back navigation while playing a short ad
        if (playerViewModel.getAdView() == null || playerViewModel.getAdView().getVisibility() != View.VISIBLE) {
            // collapse the fullscreen player first, if it is showing
            if (fullScreenController.isExpanded()) {
                fullScreenController.collapse();
            } else {
                MainNavigator current = activeFragment;
                Timber.tag(MainNavigator.LOG_TAG).k("popBackIfPossible() on [%s] called, destionation [%s]",
                        current, current.navController.c());
                // A tab is at its root when the current destination's id equals its
                // rootDestinationId. At the root, or when h() returns false, back falls through to
                // the activity, with backStackListener registered to resync the tabs afterwards.
                boolean isAtRoot = current.navController.c() != null
                        && current.navController.c().c == current.rootDestinationId;
                boolean popped = !isAtRoot && current.navController.h();
                if (!popped) {
                    // Set up a listener that we receive a callback when the pop is finished.
                    getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
                    super.onBackPressed();
                }
            }
        } else {
            Timber.tag(TAG).g("onBackPressed disabled because ad is visible");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Timber.tag(TAG).k("onConfigurationChanged() with: newConfig = [%s]", newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Timber.tag(TAG).k("onRequestPermissionsResult(): requestCode = [%s], permissions = [%s], grantResults = [%s]", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void switchPlayerPage(boolean nextPage) {
        FullScreenPlayerController controller = fullScreenController;
        if (controller.attached) {
            int currentItem = controller.mViewPager.getCurrentItem();
            controller.mViewPager.setCurrentItem(nextPage ? 1 : 0);
            if (currentItem == (nextPage ? 1 : 0)) {
                controller.mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }
    }

    @Override
    public void onDataReset() {
        connectivityNotifier.stop();
    }

    public void onSleepTimerChanged(Long millis) {
        Timber.tag(TAG).k("Sleeptimer onChanged() called with millis = [%d]", millis);

        // After stopping playback for -1, millis is set to 0 so the text below formats a zero
        // duration instead of a negative one.
        if (millis == -1) {
            // the sleeptimer has finished
            PlaybackUtils.stop(this);
            millis = 0L;
        }

        // The UI is touched only at STARTED or later; otherwise onResume calls
        // updateSleepTimerInfo when the activity comes back.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            updateSleepTimerInfo();

            if (playerViewModel.sleepTimerActive) {
                // Minutes and seconds are taken from the same total. For example, 125000 ms gives
                // 2 minutes and 125 seconds, and 125 % 60 leaves 5, so the duration shows 2:05.
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
                seconds = seconds % 60;

                mSleeptimerInfo.setText(
                        String.format(Locale.getDefault(),
                                getString(R.string.sleeptimer_infobar),
                                TimeFormatter.formatDuration(AppUtils.getLocale(this), minutes, seconds, true)
                        ));
            }
        }
    }

    /**
     * Does nothing when T() on the fragment manager is true or a dialog with this tag is already
     * showing.
     */
    public final void showAlarmDialog(boolean isNetworkIssue) {
        if (!getSupportFragmentManager().T()
                && !isDialogShowing("TAG_DIALOG_ALARM")) {
            // The dialog is created once and reused; networkIssue is set on every call.
            if (alarmDialog == null) {
                alarmDialog = new AlarmDialog();
            }
            ((AlarmDialog) alarmDialog).networkIssue = isNetworkIssue;

            alarmDialog.show(getSupportFragmentManager(), "TAG_DIALOG_ALARM");
        }
    }

    @Override
    public void onOfflineAlarmStarted2() {
        Timber.tag(TAG).k("onOfflineAlarmStarted() called");
        showAlarmDialog(true);
    }

    @Override
    public void onOnlineAlarmStarted2() {
        Timber.tag(TAG).k("onOnlineAlarmStarted() called");
    }

    @Override
    public boolean checkNetworkRequired(boolean required) {
        boolean result = networkState.isConnected();
        Timber.tag(TAG).a("Network required, isConnected? [%s]", result);

        if (!result && required) {
            showSnackbar(SnackbarMessage.MISC);
        }

        return result;
    }

    @Override
    public boolean onHeavyNetworkCheck(boolean allowed, String source) {
        boolean result = networkState.isConnected();
        Timber.tag(TAG).a(
                "Heavy network, required? [%s], isConnected? [%s]", allowed, result);

        if (!result) {
            if (allowed) {
                showSnackbar(SnackbarMessage.DOWNLOAD);
            }
            return false;
        }
        if (!networkState.isDownloadAllowed()) {
            if (allowed
                    && isNetworkUnavailable()
                    && !isDialogShowing("TAG_DIALOG_WIFI_SWITCH_DOWNLOAD")) {

                // Created once and reused; `source` is set on every call.
                if (wifiSwitchDownloadDialog == null) {
                    WifiSwitchDownloadDialog temp = new WifiSwitchDownloadDialog();
                    temp.source = source;
                    wifiSwitchDownloadDialog = temp;
                }
                ((WifiSwitchDownloadDialog) wifiSwitchDownloadDialog).source = source;

                wifiSwitchDownloadDialog.showNow(getSupportFragmentManager(), "TAG_DIALOG_WIFI_SWITCH_DOWNLOAD");
            }
            return false;
        }

        return true;
    }

    /**
     * @param source the source to identify the reason for obtaining internet permission
     */
    @Override
    public void onWifiSwitchDownloadAllowed(String source) {
        PreferenceStore.setUserProperty(this, source, "KEY_METERED_DOWNLOAD_ALLOWED", String.valueOf(true));
        PreferenceStore.trackEvent(
                this,
                source,
                PreferenceKey.WIFI_SWITCH_DOWNLOAD.key,
                PreferenceValue.YES.value
        );
        preferences.setMeteredDownloadAllowed(true);
        screenTracker.onMeteredDownloadAllowed();
    }

    @Override
    public void onNetworkChanged2(boolean isConnected, boolean wasMetered, boolean isMetered) {
        Timber.tag(TAG).k("onNetworkChanged() with: isConnected = [%s], wasMetered = [%s], isMetered = [%s]", isConnected, wasMetered, isMetered);

        // A reconnect clears the network snackbar and, when downloads are now allowed, closes the
        // download dialog. Nothing here reacts to a disconnect.
        if (isConnected) {
            // hide any existing snackbar, we have successfully connected!
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
            if (networkState.isDownloadAllowed()) {
                if (wifiSwitchDownloadDialog != null) {
                    wifiSwitchDownloadDialog.dismiss();
                }
            }

            MediaDescriptionCompat source = PlaybackUtils.getCurrentMedia(this);

            if (source != null && PlaybackUtils.isPlaying(this)) {
                MediaIdentifier mediaIdentifier = MediaDescriptionCompatExt.getMediaIdentifier(source);
                // When streaming is allowed, the stream is restarted only on a switch from
                // unmetered to metered with metered streaming allowed; for example wasMetered
                // false and isMetered true. When streaming is not allowed, media that is not
                // downloaded is paused and the stream dialog is offered; downloaded media keeps
                // playing.
                if (networkState.isStreamAllowed()) {
                    if (isMetered
                            && !wasMetered
                            && networkState.isMeteredStreamAllowed()) {
                        playerViewModel.player.restartStream(mediaIdentifier);
                    }
                } else if (!MediaDescriptionCompatExt.isDownloaded(source)) {
                    PlaybackUtils.pause(this);
                    showWifiSwitchStreamDialog(source);
                }
            }
        }
    }

    /**
     * Shows the stream dialog under the same gating as showSnackbar, and only if it is not already
     * showing. showNow adds it right away, so isDialogShowing sees it on the next call.
     */
    public final void showWifiSwitchStreamDialog(MediaDescriptionCompat mediaData) {
        if (isNetworkUnavailable()
                && !isDialogShowing("TAG_DIALOG_WIFI_SWITCH_STREAM")) {

            // Created once and reused; mediaData is set on every call.
            if (wifiSwitchStreamDialog == null) {
                WifiSwitchStreamDialog temp = new WifiSwitchStreamDialog();
                temp.mediaData = mediaData;
                wifiSwitchStreamDialog = temp;
            }
            ((WifiSwitchStreamDialog) wifiSwitchStreamDialog).mediaData = mediaData;

            wifiSwitchStreamDialog.showNow(getSupportFragmentManager(), "TAG_DIALOG_WIFI_SWITCH_STREAM");
        }
    }

    @Override
    public void allowPlayback2(MediaDescriptionCompat mediaData) {
        Timber.tag(TAG).k("allowPlayback() with: mediaData = [%s]", mediaData);
        // store the preference, so we dont't ask over and over again
        PreferenceStore.setUserProperty(this, null, "KEY_METERED_STREAM_ALLOWED", String.valueOf(true));
        preferences.setMeteredStreamAllowed(true);
        // start resume playback
        if(mediaData!=null) {
            PlaybackUtils.play(this, mediaData);
        }
    }

    @Override
    public boolean checkMediaAllowed(MediaDescriptionCompat mediaDescription, boolean interactive) {
        boolean isAllowed = false;
        final MediaIdentifier mediaId = Objects.requireNonNull(MediaDescriptionCompatExt.getMediaIdentifier(mediaDescription));
        if (MediaDescriptionCompatExt.isEnabled(mediaDescription)) {
            if (!MediaDescriptionCompatExt.isDownloaded(mediaDescription)) {
                if (!networkState.isConnected()) {
                    showSnackbar(mediaId.type == MediaType.STATION ? SnackbarMessage.PLAY_STATION : SnackbarMessage.PLAY_EPISODE);
                    return false;
                }
                if (!networkState.isStreamAllowed()) {
                    showWifiSwitchStreamDialog(mediaDescription);
                    return false;
                }
            }
            isAllowed = true;
        } else {
            // media that is not enabled is geo-blocked
            if (isNetworkUnavailable()) {
                String message = mediaId.type == MediaType.STATION
                        ? getString(R.string.geo_blocked_station_text)
                        : getString(R.string.geo_blocked_episode_text);
                Snackbar.make(
                        findViewById(android.R.id.content),
                        message,
                        Snackbar.LENGTH_LONG
                ).n();
            }
        }
        return isAllowed;
    }

}
