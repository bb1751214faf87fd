/*
 * Builds and runs the app's main screen: it inflates the home layout, wires the bottom navigation,
 * player panel and ad containers, and installs the initial page fragment or restores the selected
 * one. Incoming intents (search, play-from-search, widget open, internal actions and data URIs)
 * are routed to the active page or to the deep-link handler. Streaming and downloads are gated on
 * connectivity, with Wi-Fi dialogs whose confirmation stores the metered allowance and resumes the
 * action. Collaborators arrive through injectDependencies and are read through null-checked
 * getters, so injection has to precede any lifecycle callback that touches them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.assist.AssistContent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.scheduler.Requirements;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import de.calteto.android.AppApplication;
import de.calteto.android.appbase.ui.widgets.DialogAction;
import de.calteto.android.appbase.ui.widgets.SimpleDialogType;
import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.download.DownloadMonitor;
import de.calteto.android.download.EpisodeDownloadService;
import de.calteto.android.ui.AppActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Subclasses supply createPage, and the constructor and onCreate also cast this instance to
 * AppActivity, so a concrete subclass must be one. The class acts as host for ads, dialogs, the
 * media session, network changes, consent views and screen callbacks, and keeps the navigation and
 * player panel in step with the active page.
 */
public abstract class MainActivityBase extends BaseActivity
        implements AdsHost, DialogHost, SessionHost, NetworkChangeListener,
        AnalyticsHost, ConsentViewHost, ScreenCallback, SheetActionListener {

    /**
     * The public collaborator fields below stay null until injectDependencies runs; code that
     * reads them either checks for null first or stops through the uninitialized-field check
     * followed by throw null.
     */
    public ConnectivityHelper connectivityHelper;
    public TrackingHelper trackingHelper;
    public UserAgentProvider downloadController;
    public PlayerViewModel playerViewModel;
    public EpisodeActionsViewModel episodesViewModel;
    public FeatureController featureController;
    public AdTrackingHelper reviewController;
    public DeepLinkHandler deepLinkController;
    public Executor executor;
    public SleepTimerController sleepTimerController;
    public PlayableUriResolver streamDataDomain;
    public FeatureToggles interstitialAdController;
    /**
     * Holds the error bar currently on screen so that onPause and a reconnect in onNetworkChanged
     * can dismiss it; it is null whenever no bar is tracked.
     */
    public MessageBar snackbar;
    /**
     * The page fragment that hosts the screens; it is assigned in onCreate and replaced there when
     * a saved host id is restored.
     */
    public AppPage activePage;
    /**
     * Holds the views found in onCreate; it stays null if any required view is missing, which is
     * why onStop checks it directly instead of calling getBinding.
     */
    public CastSessionHolder binding;
    public MainMenuProvider mainMenuProvider;
    /**
     * Holds the media that is waiting for the user to confirm streaming over a metered network; it
     * is written by showWifiStreamDialog and carried across recreation through the instance-state
     * bundle.
     */
    public MediaDescriptionCompat currentMedia;
    /**
     * Set through setWebUri and handed to the system in onProvideAssistContent; it is null when no
     * page URL applies.
     */
    public Uri webUri;

    public final LazyViewModelDelegate viewModel;
    public final Handler uiHandler;
    public final PanelController panelController;
    public final InitListener navigationListener;
    public final BackCallback backCallback;

    public MainActivityBase() {
        AppActivity activity;
        DefaultFactoryProducer factoryProducer = new DefaultFactoryProducer(activity = (AppActivity) this, 1);
        viewModel = new LazyViewModelDelegate(KotlinClassFactory.instance.getKotlinClass(ActivityViewModel.class),
                new ViewModelOwnerLambda(activity, 0), factoryProducer, new ViewModelOwnerLambda(activity, 1));
        // Looper.myLooper() is null on a thread that has no looper, so the activity has to be
        // constructed on a looper thread; every delayed post made through this handler runs on
        // that same thread.
        uiHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        panelController = new PanelController(activity, Objects.requireNonNull(getSupportFragmentManager()));
        navigationListener = new InitListener(activity, 15);
        backCallback = new BackCallback(activity, 1, false);
    }

    /**
     * Two separate switches are used, the first for the prime confirmation and the second for the
     * two Wi-Fi dialogs, so a given type matches at most one case across both.
     */
    @Override
    public final void onDialogConfirmed(SimpleDialogType type) {
        switch (type) {
            case PRIME_SUCCESS:
                openPrimeLayer(PrimeLayer.LAYER_FULL, null);
                break;
            default:
                break;
        }
        switch (type) {
            // The stream case relies on currentMedia, which showWifiStreamDialog set or
            // instance-state restore brought back; if it is null, nothing is tracked, stored or
            // played.
            case WIFI_STREAM: {
                Logger log = LogHelper.logger;
                log.debug("allowPlayback with: mediaData = [%s]", this.currentMedia);
                MediaDescriptionCompat media = this.currentMedia;
                if (media != null) {
                    SettingType setting = SettingType.WIFI_STREAMING_ONLY;
                    log.debug("[%s] called with: %s", "trackSettingAndProperty",
                            Arrays.toString(new Object[]{setting, Boolean.FALSE}));
                    AnalyticsTracker.trackSetting(this, setting);
                    AnalyticsTracker.setUserProperty(this, "wifi_streaming_only", PropertyValues.fromBoolean(false));
                    // The metered-stream allowance is persisted before playback is restarted, so
                    // the restart and later stream checks can see the user's choice.
                    CompatUtils.putPreference(((AppPreferences) getAppPreferences()).app, "KEY_METERED_STREAM_ALLOWED", true);
                    MediaControllerUtils.startPlayback(this, media, this);
                }
                break;
            }
            case WIFI_DOWNLOAD: {
                // For the download dialog, the allowance is stored first and the download service
                // is then told to reload its run requirements.
                SettingType setting = SettingType.WIFI_DOWNLOADS_ONLY;
                Logger log = LogHelper.logger;
                log.debug("[%s] called with: %s", "trackSettingAndProperty",
                        Arrays.toString(new Object[]{setting, Boolean.FALSE}));
                AnalyticsTracker.trackSetting(this, setting);
                AnalyticsTracker.setUserProperty(this, "wifi_download_only", PropertyValues.fromBoolean(false));
                CompatUtils.putPreference(((AppPreferences) getAppPreferences()).app, "KEY_METERED_DOWNLOAD_ALLOWED", true);
                UserAgentProvider controller = downloadController;
                if (controller == null) {
                    Objects2.throwUninitialized("downloadController");
                    throw null;
                }
                Context context;
                // The intent goes to the download service with the media3 set-requirements action
                // and the foreground flag, so queued downloads are re-checked against the new
                // network constraint.
                Intent intent = new Intent(context = controller.context, EpisodeDownloadService.class);
                intent.setAction("androidx.media3.exoplayer.downloadService.action.SET_REQUIREMENTS");
                intent.putExtra("foreground", true);
                Requirements requirements;
                // The requirements flag is picked from the controller's own settings, read after
                // the preference has been written above, so the service receives the value that
                // matches the stored choice.
                if (((AppPreferences) controller.settings).isMeteredDownloadAllowed()) {
                    requirements = new Requirements(1);
                } else {
                    requirements = new Requirements(2);
                }
                intent.putExtra("requirements", requirements);
                context.startService(intent);
                log.debug("Exiting reloadDownloadRequirements() with: {%s}", requirements);
                return;
            }
            default:
                break;
        }
    }

    /**
     * The level is mapped to a constant name for the debug log and nothing else changes; a value
     * outside the listed constants is logged wrapped between the UNKNOWN[ and ] markers.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        String where;
        switch (level) {
            case TRIM_MEMORY_BACKGROUND: {
                where = "TRIM_MEMORY_BACKGROUND";
                break;
            }
            case TRIM_MEMORY_COMPLETE: {
                where = "TRIM_MEMORY_COMPLETE";
                break;
            }
            case TRIM_MEMORY_MODERATE: {
                where = "TRIM_MEMORY_MODERATE";
                break;
            }
            case TRIM_MEMORY_RUNNING_CRITICAL: {
                where = "TRIM_MEMORY_RUNNING_CRITICAL";
                break;
            }
            case TRIM_MEMORY_RUNNING_LOW: {
                where = "TRIM_MEMORY_RUNNING_LOW";
                break;
            }
            case TRIM_MEMORY_RUNNING_MODERATE: {
                where = "TRIM_MEMORY_RUNNING_MODERATE";
                break;
            }
            case TRIM_MEMORY_UI_HIDDEN: {
                where = "TRIM_MEMORY_UI_HIDDEN";
                break;
            }
            default: {
                where = TextFormat.surround(level, "UNKNOWN[", "]");
                break;
            }
        }
        LogHelper.logger.debug("onTrimMemory called with: level = [%s]", where);
    }

    /**
     * The navigation listener is attached here and detached in onStop, so bottom-navigation
     * selections are only handled while the activity is started.
     */
    @Override
    public final void onStart() {
        super.onStart();

        ((BottomNavigationView) getBinding().bottomNavigation).setOnItemSelectedListener(navigationListener);

        getConnectivityHelper().addListener(this);
        AdTrackingHelper review = reviewController;
        if (review == null) {
            Objects2.throwUninitialized("reviewController");
            throw null;
        }
        review.attach(this);
        Application application = this.getApplication();
        // An intent parked on the application object is consumed once: the field is cleared before
        // handleIntent runs, so a later onStart does not replay it.
        Intent intent = ((AppApplication) application).pendingIntent;
        if (intent != null) {
            Application application1 = this.getApplication();
            ((AppApplication) application1).pendingIntent = null;
            handleIntent(intent);
        }
        // The promotion check runs on every start, so the prime-tab promotion view is tracked each
        // time the screen becomes visible, subject to that method's own conditions.
        trackPromotionIfNeeded();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (downloadController == null) {
            Objects2.throwUninitialized("downloadController");
            throw null;
        }
        // The download monitor is started keyed by this class's name; onStop stops the monitor
        // service again.
        UserAgentProvider.startDownloadMonitor(this, MainActivityBase.class.getName());
        // This check only makes the method stop early when the interstitial controller was never
        // injected; no other work uses the controller here.
        if (interstitialAdController == null) {
            Objects2.throwUninitialized("interstitialAdController");
            throw null;
        }
        new WeakReference<>(this);
    }

    @Override
    public final void onPause() {
        // The tracked bar is dismissed and the reference dropped, so a stale error does not remain
        // on screen after the user returns.
        TransientBar bar = this.snackbar;
        if (bar != null) {
            bar.dismiss(3);
        }
        this.snackbar = null;
        if (interstitialAdController == null) {
            Objects2.throwUninitialized("interstitialAdController");
            throw null;
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // binding can be null if onCreate stopped at a missing view, and getBinding would throw in
        // that case, so the field is tested directly.
        if (binding != null) {
            ((BottomNavigationView) getBinding().bottomNavigation).setOnItemSelectedListener(null);
        }
        if (downloadController == null) {
            Objects2.throwUninitialized("downloadController");
            throw null;
        }
        // stopService can throw IllegalStateException; the error is logged and reported instead of
        // crashing the stop path.
        try {
            stopService(new Intent(this, DownloadMonitor.class));
        } catch (IllegalStateException e) {
            LogHelper.logger.exception(e, "stopService not allowed");
            CrashReporter.logException(e, null);
        }
        AdTrackingHelper review = reviewController;
        if (review == null) {
            Objects2.throwUninitialized("reviewController");
            throw null;
        }
        // This undoes review.attach from onStart: the playback-state observer is removed, its weak
        // reference is cleared and any pending handler work is dropped.
        if (review.observerRef.get() != null) {
            ((PlayerConnection) review.player).playbackStates.removeObserver((StateObserver) review.observerRef.get());
        }
        review.observerRef.clear();
        review.handler.removeCallbacksAndMessages(null);
        getConnectivityHelper().removeListener(this);
    }

    @Override
    public void onDestroy() {
        // All callbacks still pending on uiHandler are removed, including delayed deep links and
        // the startup runnable, so they do not run against a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);

        PanelController panel = this.panelController;
        ((FragmentManager) panel.fragmentManager).l0((FragmentCallbacks) panel.lifecycleCallbacks);
        MainMenuProvider provider = this.mainMenuProvider;
        if (provider == null) {
            Objects2.throwUninitialized("mainMenuProvider");
            throw null;
        }
        MenuItem menuItem = provider.menuItem;
        // The action view's click listener is cleared before the menu item reference is dropped,
        // so the view no longer calls back into this activity.
        if (menuItem != null) {
            View actionView = menuItem.getActionView();
            if (actionView != null) {
                actionView.setOnClickListener(null);
            }
        }
        provider.menuItem = null;
        MainMenuProvider provider1 = this.mainMenuProvider;
        if (provider1 == null) {
            Objects2.throwUninitialized("mainMenuProvider");
            throw null;
        }
        removeMenuProvider(provider1);
        // The host and listener were set at the end of onCreate; clearing them drops the
        // references to this activity and makes handleIntent skip the internal-action lookup.
        DeepLinkHandler handler = getDeepLinkController();
        handler.host = null;
        handler.listener = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogHelper.logger.info("onNewIntent {%s}", intent);
        handleIntent(intent);
    }

    /**
     * One menu id is consumed without further action; any other item is logged as unknown and left
     * to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2131362380) {
            return true;
        }
        LogHelper.logger.warn("Unknown menu item selected: [%s]", item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onProvideAssistContent(AssistContent assistContent) {
        super.onProvideAssistContent(assistContent);
        Uri uri = this.webUri;
        if (uri != null) {
            assistContent.setWebUri(uri);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // currentMedia is restored so that confirming the Wi-Fi stream dialog after recreation
        // still has the media to play.
        currentMedia = (MediaDescriptionCompat) (Parcelable) CompatUtils.getParcelableCompat(MediaDescriptionCompat.class,
                savedInstanceState, savedInstanceState, "BUNDLE_KEY_MEDIA", MediaDescriptionCompat.class);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppPage page = activePage;
        if (page == null) {
            Objects2.throwUninitialized("activePage");
            throw null;
        }
        // The page's host id is saved so that onCreate can select the same bottom-navigation item;
        // onCreate ignores a stored 0.
        outState.putInt("BUNDLE_KEY_ACTIVE_HOST", page.getHostId());
        outState.putParcelable("BUNDLE_KEY_MEDIA", currentMedia);
    }

    @Override
    public final FrameLayout getPlaybackContainer() {
        return (FrameLayout) getBinding().containerMini;
    }

    @Override
    public final View getMiniPlayerContainer() {
        return (FrameLayout) ((PanelBinding) getBinding().panel).root;
    }

    /**
     * When ads are switched on, the topmost screen reloads its ads if it is Refreshable; the
     * superclass is notified afterwards in every case.
     */
    @Override
    public final void onAdsStateChanged(boolean showAds, ConsentChoice consentChoice, boolean orientationChanged) {
        if (showAds) {
            AppPage page = activePage;
            if (page == null) {
                Objects2.throwUninitialized("activePage");
                throw null;
            }
            LogHelper.logger.info("maybeReloadAds called");
            ScreenTrackable2 trackable = page.getTopmostScreen();
            if (trackable instanceof Refreshable) {
                ((Refreshable) trackable).reloadAds();
            }
        }
        super.onAdsStateChanged(showAds, consentChoice, orientationChanged);
    }

    @Override
    public void onRemoveConsentView(View view) {
        Logger log = LogHelper.logger;
        log.info("onRemoveConsentView called with: view = %s", view);
        super.onRemoveConsentView(view);
        // After the consent view is removed, and only while a prime purchase is active, the
        // topmost screen is told it was selected by the user.
        if (((AppPreferences) getAppPreferences()).isPrimePurchaseActive()) {
            AppPage page = activePage;
            if (page == null) {
                Objects2.throwUninitialized("activePage");
                throw null;
            }
            ScreenTrackable2 topmost = page.getTopmostScreen();
            log.info("onPageSelectedByUser with topmost: [%s]", topmost);
            if (topmost != null) {
                topmost.onSelectedByUser();
            }
        }
    }

    public final void setWebUri(String url) {
        // A blank URL stores null, so onProvideAssistContent then omits the web URI.
        webUri = StringChecks.isBlank(url) ? null : Uri.parse(url);
    }

    public final PlayerViewModel getPlayerViewModel() {
        PlayerViewModel result = playerViewModel;
        if (result == null) {
            Objects2.throwUninitialized("playerViewModel");
            throw null;
        } else {
            return result;
        }
    }

    /**
     * Back handling is enabled when the page can still go back or the player is expanded. For
     * example, a page at its start destination with the player collapsed disables the callback, so
     * the dispatcher falls through to the default behaviour.
     */
    public final void updateBackCallback() {
        AppPage page = activePage;
        if (page == null) {
            Objects2.throwUninitialized("activePage");
            throw null;
        }
        boolean enabled = !page.isAtStartDestination() || getPlayerViewModel().stateHolder.isExpanded();
        backCallback.setEnabled(enabled);
    }

    /**
     * The promotion view is tracked only when the player is not full screen, no ad is running, and
     * the third bottom-navigation item (index 2) is the prime item.
     */
    public final void trackPromotionIfNeeded() {
        if (!panelController.isFullScreen()) {
            PlayableUriResolver domain = streamDataDomain;
            if (domain == null) {
                Objects2.throwUninitialized("streamDataDomain");
                throw null;
            }
            if (!domain.isAdRunning()) {
                Menu menu = ((BottomNavigationView) getBinding().bottomNavigation).getMenu();
                MenuItem item = menu.getItem(2);
                if (item.getItemId() == R.id.prime) {
                    BannerType banner = BannerType.PRIME_TAB;
                    LogHelper.logger.debug("[%s] called with: %s", "trackPromotionViewed",
                            Arrays.toString(new Object[]{banner}));
                    AnalyticsTracker.trackPromotion(this, "view_promotion", banner);
                }
            }
        }
    }

    /**
     * Returns true when the intent was handled or scheduled, and false for a null intent, one
     * without an action, or an action and data that nothing here consumes. The order is: explicit
     * actions first, then internal actions matched by name, then a data URI.
     */
    public final boolean handleIntent(Intent intent) {
        Logger log = LogHelper.logger;
        log.debug("handleIntent called with: intent = [%s]", intent);
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action != null) {
                log.debug("handleIntentByAction called with: action = [%s]", action);
                switch (action) {
                    case "android.intent.action.SEARCH":
                        handleSearchIntent(intent, false);
                        return true;
                    case "android.media.action.MEDIA_PLAY_FROM_SEARCH":
                        handleSearchIntent(intent, true);
                        return true;
                    case "WIDGET_ACTION_OPEN": {
                        // The widget action opens the media of the player's current queue item;
                        // when no item is queued it still returns true, so the intent counts as
                        // handled.
                        MediaSessionCompat.QueueItem queueItem = getPlayerViewModel().getCurrentQueueItem();
                        if (queueItem != null) {
                            MediaNavigator.openMedia(this, MediaDescriptions.getIdentifier(queueItem.getDescription()));
                        }
                        return true;
                    }
                    default:
                        break;
                }

                DeepLinkHandler handler = getDeepLinkController();
                String internalAction = intent.getAction();
                // Internal actions are resolved only while the deep-link handler has a host; the
                // host is set late in onCreate and cleared in onDestroy.
                if (handler.host != null) {
                    // Look up a list target whose enum name equals the action
                    DeepLinkTarget target;
                    // The labelled block is a search by enum name: a match breaks out with target
                    // set, and falling through sets it to null. For example, the action string
                    // STATION_NEWS selects DeepLinkTarget.STATION_NEWS.
                    found: {
                        if (!StringChecks.isBlank(internalAction)) {
                            EnumEntryList entries = DeepLinkTarget.ENTRIES;
                            EntryIterator iterator = EntriesUtils.iterator(entries, entries);
                            while (iterator.hasNext()) {
                                target = (DeepLinkTarget) iterator.next();
                                if (Objects2.areEqual(target.name(), internalAction)) {
                                    break found;
                                }
                            }
                        }
                        target = null;
                    }
                    if (target != null) {
                        handler.openTarget(target, null);
                        return true;
                    }
                    // This action string has no matching target, so it is checked separately and
                    // opens the episode downloads screen through the handler's host.
                    if (internalAction.equals("de.calteto.android.ACTION_GO_TO_EPISODE_DOWNLOADS")) {
                        MainActivityBase host = handler.host;
                        ((AppActivity) host).openEpisodeDownloads();
                        return true;
                    }
                    LogHelper.logger.debug("handleInternalDeepLink called with non-handled action: [%s]", internalAction);
                }

                LogHelper.logger.debug("handleIntentByCategory called with: data = [%s]", intent.getData());
                // An intent with a data URI is always reported as handled, whether it is processed
                // now or later.
                if (intent.getData() != null) {
                    Fragment page = this.activePage;
                    if (page == null) {
                        Objects2.throwUninitialized("activePage");
                        throw null;
                    }
                    // The URI is handled immediately only if the page already has a view and the
                    // fragment manager check passes; otherwise it is posted again after 1000 ms
                    // through a DelayedPost on uiHandler.
                    if (page.getView() != null && !getSupportFragmentManager().Q()) {
                        getDeepLinkController().handleDeepLink(intent);
                        return true;
                    }

                    DelayedPost post = new DelayedPost(18, this, intent);
                    uiHandler.postDelayed(post, 1000L);
                    return true;
                }
            } else {
                StateErrors.illegalState("Required value was null.");
            }
        }
        return false;
    }

    /**
     * Intents without extras or without a query string are ignored. Play-from-search passes the
     * query and all extras to the media session's transport controls, while a visual search opens
     * a screen on the active page with the term under BUNDLE_KEY_SEARCH_TERM.
     */
    public final void handleSearchIntent(Intent intent, boolean playFromSearch) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String query = extras.getString("query");
            if (query != null) {
                if (playFromSearch) {
                    Logger log = LogHelper.logger;
                    log.debug("startPlayerSearch searchParams = [%s]", extras);
                    MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(this);
                    // When no media controller or transport controls are attached yet, the search
                    // is only logged, with no retry.
                    if (controllerCompat != null && controllerCompat.getTransportControls() != null) {
                        controllerCompat.getTransportControls().playFromSearch(query, extras);
                        log.debug("startPlayerSearch success");
                    } else {
                        log.warn("Trying to search with activity [%s] but controller was not ready: [%s]", this, controllerCompat);
                    }
                } else {
                    LogHelper.logger.debug("startVisualSearch called with: searchTerm = [%s]", query);

                    // A blank visual search term opens no screen; the play-from-search branch
                    // above has no such check.
                    if (!StringChecks.isBlank(query)) {
                        Bundle destination = new Bundle();
                        destination.putString("BUNDLE_KEY_SEARCH_TERM", query);

                        AppPage page = activePage;
                        if (page == null) {
                            Objects2.throwUninitialized("activePage");
                            throw null;
                        }
                        page.openScreen(destination, page.getPageId(), true);
                    }
                }
            }
        }
    }

    /**
     * When the UI cannot be shown, the callback is retried immediately instead of asking the user
     * through a bar.
     */
    public final void showRetrySnackbar(RetryCallback callback) {
        if (AppContextUtils.canShowUi(this)) {
            View find = findViewById(android.R.id.content);
            String text = getString(R.string.an_error_occurred_retry);
            MessageBar bar = CoroutineLauncher.makeSnackbar(find, text, -2);
            bar.setAction(android.R.string.ok, new ViewClickDispatcher(callback, 20));
            bar.show();
            return;
        }
        callback.retry();
    }

    public final void onFullScreenCloseGesture() {
        LogHelper.logger.debug("onFullScreenPlayerCloseGesture called");
        panelController.showFullScreen(false);
    }

    /**
     * The player closes only if requested and currently full screen. Only STATION_NEWS receives a
     * title string; every other target is opened with a null title.
     */
    public final void onListRequested(DeepLinkTarget target, boolean closePlayer) {
        LogHelper.logger.debug("onListRequested called with: target = [%s]", target);

        if (closePlayer) {
            PanelController panel = this.panelController;
            if (panel.isFullScreen()) {
                panel.showFullScreen(false);
            }
        }

        DeepLinkHandler handler = getDeepLinkController();
        handler.openTarget(target, target != DeepLinkTarget.STATION_NEWS ? null : getString(R.string.title_home_news));
    }

    /**
     * The bar is stored in snackbar so that pause or a reconnect can dismiss it. When the UI
     * cannot be shown, nothing appears and the field keeps its previous value.
     */
    public final void showErrorSnackbar(ErrorType type) {
        if (AppContextUtils.canShowUi(this)) {
            ConstraintLayout layout = (ConstraintLayout) getBinding().root;
            MessageBar bar = CoroutineLauncher.makeSnackbarFromRes(layout, type.messageRes, 8000);
            bar.setAction(R.string.action_settings, new ViewClickDispatcher(this, 25));
            bar.show();
            snackbar = bar;
        }
    }

    /**
     * Only a change to connected does any work; a disconnect is just logged.
     */
    @Override
    public final void onNetworkChanged(boolean isConnected, boolean wasMetered, boolean isMetered) {
        Logger log = LogHelper.logger;
        log.debug("onNetworkChanged() with: isConnected = [%s], wasMetered = [%s], isMetered = [%s]", isConnected, wasMetered, isMetered);
        if (isConnected) {
            // On reconnect the error bar and the Wi-Fi stream dialog are always dismissed, while
            // the download dialog is dismissed only if downloads are now allowed.
            TransientBar bar = this.snackbar;
            if (bar != null) {
                bar.dismiss(3);
            }
            this.snackbar = null;

            boolean downloadAllowed = getConnectivityHelper().isDownloadAllowed();
            FragmentManager supportFragmentManager = getSupportFragmentManager();

            String streamTag = SimpleDialogType.WIFI_STREAM.getTag();
            Fragment find = supportFragmentManager.findFragmentByTag(streamTag);

            DialogFragment streamDialog = null;
            if (find instanceof DialogFragment) {
                streamDialog = (DialogFragment) find;
            }
            if (streamDialog != null) {
                streamDialog.dismiss();
            }

            if (downloadAllowed) {
                FragmentManager fragmentManager = getSupportFragmentManager();

                String downloadTag = SimpleDialogType.WIFI_DOWNLOAD.getTag();
                Fragment downloadFragment = fragmentManager.findFragmentByTag(downloadTag);

                DialogFragment downloadDialog = null;
                if (downloadFragment instanceof DialogFragment) {
                    downloadDialog = (DialogFragment) downloadFragment;
                }
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
            }

            log.debug("checkCurrentMediaNetworkState with wasMetered = [%s], isMetered = [%s]", wasMetered, isMetered);
            MediaDescriptionCompat media = MediaControllerUtils.getCurrentMedia(MediaControllerCompat.getMediaController(this));
            // Remote media that is active in this activity is paused and the stream dialog shown
            // again when streaming is still not allowed. For example, reconnecting on a metered
            // network with streaming disallowed dismisses the old dialog and then reopens it for
            // the playing item.
            if (media != null && MediaControllerUtils.isActivityMediaActive(this)
                    && !getConnectivityHelper().isStreamAllowed() && !MediaDescriptions.isLocalMedia(media)) {
                MediaControllerUtils.pauseMedia(this);
                showWifiStreamDialog(media);
            }
        }
    }

    public final void showWifiStreamDialog(MediaDescriptionCompat mediaData) {
        // The media is stored before the dialog opens, so onDialogConfirmed can start it if the
        // user chooses to continue.
        this.currentMedia = mediaData;
        SimpleDialogType type = SimpleDialogType.WIFI_STREAM;
        String title = getString(R.string.wifi_required_title);
        String message = getString(R.string.wifi_required_message);
        String positive = Objects.requireNonNull(getString(R.string.continue_button));
        String negative = Objects.requireNonNull(getString(R.string.cancel));
        DialogHelper.showDialog(this, type, title, message, new DialogAction(positive, false, 2, null), new DialogAction(negative, false, 2, null));
    }

    @Override
    public final void onConnectionResult(MediaControllerCompat controller) {
        Logger log = LogHelper.logger;
        log.debug("onConnectionResult called, MediaController ready");
        // The controller is registered on the activity first, so getMediaController calls
        // elsewhere in this class find it before the panel fragment is told the media is ready.
        MediaControllerCompat.setMediaController(this, controller);
        PanelController panel = this.panelController;
        log.debug("notifyFragmentPanelMediaReady()");
        PlayerPanelFragment panelFragment = panel.getPanelFragment();
        if (panelFragment != null) {
            panelFragment.onMediaReady();
        }
    }

    /**
     * Returns true only when connected and downloads are allowed. When offline it shows the
     * download error bar; when connected but restricted it shows the Wi-Fi download dialog, whose
     * confirmation is handled in onDialogConfirmed.
     */
    @Override
    public final boolean checkHeavyDownloadNetwork(String mediaId) {
        boolean connected = getConnectivityHelper().isConnected();
        LogHelper.logger.info("Heavy network, required? [%s], isConnected? [%s]", true, connected);
        if (!connected) {
            showErrorSnackbar(ErrorType.DOWNLOAD);
            return false;
        } else if (!getConnectivityHelper().isDownloadAllowed()) {
            SimpleDialogType type = SimpleDialogType.WIFI_DOWNLOAD;
            String title = getString(2132017436);
            String message = getString(R.string.wifi_required_message_download);
            String positive = Objects.requireNonNull(getString(R.string.continue_button));
            String negative = Objects.requireNonNull(getString(R.string.cancel));
            DialogHelper.showDialog(this, type, title, message, new DialogAction(positive, false, 2, null), new DialogAction(negative, false, 2, null));

            return false;
        } else {
            return true;
        }
    }

    /**
     * True when the active page's id equals pageId; the method stops if no page was created yet.
     */
    @Override
    public final boolean isHostActive(int pageId) {
        AppPage page = activePage;
        if (page != null) {
            return page.getPageId() == pageId;
        } else {
            Objects2.throwUninitialized("activePage");
            throw null;
        }
    }

    @Override
    public final void navigateTo(int id, Bundle extras) {
        // The currently selected bottom-navigation item is passed as the item to select, so the
        // tab stays the same while the screen opens.
        navigateToAndSelect(id, ((BottomNavigationView) getBinding().bottomNavigation).getSelectedItemId(), extras);
    }

    @Override
    public final void navigateToAndSelect(int pageId, int menuItemId, Bundle extras) {
        // The full-screen player is collapsed first, then the tab is selected, and then the active
        // page opens the screen.
        panelController.showFullScreen(false);
        ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(menuItemId);
        AppPage page = activePage;
        if (page == null) {
            Objects2.throwUninitialized("activePage");
            throw null;
        }
        page.openScreen(extras, pageId, true);
    }

    /**
     * Each hosted class name is loaded with the page's class loader without initializing the
     * class, then tested against the screen; any lookup failure is rethrown unchecked through
     * sneakyThrow.
     */
    @Override
    public final boolean isHostingScreen(HostedScreen screen) {
        try {
            AppPage page = activePage;
            if (page == null) {
                Objects2.throwUninitialized("activePage");
                throw null;
            }
            LazyValue hostedClasses = page.hostedClassNames;
            Iterator iterator = ((ArrayList) hostedClasses.getValue()).iterator();
            while (iterator.hasNext()) {
                if (Class.forName((String) iterator.next(), false, page.getClass().getClassLoader()).isInstance(screen)) {
                    LogHelper.logger.debug("%s hosts %s, including %s", page.getClass().getSimpleName(), (ArrayList) hostedClasses.getValue(), screen);
                    return true;
                }
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isNetworkAvailable() {
        boolean connected = getConnectivityHelper().isConnected();
        LogHelper.logger.info("Network required, isConnected? [%s]", connected);
        return connected;
    }

    @Override
    public final void onPlayerStateUpdate() {
        updateBackCallback();
    }

    /**
     * Local media always passes. Remote media needs a connection, which otherwise shows the
     * station or episode error bar, and then stream permission, which otherwise shows the Wi-Fi
     * dialog. For example, a station started while offline returns false with the PLAY_STATION
     * error.
     */
    @Override
    public final boolean onStreamStart(MediaDescriptionCompat mediaData) {
        MediaIdentifier identifier = MediaDescriptions.getIdentifier(mediaData);

        boolean localMedia = MediaDescriptions.isLocalMedia(mediaData);
        boolean onStreamStart = true;

        if (!localMedia) {
            if (!getConnectivityHelper().isConnected()) {
                showErrorSnackbar(identifier.getType() == MediaType.STATION ? ErrorType.PLAY_STATION : ErrorType.PLAY_EPISODE);
                onStreamStart = false;
            } else if (!getConnectivityHelper().isStreamAllowed()) {
                showWifiStreamDialog(mediaData);
                onStreamStart = false;
            }
        }

        LogHelper.logger.debug("onStreamStart returned: [%s]", onStreamStart);
        return onStreamStart;
    }

    /**
     * Each required view is looked up in turn, and viewId always names the lookup that is pending.
     * If one is missing, the method falls through to the report at the end with that view's
     * resource name; for example, a missing panel container reports panel_container.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = getLayoutInflater().inflate(R.layout.home, null, false);

        int viewId = R.id.container_ad;
        FrameLayout containerAd = (FrameLayout) ViewFinder.findView(layout, R.id.container_ad);

        if (containerAd != null) {
            viewId = R.id.container_mini;
            FrameLayout containerMini = (FrameLayout) ViewFinder.findView(layout, R.id.container_mini);
            if (containerMini != null) {
                viewId = R.id.container_player;
                if ((FragmentContainerView) ViewFinder.findView(layout, R.id.container_player) != null) {
                    ConstraintLayout root = (ConstraintLayout) layout;

                    viewId = R.id.container_main;
                    if ((FragmentContainerView) ViewFinder.findView(layout, R.id.container_main) != null) {
                        viewId = 2131361876;
                        if ((FragmentContainerView) ViewFinder.findView(layout, 2131361876) != null) {
                            viewId = R.id.layout_main;
                            LinearLayout layoutMain = (LinearLayout) ViewFinder.findView(layout, R.id.layout_main);

                            if (layoutMain != null) {
                                viewId = R.id.navigation_bottom;
                                BottomNavigationView navigationBottom = (BottomNavigationView) ViewFinder.findView(layout, R.id.navigation_bottom);
                                if (navigationBottom != null) {
                                    viewId = R.id.panel_container;
                                    View panelContainer = ViewFinder.findView(layout, R.id.panel_container);

                                    if (panelContainer != null) {
                                        PanelBinding panelBinding = new PanelBinding((FrameLayout) panelContainer, 1);
                                        TextView viewpager = (TextView) ViewFinder.findView(layout, R.id.viewpager);
                                        if (viewpager != null) {
                                            // The binding is created only once every required view
                                            // is found, and content is set from its root, so every
                                            // getBinding call after this point succeeds.
                                            binding = new CastSessionHolder(root, containerAd, containerMini, layoutMain, navigationBottom, panelBinding, viewpager, 1);
                                            setContentView((ConstraintLayout) getBinding().root);

                                            // Fragment strict-mode detections with logging are
                                            // configured only when the debug app check passes.
                                            if (((AppPreferences) getAppPreferences()).isDebugAppInstalled()) {
                                                Set<FragmentStrictFlag> flags = new LinkedHashSet<>();
                                                LinkedHashMap allowed = new LinkedHashMap<>();
                                                flags.add(FragmentStrictFlag.DETECT_FRAGMENT_REUSE);
                                                flags.add(FragmentStrictFlag.DETECT_FRAGMENT_TAG_USAGE);
                                                flags.add(FragmentStrictFlag.DETECT_RETAIN_INSTANCE_USAGE);
                                                flags.add(FragmentStrictFlag.DETECT_SET_USER_VISIBLE_HINT);
                                                flags.add(FragmentStrictFlag.DETECT_TARGET_FRAGMENT_USAGE);
                                                flags.add(FragmentStrictFlag.DETECT_WRONG_FRAGMENT_CONTAINER);
                                                FragmentStrictFlag penaltyLog = FragmentStrictFlag.PENALTY_LOG;
                                                flags.add(penaltyLog);
                                                if (!flags.contains(FragmentStrictFlag.PENALTY_DEATH)) {
                                                    flags.add(penaltyLog);
                                                }
                                                FragmentStrictModeConfig.policy = new FragmentStrictPolicy(allowed, flags);
                                            }

                                            ((BottomNavigationView) getBinding().bottomNavigation).a(R.menu.menu_main);
                                            ((BottomNavigationView) getBinding().bottomNavigation).setOnApplyWindowInsetsListener(null);
                                            ((BottomNavigationView) getBinding().bottomNavigation).setItemIconTintList(null);
                                            NavigationBarView navigationView = (BottomNavigationView) getBinding().bottomNavigation;
                                            // The same touch listener is registered in the menu
                                            // view's map for the prime item and also set directly
                                            // on any existing button for that item.
                                            ItemTouchListener touchListener = new ItemTouchListener(this, 1);
                                            BottomMenuView menuView = navigationView.b;
                                            menuView.touchListeners.put(R.id.prime, touchListener);
                                            MenuItemButton[] buttons = menuView.buttons;
                                            if (buttons != null) {
                                                for (MenuItemButton button : buttons) {
                                                    if (button instanceof NavigationItemButton) {
                                                        NavigationItemButton itemButton = (NavigationItemButton) button;
                                                        if (itemButton.getItemData() != null && itemButton.getItemData().itemId == R.id.prime) {
                                                            itemButton.setOnTouchListener(touchListener);
                                                        }
                                                    }
                                                }
                                            }

                                            Window window = getWindow();
                                            ConstraintLayout bindingRoot = (ConstraintLayout) getBinding().root;
                                            KeyboardControllerHost keyboardHost = new KeyboardControllerHost(bindingRoot);

                                            WindowAppearanceController appearance;
                                            int sdkInt = Build.VERSION.SDK_INT;
                                            // The window appearance controller is chosen by API
                                            // level from four variants, and both calls below
                                            // switch the status and navigation bars to dark icons.
                                            if (sdkInt >= 35) {
                                                appearance = new WindowAppearanceControllerApi35(window, keyboardHost);
                                            } else if (sdkInt >= 30) {
                                                appearance = new WindowAppearanceControllerApi30(window, keyboardHost);
                                            } else if (sdkInt >= 26) {
                                                appearance = new WindowAppearanceControllerApi26(window, keyboardHost);
                                            } else {
                                                appearance = new WindowAppearanceControllerLegacy(window, keyboardHost);
                                            }

                                            appearance.setLightStatusBars(false);
                                            appearance.setLightNavigationBars(false);
                                            // Navigation bar contrast enforcement exists only from
                                            // API 29, hence the separate version check.
                                            if (sdkInt >= 29) {
                                                getWindow().setNavigationBarContrastEnforced(false);
                                            }

                                            LinearLayout mainLayout = (LinearLayout) getBinding().mainLayout;
                                            // The main layout, mini player container and ad
                                            // container each get their own insets listener, all
                                            // created with the same argument.
                                            InsetsListener insetsListener = new InsetsListener(27);
                                            ViewInsetsCompat.setInsetsListener(mainLayout, insetsListener);
                                            ViewInsetsCompat.setInsetsListener((FrameLayout) getBinding().containerMini, new InsetsListener(27));
                                            ViewInsetsCompat.setInsetsListener((FrameLayout) getBinding().containerAd, new InsetsListener(27));
                                            Handler handler;
                                            // The menu provider is stored so onDestroy can detach
                                            // it; handler captures uiHandler for the delayed
                                            // startup post at the end of this method.
                                            addMenuProvider(mainMenuProvider = new MainMenuProvider(this, getAppPreferences(), handler = this.uiHandler));
                                            getOnBackPressedDispatcher().addCallback(this, backCallback);

                                            // A resource flag fixes the orientation. On API 26 the
                                            // activity is first converted from translucent through
                                            // reflection; a failure is logged and the orientation
                                            // is still requested.
                                            if (getResources().getBoolean(2131034124)) {
                                                if (sdkInt == 26) {
                                                    try {
                                                        Method convert = Activity.class.getDeclaredMethod("convertFromTranslucent", (Class[]) null);
                                                        convert.setAccessible(true);
                                                        convert.invoke(this, (Object[]) null);
                                                    } catch (Exception error) {
                                                        LogHelper.logger.error(error, "convertActivityFromTranslucent failed");
                                                    }
                                                }
                                                setRequestedOrientation(1);
                                            }

                                            Logger log = LogHelper.logger;
                                            log.debug("setupAndRestoreNavigation called with: restore = [%s]", savedInstanceState != null);
                                            AppActivity activity = (AppActivity) this;
                                            // A fresh launch adds the initial page through a new
                                            // fragment transaction. After recreation the fragment
                                            // manager restores fragments itself, and only a
                                            // non-zero saved host id reselects the tab and
                                            // replaces activePage through createPage.
                                            this.activePage = activity.createInitialPage();
                                            if (savedInstanceState == null) {
                                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                                BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                                                AppPage page = activePage;
                                                if (page == null) {
                                                    Objects2.throwUninitialized("activePage");
                                                    throw null;
                                                }
                                                transaction.o(page);
                                                transaction.d();
                                            } else {
                                                int selectedItemId = savedInstanceState.getInt("BUNDLE_KEY_ACTIVE_HOST");
                                                if (selectedItemId != 0) {
                                                    ((BottomNavigationView) getBinding().bottomNavigation).setSelectedItemId(selectedItemId);
                                                    activePage = createPage(selectedItemId);
                                                }
                                            }

                                            // The launch intent is handled here, and its result
                                            // decides which first-time analytics event is logged
                                            // below.
                                            boolean hasDeeplink = handleIntent(getIntent());

                                            // On first launch the first-time flag is cleared, an
                                            // event is logged and the onboarding config is
                                            // observed. On a later launch, only if the user has no
                                            // stored interests, the selection defaults are
                                            // observed instead.
                                            if (AppContextUtils.getDefaultPreferences(((AppPreferences) getAppPreferences()).app).getBoolean("KEY_FIRST_TIME", true)) {
                                                log.debug("onHandleFirstTime() with hasDeeplink = [%s]", hasDeeplink);
                                                SharedPreferences prefs = AppContextUtils.getDefaultPreferences(((AppPreferences) activity.getAppPreferences()).app);
                                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                                prefsEditor.putBoolean("KEY_FIRST_TIME", false);
                                                prefsEditor.apply();
                                                log.debug("[%s] called with: %s", "trackFirstTimeStartup",
                                                        Arrays.toString(new Object[]{Boolean.valueOf(hasDeeplink)}));
                                                AnalyticsTracker.logEvent(activity,
                                                        hasDeeplink ? "first_time_user_with_deeplink" : "first_time_user",
                                                        new Bundle());
                                                log.debug("getOnboardingConfigUpdates called");
                                                RemoteConfigHelper.loadOnboardingConfig();
                                                ConfigLiveData onboardingUpdates = RemoteConfigHelper.onboardingUpdates;
                                                activity.onboardingUpdates = onboardingUpdates;
                                                if (onboardingUpdates == null) {
                                                    Objects2.throwUninitialized("onboardingUpdates");
                                                    throw null;
                                                }
                                                ConfigUpdateObserver observer = new ConfigUpdateObserver(activity, 0);
                                                onboardingUpdates.observe(activity, new ObserverWrapper(observer, 0));
                                            } else if (((AppPreferences) activity.getAppPreferences()).getUserInterests().isEmpty()) {
                                                log.debug("getSelectionDefaultUpdates with type = %s", PlayableType.STATION);
                                                RemoteConfigHelper.loadSelectionDefaults();
                                                ConfigLiveData selectionUpdates = RemoteConfigHelper.selectionDefaultUpdates;
                                                activity.selectionDefaultUpdates = selectionUpdates;
                                                if (selectionUpdates == null) {
                                                    Objects2.throwUninitialized("selectionDefaultUpdates");
                                                    throw null;
                                                }
                                                ConfigUpdateObserver observer = new ConfigUpdateObserver(activity, 1);
                                                selectionUpdates.observe(activity, new ObserverWrapper(observer, 0));
                                            }

                                            // The background startup runnable runs only on a fresh
                                            // launch, not after recreation.
                                            if (savedInstanceState == null) {
                                                Executor executor = this.executor;
                                                if (executor == null) {
                                                    Objects2.throwUninitialized("executor");
                                                    throw null;
                                                }
                                                executor.execute(new ActivityRunnable(this, 1));
                                            }

                                            StartupHelper.onActivityCreated(this);

                                            if (((AppPreferences) getAppPreferences()).isDebugPopupsEnabled()) {
                                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                                ActivityLifecycle lifecycle = getLifecycle();
                                                CoroutineLauncher.launch(ScopeFactory.create(CoroutineContexts.activity), null, null,
                                                        new FragmentCoroutine(lifecycle, supportFragmentManager, null, 0), 3);
                                            }

                                            EpisodeActionsViewModel episodes = episodesViewModel;
                                            if (episodes == null) {
                                                Objects2.throwUninitialized("episodesViewModel");
                                                throw null;
                                            }
                                            EpisodeRepository repository = episodes.repository;
                                            // Automatic cleanup in the episode repository runs
                                            // when the auto-delete preference is on, which is its
                                            // default when unset.
                                            if (AppContextUtils.getDefaultPreferences(((AppPreferences) repository.preferences).app).getBoolean("KEY_AUTO_DELETE", true)) {
                                                CoroutineLauncher.launch((RepositoryScope) repository.scope, null, null, new RepositoryCoroutine(repository, null, 1), 3);
                                            }

                                            SleepTimerController sleepTimer = sleepTimerController;
                                            if (sleepTimer == null) {
                                                Objects2.throwUninitialized("sleepTimerController");
                                                throw null;
                                            }
                                            // Sleep-timer and playback-state updates are observed
                                            // with this activity as lifecycle owner, so they stop
                                            // with it.
                                            LiveState sleep = sleepTimer.getTimerState();
                                            PlayerObserver observer = new PlayerObserver(this, 1);
                                            sleep.observe(this, new ObserverWrapper(observer, 8));
                                            LiveState playbackState = getPlayerViewModel().getPlaybackState();
                                            playbackState.observe(this, new ObserverWrapper(new PlayerObserver(this, 0), 8));
                                            DeepLinkHandler deepLinkController = getDeepLinkController();
                                            // The deep-link handler gets this activity as host and
                                            // listener only now; onDestroy clears both.
                                            deepLinkController.host = this;
                                            deepLinkController.listener = this;
                                            getAppPreferences();
                                            // The second startup runnable is posted on uiHandler
                                            // after the startup delay, so onDestroy's
                                            // removeCallbacksAndMessages cancels it if it has not
                                            // run yet.
                                            handler.postDelayed(new ActivityRunnable(this, 0), DurationUtils.toMillis(StartupDelay.duration));
                                            return;
                                        }

                                        viewId = R.id.viewpager;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is missing; viewId then holds the ID of the
        // lookup that failed.
        ErrorReporter.report("Missing required view with ID: ".concat(layout.getResources().getResourceName(viewId)));
    }

    /**
     * Navigation only happens while the page's lifecycle is at least CREATED, and the method
     * always returns true. With more than one destination it pops the back stack, whose result is
     * ignored; with a single destination it rebuilds the task instead.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        AppPage page = activePage;
        if (page == null) {
            Objects2.throwUninitialized("activePage");
            throw null;
        }
        if (((ActivityLifecycleRegistry) page.getLifecycle()).state.compareTo(LifecycleStage.CREATED) >= 0) {
            NavigationController navController = page.getNavController();
            NavigationState state = navController.state;
            Activity activity = navController.activity;
            if (navController.getDestinationCount() == 1) {
                Intent intent;
                BaseBundle extras;
                if (activity != null && (intent = activity.getIntent()) != null) {
                    extras = intent.getExtras();
                } else {
                    extras = null;
                }
                int[] deepLinkIds = extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null;
                int index = 0;
                // Walks up from the current destination until a parent whose start destination is
                // not the child on the path, then relaunches into that parent. For example, if
                // destination 5 starts graph 10 and graph 10 does not start graph 20, graph 20 is
                // launched; if no such parent exists, nothing happens.
                if (deepLinkIds == null) {
                    // Not started from a deep link: relaunch up to the nearest parent graph
                    NavDestinationNode destination = state.getCurrentDestination();
                    int id = destination.getId();
                    for (NavGraphNode parent = destination.getParent(); parent != null; parent = parent.getParent()) {
                        if (parent.graphImpl.startDestinationId != id) {
                            Bundle args = BundleUtils.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                            // When the activity was launched with data, the original intent and
                            // the arguments matched from it are carried into the new task.
                            if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                                Intent launchIntent = activity.getIntent();
                                args.putParcelable("android-support-nav:controller:deepLinkIntent", launchIntent);
                                NavGraphNode graph = state.requireGraph();
                                Intent matchIntent = activity.getIntent();
                                DeepLinkMatch match = graph.matchDeepLink(new DeepLinkRequest(matchIntent.getData(), matchIntent.getAction(), matchIntent.getType()), graph);
                                if ((match != null ? match.matchingArgs : null) != null) {
                                    Bundle defaults = match.destination.addInDefaultArgs(match.matchingArgs);
                                    if (defaults != null) {
                                        args.putAll(defaults);
                                    }
                                }
                            }
                            DeepLinkBuilder builder = new DeepLinkBuilder(navController);
                            int parentId = parent.getId();
                            ArrayList destinations = (ArrayList) builder.destinations;
                            destinations.clear();
                            destinations.add(new DestinationEntry(parentId, null));
                            if ((NavGraphNode) builder.graph != null) {
                                builder.fillInIntent();
                            }
                            ((Intent) builder.intent).putExtra("android-support-nav:controller:deepLinkExtras", args);
                            builder.createTaskStackBuilder().startActivities();
                            if (activity != null) {
                                activity.finish();
                                return true;
                            }
                            return true;
                        }
                        id = parent.getId();
                    }
                    return true;
                }
                // Rebuilding from deep-link ids needs at least two ids. The last id, followed down
                // to its leaf start destination if it is a graph, must equal the current
                // destination, and the remaining ids become the new stack with their arguments.
                // For example, ids 1, 4, 7 with 7 current rebuild 1 and 4.
                if (navController.deepLinkHandled) {
                    // Started from a deep link: rebuild the task from the deep link ids
                    Intent launchIntent = activity.getIntent();
                    Bundle launchExtras = launchIntent.getExtras();
                    int[] intArray = launchExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                    ArrayList ids = new ArrayList<>(intArray.length);
                    for (int value : intArray) {
                        ids.add(Integer.valueOf(value));
                    }
                    ArrayList deepLinkArgs = launchExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                    if (ids.size() >= 2) {
                        int destinationId = ((Number) CollectionUtils.removeLast(ids)).intValue();
                        if (deepLinkArgs != null) {
                            CollectionUtils.removeLast(deepLinkArgs);
                        }
                        NavDestinationNode node = NavigationState.findDestination(destinationId, state.getRootGraph(), null, false);
                        if (node instanceof NavGraphNode) {
                            destinationId = ((NavDestinationNode) SequenceUtils.last(SequenceUtils.generate((NavGraphNode) node, new StartDestinationLambda(14)))).getId();
                        }
                        NavDestinationNode current = state.getCurrentDestination();
                        if (current != null && destinationId == current.getId()) {
                            DeepLinkBuilder builder = new DeepLinkBuilder(navController);
                            Bundle args = BundleUtils.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                            args.putParcelable("android-support-nav:controller:deepLinkIntent", launchIntent);
                            Bundle deepLinkExtras = launchExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                            if (deepLinkExtras != null) {
                                args.putAll(deepLinkExtras);
                            }
                            ((Intent) builder.intent).putExtra("android-support-nav:controller:deepLinkExtras", args);
                            for (Object o : ids) {
                                int next = index + 1;
                                // The index guard stops the loop if the counter overflows;
                                // deep-link arguments are read at the same index as their id.
                                if (index < 0) {
                                    IndexChecks.throwIndexOverflow();
                                    throw null;
                                }
                                int entryId = ((Number) o).intValue();
                                Bundle entryArgs = deepLinkArgs != null ? (Bundle) deepLinkArgs.get(index) : null;
                                ((ArrayList) builder.destinations).add(new DestinationEntry(entryId, entryArgs));
                                if ((NavGraphNode) builder.graph != null) {
                                    builder.fillInIntent();
                                }
                                index = next;
                            }
                            builder.createTaskStackBuilder().startActivities();
                            activity.finish();
                            return true;
                        }
                    }
                }
                return true;
            }
            navController.popBackStack();
        }
        return true;
    }

    /**
     * activityService and settings are fields of the superclass; every other field set here is one
     * this class later reads through a null check.
     */
    @Override
    public final void injectDependencies(AppComponent appComponent) {
        this.activityService = (ActivityService) appComponent.activityServiceProvider.get();
        this.settings = (AppSettings) appComponent.settingsProvider.get();
        this.connectivityHelper = (ConnectivityHelper) appComponent.connectivityHelperProvider.get();
        this.trackingHelper = (TrackingHelper) appComponent.trackingHelperProvider.get();
        this.downloadController = (UserAgentProvider) appComponent.downloadControllerProvider.get();
        this.playerViewModel = (PlayerViewModel) appComponent.playerViewModelProvider.get();
        this.episodesViewModel = (EpisodeActionsViewModel) appComponent.episodesViewModelProvider.get();
        this.featureController = (FeatureController) appComponent.featureControllerProvider.get();
        this.reviewController = (AdTrackingHelper) appComponent.reviewControllerProvider.get();
        this.deepLinkController = (DeepLinkHandler) appComponent.deepLinkControllerProvider.get();
        this.executor = (Executor) appComponent.executorProvider.get();
        this.sleepTimerController = (SleepTimerController) appComponent.sleepTimerControllerProvider.get();
        this.streamDataDomain = (PlayableUriResolver) appComponent.streamDataDomainProvider.get();
        this.interstitialAdController = (FeatureToggles) appComponent.interstitialAdControllerProvider.get();
    }

    /**
     * These getters return the field or stop with the uninitialized-field check when it is still
     * null, so calling them before onCreate or injection fails immediately.
     */
    public final CastSessionHolder getBinding() {
        CastSessionHolder result = this.binding;
        if (result == null) {
            Objects2.throwUninitialized("binding");
            throw null;
        } else {
            return result;
        }
    }

    public final ConnectivityHelper getConnectivityHelper() {
        ConnectivityHelper result = this.connectivityHelper;
        if (result == null) {
            Objects2.throwUninitialized("connectivityHelper");
            throw null;
        } else {
            return result;
        }
    }

    public final DeepLinkHandler getDeepLinkController() {
        DeepLinkHandler result = this.deepLinkController;
        if (result == null) {
            Objects2.throwUninitialized("deepLinkController");
            throw null;
        } else {
            return result;
        }
    }

    /**
     * Builds the page for a bottom-navigation item id; onCreate uses it when restoring a saved,
     * non-zero host id.
     */
    public abstract AppPage createPage(int pageId);

    /**
     * The cast to the type parameter is erased, so any throwable, checked or not, is thrown
     * without being declared; the RuntimeException return type lets callers write throw in front
     * of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
