/*
 * Runs the launch screen: it stores the platform's default web user agent, then either forwards a
 * tapped push notification to a deep-link target or waits for the user and opens the matching
 * screen. On a normal start it watches the migrator's state, showing a progress dialog while a
 * migration runs, and asks the session provider for the account. A successful fetch stores the
 * user's details and then subscribes to user changes, each delayed by SPLASH_SCREEN_DURATION_MS.
 * Each user emitted there is routed by type or launch source. The callbacks hold the activity only
 * weakly, and onDestroy cancels every subscription.
 */
package de.calteto.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.ad4screen.sdk.A4S;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.migration.Migrator;
import de.calteto.android.service.PushTokenRegService;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.User;
import de.calteto.player.push.fcm.PushNotificationManager;
import de.calteto.player.push.tracking.PushNotificationEvent;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.JsonDiskCache;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action1;

import timber.log.Timber;

public class SplashActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * launchForDevFcmTokenReReg sets this extra to true; such a launch has no category key, so it
     * takes the normal start path.
     */
    public static final String INPUT_ARG_DEV_FORCE_TOKEN_REG = "forceFcmTokemReg";

    @Inject
    public SessionProvider mSessionProvider;

    @Inject
    public Migrator mMigrator;

    @Inject
    public Prefs mPrefs;

    @Inject
    public LauncherActivityController mDisplayController;

    public ProgressDialog mMigrationProgressDialog;

    public Subscription mUserSubscription;

    public Subscription mMigrationStateSubscription;

    public Subscription mGetAccountSubscription;

    /**
     * -1 means no anonymous user has been seen yet; continueWithAnonymous goes on only after
     * showContentForUser has stored a valid id here.
     */
    public long mAnonymousUserId = -1L;

    /**
     * Each user emission is delayed by this many milliseconds, both in subscribe and after a
     * successful account fetch, so navigation starts no sooner than one second after the user
     * observable emits.
     */
    public static final int SPLASH_SCREEN_DURATION_MS = 1000;

    @Override
    public
    @Nullable
    Intent getParentActivityIntent() {
        // Returning null gives this screen no parent for up navigation.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static void launchForDevFcmTokenReReg(Context con) {
        Intent intent = new Intent(con, SplashActivity.class);
        intent.putExtra(INPUT_ARG_DEV_FORCE_TOKEN_REG, true);
        con.startActivity(intent);
    }

    private void checkIFGooglePlayerServicesIsAvailable() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before storeOSDefaultUserAgent, because that method writes
        // through mPrefs.
        getComponent().inject(this);

        checkIFGooglePlayerServicesIsAvailable();

        storeOSDefaultUserAgent();

        setContentView(R.layout.activity_splash);

        // Lock push notifications and in-app messages
        A4S.get(this).setPushNotificationLocked(true);
        A4S.get(this).setInAppDisplayLocked(true);

        Bundle pushNotificationData = getIntent().getExtras();

        // Extras that hold a category key are treated as a tapped notification; every other
        // launch, including one with no extras, falls through to the normal start below.
        if (pushNotificationData != null && pushNotificationData.containsKey("category")) {
            Timber.tag(TAG).d("STARTED FROM A CLICK ON  A PUSH NOTIFICATION");
            //*** Extract the info from the push notification
            String stationName = pushNotificationData.getString("stationName");
            String target = pushNotificationData.getString("target");
            String subTarget = pushNotificationData.getString("subtarget");
            String category = pushNotificationData.getString("category");
            String stationId = pushNotificationData.getString("stationId");
            // A missing utm value becomes an empty string, so the tracking record always gets all
            // three fields.
            String utmCampaign = pushNotificationData.containsKey("utm_campaign") ? pushNotificationData.getString("utm_campaign") : "";
            String utmContent = pushNotificationData.containsKey("utm_content") ? pushNotificationData.getString("utm_content") : "";
            String utmMedium = pushNotificationData.containsKey("utm_medium") ? pushNotificationData.getString("utm_medium") : "";

            //*** we assign an uuid to the notification - required to process the push tracking from (open app) ***
            String tempUUID = UUID.randomUUID().toString();
            // A category key that maps to null skips all push handling and goes on with the normal
            // start.
            if (category != null) {
                // A category that names no PUSH_TYPE constant is logged and sent to HOME, like the
                // default branch, which catches constants not handled above.
                PushNotificationManager.PUSH_TYPE pushType;
                try {
                    pushType = PushNotificationManager.PUSH_TYPE.valueOf(category);
                } catch (IllegalArgumentException e) {
                    Timber.tag(TAG).e("Got push notification with an un-identified category");
                    mDisplayController.showMainActivity(); // send user to HOME by default
                    finish();
                    return;
                }

                switch (pushType) {
                    case LISTEN_TO_STATION_CATEGORY:
                        JsonDiskCache.put(this, tempUUID, JsonDiskCache.createPushNotificationJsonObjectForTracking(
                                utmCampaign, utmMedium, utmContent, PushNotificationEvent.LISTEN_TO_STATION_ACTION));
                        DeepLinkingGateTransparentActivity.launchStationDetails(this, stationName, Long.valueOf(stationId),
                                PushNotificationManager.shouldPlayStation(pushType), tempUUID);
                        break;

                    case GO_TO_STATION_CATEGORY:
                        JsonDiskCache.put(this, tempUUID, JsonDiskCache.createPushNotificationJsonObjectForTracking(
                                utmCampaign, utmMedium, utmContent, PushNotificationEvent.SHOW_STATION_ACTION));
                        DeepLinkingGateTransparentActivity.launchStationDetails(this, stationName, Long.valueOf(stationId),
                                PushNotificationManager.shouldPlayStation(pushType), tempUUID);
                        break;
                    case LISTEN_TO_RECENT_STATION_CATEGORY:
                        JsonDiskCache.put(this, tempUUID, JsonDiskCache.createPushNotificationJsonObjectForTracking(
                                utmCampaign, utmMedium, utmContent, PushNotificationEvent.LISTEN_TO_RECENT_STATION_ACTION));
                        //** Station id -1 stands for the last listened station ***
                        DeepLinkingGateTransparentActivity.launchStationDetails(this, "recent_station", -1L,
                                PushNotificationManager.shouldPlayStation(pushType), tempUUID);
                        break;
                    case GO_TO_PAGE_CATEGORY:
                        JsonDiskCache.put(this, tempUUID, JsonDiskCache.createPushNotificationJsonObjectForTracking(
                                utmCampaign, utmMedium, utmContent, PushNotificationEvent.GO_TO_PAGE_ACTION));
                        // A station-tagged target opens a filtered station list using subTarget;
                        // any other target opens a station section by name.
                        if (PushNotificationManager.isStationTaggedCategory(target)) {
                            DeepLinkingGateTransparentActivity.launchStationsList(this, target, subTarget, tempUUID);
                        } else {
                            DeepLinkingGateTransparentActivity.launchStationSection(this, target, tempUUID);
                        }
                        break;
                    default:
                        Timber.tag(TAG).e("Got push notification with an un-identified category");
                        mDisplayController.showMainActivity(); // send user to HOME by default
                }
                // Every handled category ends the splash here, so the orientation lock and the
                // subscriptions below are set up only on normal starts.
                finish();
                return;
            }
        } else {
            Timber.tag(TAG).d("Started from a click the app icon");
        }

        if (!DeviceUtils.isTablet(this)) {
            // we do not support landscape on phones.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        subscribe();
    }

    /**
     * A throwaway WebView supplies the platform's default user agent string and is destroyed once
     * its settings have been read.
     */
    private void storeOSDefaultUserAgent() {
        WebView webView = new WebView(this);
        String userAgent = webView.getSettings().getUserAgentString();
        mPrefs.storeOSDefaultUserAgent(userAgent);
        webView.destroy();
    }

    /**
     * Earlier subscriptions are released first, so calling this again does not leave duplicate
     * observers.
     */
    private void subscribe() {
        RxUtils.safeUnsubscribe(mMigrationStateSubscription);
        RxUtils.safeUnsubscribe(mUserSubscription);

        mMigrationStateSubscription = AppObservable.bindActivity(this, mMigrator.getMigrationState())
                .onBackpressureBuffer()
                .subscribe(new Action1<Migrator.State>() {
                    @Override
                    public void call(final Migrator.State state) {
                        Timber.tag(TAG).i("Got Migrator state: %s", state);

                        // Shows one dialog per migration run: a repeated IN_PROGRESS while the
                        // dialog is up does nothing, any other state cancels a dialog that is
                        // showing, and the final false argument keeps the user from cancelling it.
                        if (state == Migrator.State.IN_PROGRESS && (mMigrationProgressDialog == null || !mMigrationProgressDialog.isShowing())) {
                            mMigrationProgressDialog = ProgressDialog.show(
                                    SplashActivity.this, null, getString(R.string.rde_msg_info_loading), true, false);
                        } else if (state != Migrator.State.IN_PROGRESS && mMigrationProgressDialog != null && mMigrationProgressDialog.isShowing()) {
                            mMigrationProgressDialog.cancel();
                        }
                    }
                });

        // This subscription is short-lived: fetchAccount, called next, unsubscribes it, and
        // UserAccountObserver subscribes again after a successful fetch.
        mUserSubscription = AppObservable.bindActivity(this, mSessionProvider.getUserObservable()
                .delay(SPLASH_SCREEN_DURATION_MS, TimeUnit.MILLISECONDS)
                )
                .onBackpressureBuffer()
                .subscribe(new OnUserChangeAction(this));

        fetchAccount();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are released before the migrator is destroyed and cleared, so their
        // callbacks, which reach mMigrator through showContentForUser, are cut off first.
        unsubscribe();

        // Dismissing a dialog that is still showing before the activity goes away keeps its window
        // from being leaked.
        if (mMigrationProgressDialog != null && mMigrationProgressDialog.isShowing()) {
            mMigrationProgressDialog.dismiss();
        }

        mMigrator.destroy();
        mMigrator = null;

        super.onDestroy();
    }

    public void fetchAccount() {
        // Cancelling mUserSubscription means users are routed only after the account fetch: onNext
        // subscribes again, and onError opens the main activity directly.
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mUserSubscription);
        mGetAccountSubscription = mSessionProvider.getAccount(new UserAccountObserver(this));
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mUserSubscription);
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mMigrationStateSubscription);

        mUserSubscription = null;
        mGetAccountSubscription = null;
        mMigrationStateSubscription = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.tag(TAG).v("onActivityResult() requestCode: %s", requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_global_withoutsearch, menu);
        // Returning false means the inflated menu is not displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up pops the fragment back stack instead of leaving the activity.
            getSupportFragmentManager().popBackStack();
            return true;
        }

        // MenuUtils handles the item first, and the superclass sees it only when MenuUtils returns
        // false.
        return MenuUtils.onOptionsItemSelected(this, item, mTracker) || super.onOptionsItemSelected(item);
    }

    public void continueWithAnonymous() {
        // Navigation is skipped while the id is still the -1 default or is otherwise invalid
        // according to ApiConst.
        if (ApiConst.isValidId(mAnonymousUserId)) {
            mPrefs.setProceededUser(mAnonymousUserId);

            mDisplayController.showMainActivity();
        }
    }

    private void showContentForUser(User user) {
        Timber.tag(TAG).i("Showing content for user: %s", user.toString());

        // A launch from a browsable link goes to LaunchActivity whatever the user type.
        if (triggeredFromLoginLink()) {
            LaunchActivity.show(SplashActivity.this);
        } else {
            // A user type with no case here leaves the splash open without navigating.
            switch (user.getUserType()) {
                case ANONYMOUS_FTU:
                case ANONYMOUS_RU:
                    // The id is stored before migration starts, so continueWithAnonymous can
                    // record it as the proceeded user and open the main activity.
                    mAnonymousUserId = user.getId();
                    mMigrator.startMigration();

                    continueWithAnonymous();
                    break;

                case REGULAR:
                case FACEBOOK:
                case GOOGLEPLUS:
                    // Signed-in users get their details saved and the discovery screen turned off.
                    mPrefs.storeUserDetails(user);
                    mPrefs.setShowDiscovery(false);

                    mDisplayController.showMainActivity();
                    break;
            }
        }
    }

    private boolean triggeredFromLoginLink() {
        Set<String> categoriesSet = getIntent().getCategories();

        // Intent.CATEGORY_BROWSABLE is present when a link in a browser started the activity; a
        // launch with no categories returns false.
        return categoriesSet != null && categoriesSet.contains(Intent.CATEGORY_BROWSABLE);
    }

    @Override
    public void onResumeProc() {
        Timber.tag(TAG).v("onResumeProc() called");
    }

    private static class OnUserChangeAction implements Action1<User> {
        /**
         * The reference is weak, so a delayed emission does not keep a destroyed activity alive;
         * if the activity was collected, the user is ignored.
         */
        public WeakReference<SplashActivity> mWeakAct;

        public OnUserChangeAction(SplashActivity act) {
            mWeakAct = new WeakReference<>(act);
        }

        @Override
        public void call(final User user) {
            SplashActivity act = mWeakAct.get();
            if (act != null) {
                act.showContentForUser(user);
            }
        }
    }

    private static class UserAccountObserver implements Observer<User> {
        /**
         * The reference is weak for the same reason as in OnUserChangeAction; every callback
         * checks it before touching the activity.
         */
        public WeakReference<SplashActivity> mWeakAct;

        public UserAccountObserver(SplashActivity act) {
            mWeakAct = new WeakReference<>(act);
        }

        @Override
        public void onCompleted() {
            Timber.tag(TAG).i("getAccount() - completed");
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).e(e, "getAccount() - Error getting account");

            SplashActivity act = mWeakAct.get();
            if (act != null) {
                // A failed account fetch still moves from the splash to the main activity.
                act.mDisplayController.showMainActivity();
            }
        }

        @Override
        public void onNext(User user) {
            Timber.tag(TAG).i("getAccount() - got account: %s", user.getId());

            SplashActivity act = mWeakAct.get();
            if (act != null) {
                act.mPrefs.storeUserDetails(user);

                // On first use the discovery flag follows whether the account is anonymous, so an
                // anonymous user gets true; on later uses push token registration starts instead.
                if(act.mPrefs.isFirstTimeUse() ){
                    boolean shouldShowDiscovery = user.getUserType().isAnonymous();
                    act.mPrefs.setShowDiscovery(shouldShowDiscovery);
                }else{
                    PushTokenRegService.startActionPushTokenRegistration(act);
                }


                // This subscribes to user changes again with the same delay as subscribe(), so
                // showContentForUser runs about one second after each user emission.
                act.mUserSubscription = AppObservable.bindActivity(act, act.mSessionProvider.getUserObservable()
                        .delay(SPLASH_SCREEN_DURATION_MS, TimeUnit.MILLISECONDS)
                        )
                        .onBackpressureBuffer()
                        .subscribe(new OnUserChangeAction(act));
            }
        }
    }
}
