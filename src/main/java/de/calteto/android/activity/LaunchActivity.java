/*
 * Runs the launch screen: it waits out a splash delay, shows a progress dialog while a data
 * migration runs, and routes the current user either to the main activity or to onboarding
 * fragments for connect, login, signup and password reset. onCreate injects dependencies,
 * initializes the session, creates the social login worker fragments, and then calls subscribe(),
 * which starts the migration and user observers and then fetchAccount(). Account, user and auth
 * callbacks go through static observers that hold only a WeakReference, so a destroyed activity is
 * not kept alive and late callbacks are dropped. Login, signup and reset calls show the progress
 * indicator, and their observers hide it again and report errors through errorNotifier. Every
 * subscription lives in a field and is released in unsubscribe() when the activity is destroyed.
 */
package de.calteto.android.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import de.calteto.android.R;
import de.calteto.android.account.LoginRequestState;
import de.calteto.android.account.LoginRequestStatusListener;
import de.calteto.android.account.NewUser;
import de.calteto.android.api.ApiConst;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.fragment.BaseOnboardingFragment;
import de.calteto.android.fragment.ErrorConnectFragment;
import de.calteto.android.fragment.FacebookLoginFragment;
import de.calteto.android.fragment.GooglePlusSigninFragment;
import de.calteto.android.migration.Migrator;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.util.FlavorUtils;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.Result;
import de.calteto.player.api.model.User;
import de.calteto.player.error.CustomRetrofitError;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.error.ServerError;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action1;

import timber.log.Timber;

public class LaunchActivity extends BaseActivity
        implements BaseOnboardingFragment.FragmentContainer, LoginRequestStatusListener,
                           ActivityCompat.OnRequestPermissionsResultCallback
{

    public static final String TAG = LaunchActivity.class.getSimpleName();

    /**
     * Delay applied to user updates so the splash stays up; it drops to 0 when
     * mForceShowConnectFragment is set.
     */
    public static final int SPLASH_SCREEN_DURATION_MS = 1000;

    /**
     * Delay before an already existing ErrorConnectFragment receives its updated message in
     * showErrorConnectFragment.
     */
    public static final long PROGRESS_BAR_RETRY_TO_FETCH_ACCOUNT_INTERVAL = 1500;

    /**
     * Tag used to find the headless Facebook fragment again after recreation, so only one instance
     * is ever added.
     */
    public static final String FACEBOOK_LOGIN_FRAGMENT_TAG = FacebookLoginFragment.class.getName();

    public static final int REQUEST_CODE_GET_ACCOUNTS_PERMISSIONS = 0x00000006;

    @Inject
    public Migrator mMigrator;

    @Inject
    public Prefs mPrefs;

    /**
     * Read from the "FORCE_SHOW_SIGNUP_CONNECT" extra; when true, anonymous users always get the
     * connect fragment and user updates arrive without the splash delay.
     */
    public boolean mForceShowConnectFragment;

    public FacebookLoginFragment mFacebookLoginFragment;

    public GooglePlusSigninFragment mGooglePlusLoginWorkerFragment;

    public Subscription mUserSubscription;

    public Subscription mGetAccountSubscription;

    public View mProgressIndicator;

    public ProgressDialog mMigrationProgressDialog;

    public Subscription mMigrationStateSubscription;

    public Subscription mRequestSubscription;

    public Subscription mActivateAccountSubscription;

    @Inject
    public SessionProvider mSessionProvider;

    /**
     * Starts as true and is set per error kind by showErrorConnectFragment; for error codes other
     * than the two handled there, it keeps its previous value.
     */
    public boolean isNoInternet = true;

    public ErrorConnectFragment errorConnectFragment;

    public String errorMsg;

    /**
     * Id of the current anonymous user, -1 until showContentForUser sees an anonymous user;
     * continueWithAnonymous acts only when ApiConst.isValidId accepts it.
     */
    public long mAnonymousUserId = -1L;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    public Handler mHandler = new Handler();

    @Inject
    public LauncherActivityController mDisplayController;
    public static final String[] PERMISSIONS_EXTERNAL_GET_ACCOUNTS = {
            Manifest.permission.GET_ACCOUNTS
    };

    @Nullable
    @Override
    public Intent getParentActivityIntent()
    {
        // No parent activity for up navigation; the home item pops the fragment back stack in
        // onOptionsItemSelected instead.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    public static void show( final Context context )
    {
        // NEW_TASK together with CLEAR_TASK drops the existing task, so this activity becomes the
        // only one; NEW_TASK also allows starting it from a non-activity context.
        final Intent intent = new Intent(context, LaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of mMigrator, mPrefs or mSessionProvider; the session
        // is initialized here before subscribe() reads its observables.
        getComponent().inject(this);
        setContentView(R.layout.activity_launch);
        mSessionProvider.init();

        initToolBar();

        // Only phones are locked to portrait; tablets keep their rotation.
        if (!DeviceUtils.isTablet(this))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        bindViews();
        Intent intent = getIntent();
        // Read before subscribe(), which derives the splash delay from this flag.
        mForceShowConnectFragment = intent.getBooleanExtra("FORCE_SHOW_SIGNUP_CONNECT", false);

        // The Facebook fragment must exist before subscribe(), which reads its status and
        // registers the listener; the Google+ fragment is skipped for Amazon builds, so that field
        // stays null there and callers check for null.
        initializeFacebookLoginWorkerFragment();
        if (!FlavorUtils.isAmazon())
        {
            initializeGooglePlusLoginWorkerFragment();
        }

        subscribe();

        // Hidden after initToolBar has set the toolbar up, so the launch screen shows no toolbar.
        findViewById(R.id.toolbar).setVisibility(View.GONE);

    }

    private void bindViews()
    {
        mProgressIndicator = findViewById(R.id.container_inProgressIndicator);
    }

    private void subscribe()
    {
        // subscribe() also runs from onResumeProc, so the previous subscriptions are released
        // first to keep a single observer of each stream.
        RxUtils.safeUnsubscribe(mMigrationStateSubscription);
        RxUtils.safeUnsubscribe(mUserSubscription);

        // The dialog opens only on IN_PROGRESS when none is showing, so repeated IN_PROGRESS
        // states don't stack dialogs, and any other state cancels it; the dialog is indeterminate
        // and cannot be dismissed by the user.
        mMigrationStateSubscription = AppObservable.bindActivity(this, mMigrator.getMigrationState())
                .onBackpressureBuffer().subscribe(new Action1<Migrator.State>()
                {
                    @Override
                    public void call(Migrator.State state)
                    {
                        Timber.tag(TAG).i("Got Migrator state: %s", state);
                        if (state == Migrator.State.IN_PROGRESS && (mMigrationProgressDialog == null || !mMigrationProgressDialog.isShowing()))
                        {
                            mMigrationProgressDialog = ProgressDialog
                                    .show(LaunchActivity.this, null, getString(R.string.rde_msg_info_loading),
                                            true, false);
                        } else if (state != Migrator.State.IN_PROGRESS && mMigrationProgressDialog != null && mMigrationProgressDialog.isShowing())
                        {
                            mMigrationProgressDialog.cancel();
                        }
                    }
                });
        // Applies the Facebook fragment's current status right away, so a login that was already
        // in progress before recreation still shows the indicator before later changes reach the
        // listener.
        handleLoginRequestState(mFacebookLoginFragment.getStatus());
        mFacebookLoginFragment.setLoginRequestStatusListener(this);

        if (mGooglePlusLoginWorkerFragment != null)
        {
            mGooglePlusLoginWorkerFragment.setLoginRequestStatusListener(this);
        }

        // Delay user updates by the splash duration unless the connect fragment is forced.
        long delay = mForceShowConnectFragment ? 0 : SPLASH_SCREEN_DURATION_MS;
        // fetchAccount() on the next line releases this subscription again; user updates then
        // resume from UserAccountObserver.onNext once the account has arrived, with the same delay
        // rule.
        mUserSubscription = AppObservable.bindActivity(this, mSessionProvider.getUserObservable().delay(delay, TimeUnit.MILLISECONDS))
                .onBackpressureBuffer().subscribe(new OnUserChangeAction(this));
        fetchAccount();
    }

    @Override
    public void onDestroy()
    {
        // Subscriptions go first so no callback reaches a half-destroyed activity, and the
        // listeners are cleared so the fragments stop calling back into this instance.
        unsubscribe();
        mMigrator.destroy();
        mMigrator = null;
        if (mFacebookLoginFragment != null)
        {
            mFacebookLoginFragment.clearLoginRequestStatusListener();
        }
        if (mGooglePlusLoginWorkerFragment != null)
        {
            mGooglePlusLoginWorkerFragment.clearLoginRequestStatusListener();
        }
        super.onDestroy();
    }

    public void fetchAccount()
    {
        // Releases both the pending account request and the user subscription, so only one request
        // runs and UserAccountObserver.onNext owns the next mUserSubscription.
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mUserSubscription);
        mGetAccountSubscription = mSessionProvider.getAccount(new UserAccountObserver(this));
    }

    private void unsubscribe()
    {
        RxUtils.safeUnsubscribe(mUserSubscription);
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mMigrationStateSubscription);
        RxUtils.safeUnsubscribe(mRequestSubscription);
        RxUtils.safeUnsubscribe(mActivateAccountSubscription);

        // Nulling the fields after unsubscribing leaves no reference to finished subscriptions.
        mUserSubscription = null;
        mGetAccountSubscription = null;
        mMigrationStateSubscription = null;
        mRequestSubscription = null;
        mActivateAccountSubscription = null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        Timber.tag(TAG).v("onActivityResult() requestCode: %s", requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
        case GooglePlusSigninFragment.RC_GOOGLE_PLUS_SIGN_IN:
            break;

        case GooglePlusSigninFragment.RC_GOOGLE_PLUS_AUTH_CODE:

            if (mGooglePlusLoginWorkerFragment != null)
            {
                //only for Google Plus
            }

            break;

        default:
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_global_withoutsearch, menu);
        // Returning false keeps the inflated menu from being displayed on this screen.
        return false;
    }

    public View getActionBarView()
    {
        Window window = getWindow();
        View v = window.getDecorView();
        // The platform action bar container is looked up by resource name in the "android"
        // package, because its id isn't reachable as a constant.
        int resId = getResources().getIdentifier("action_bar_container", "id", "android");
        return v.findViewById(resId);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
            getSupportFragmentManager().popBackStack();
            return true;

        default:
            // MenuUtils gets the first chance at the item; super handles it only when MenuUtils
            // returns false.
            return MenuUtils.onOptionsItemSelected(this, item, mTracker) || ( super
                    .onOptionsItemSelected(item) );
        }
    }

    @Override
    public void connectWithFacebook()
    {
        // Facebook login starts only after the user confirms the terms dialog; Cancel just closes
        // it.
        showConditionsDialog(getString(R.string.rde_btn_signup_facebook), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                mTracker.trackButton(ButtonEvent.CONFIRM_FACEBOOK);
                mFacebookLoginFragment.loginWithFacebook();
            }
        });
    }

    @Override
    public void connectWithGooglePlus()
    {
        requestGetAccountPermission();

        // The tap is tracked even when no Google+ fragment exists, as on Amazon builds; signIn
        // runs only when it does.
        mTracker.trackButton(ButtonEvent.CONFIRM_GOOGLE_PLUS);
        if (mGooglePlusLoginWorkerFragment != null)
        {
            mGooglePlusLoginWorkerFragment.signIn();
        }
    }

    @Override
    public void continueWithAnonymous()
    {
        if (ApiConst.isValidId(mAnonymousUserId))
        {
            // Marking the user as proceeded makes later launches skip the connect fragment,
            // because showContentForUser checks hasUserProceeded.
            mPrefs.setProceededUser(mAnonymousUserId);
            mDisplayController.showMainActivity();
        }
    }

    @Override
    public void login(String username, String password)
    {
        // The indicator stays visible until AuthChangeRequestObserver sees completion or an error.
        setProgressIndicatorVisible(true);
        mSessionProvider.login(username, password, new AuthChangeRequestObserver(LaunchActivity.this));
    }

    public void login()
    {
        // Logs in again with the credentials stored in prefs, then finishes this activity after
        // 10000 ms whatever the result of the login.
        login(mPrefs.getUserName(), mPrefs.getPassword());
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        }, 10000);
    }

    @Override
    public void retrieveForgottenPassword( final String email )
    {
        // PasswordResetRequestObserver hides the indicator again and shows either a success toast
        // or an error.
        setProgressIndicatorVisible(true);
        mSessionProvider.forgotPassword(email, new PasswordResetRequestObserver());
    }

    @Override
    public void showConfirmationEmailFragment()
    {
        mDisplayController.showConfirmationEmailFragment();
    }

    @Override
    public void showActionBar(boolean makeVisible, String title)
    {
        //Do nothing
    }

    @Override
    public void showSignupFragment()
    {
        mDisplayController.showSignupFragment();
    }

    @Override
    public void showLoginFragment() {mDisplayController.showLoginFragment();  }

    @Override
    public void showForgotPasswordFragment()
    {
        mDisplayController.showForgotPasswordFragment();
    }

    @Override
    public void signup( final NewUser newUser )
    {
        // Credentials are stored before registering, so login() can reuse them later.
        mPrefs.storeUserNameAndPasswordFirstTime(newUser.getLogin(), newUser.getPassword());
        setProgressIndicatorVisible(true);
        // The signup flag makes onNext show the confirmation email fragment instead of fetching
        // the account.
        mSessionProvider.register(newUser, new AuthChangeRequestObserver(true, this));
    }

    @Override
    public void onLoginRequestStatusChanged( final LoginRequestState loginRequestState )
    {
        Timber.tag(TAG).d("onLoginRequestStatusChanged() - state: %s", loginRequestState);
        handleLoginRequestState(loginRequestState);
    }

    private void handleLoginRequestState( final LoginRequestState loginRequestState )
    {
        // The indicator is visible only while the state is InProgress; on Error, the throwable
        // reported is the Facebook fragment's last one, and nothing is reported when it is null.
        setProgressIndicatorVisible(loginRequestState == LoginRequestState.InProgress);
        if (loginRequestState == LoginRequestState.Error)
        {
            reportAuthorizationError(mFacebookLoginFragment.getLastThrowable());
        }
    }

    private void reportAuthorizationError( final Throwable throwable )
    {
        if (throwable == null)
        {
            return;
        }
        errorNotifier.notify(ErrorEvent.makeAccountError(this, throwable));
    }

    private void initializeFacebookLoginWorkerFragment()
    {
        // After a configuration change the existing fragment is found by tag and reused; otherwise
        // a new one is added without a container view, since it does work rather than show UI.
        mFacebookLoginFragment = (FacebookLoginFragment) getSupportFragmentManager()
                .findFragmentByTag(FACEBOOK_LOGIN_FRAGMENT_TAG);

        if (mFacebookLoginFragment == null)
        {
            mFacebookLoginFragment = FacebookLoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(mFacebookLoginFragment, FACEBOOK_LOGIN_FRAGMENT_TAG)
                    .commit();
        }
    }

    private void initializeGooglePlusLoginWorkerFragment()
    {
        mGooglePlusLoginWorkerFragment = GooglePlusSigninFragment.getGooglePlusSigninFragment(this);
    }

    /**
     * Routes by user type. Anonymous users record their id and start migration, then go to the
     * main activity only if they proceeded before and the connect fragment isn't forced; otherwise
     * the back stack is cleared and the connect fragment is shown. Regular, Facebook and Google+
     * users have their details stored, discovery turned off and are marked logged in. Any other
     * type changes nothing.
     */
    private void showContentForUser(User user)
    {
        Timber.tag(TAG).i("Showing content for user: %s", user.toString());

        // If the app was opened from a login link, bypass connect logic and go to the login screen.
        if (triggeredFromLoginLink())
        {
            mDisplayController.showLoginFragmentFromLink();
        } else
        {
            switch (user.getUserType())
            {
                case ANONYMOUS_FTU:
                case ANONYMOUS_RU:
                    mAnonymousUserId = user.getId();
                    mMigrator.startMigration();
                    boolean hasUserProceeded = mPrefs.hasUserProceeded(mAnonymousUserId);
                    if (!mForceShowConnectFragment && hasUserProceeded)
                    {
                        proceedToMainActivity();
                    } else
                    {
                        Timber.tag(LauncherActivityController.class.getSimpleName()).i("clearBackStack");
                        clearBakcStack();
                        mDisplayController.showConnectFragment();
                    }
                    mPrefs.storeUserLoggedIn(false);
                    break;
                case REGULAR:
                case FACEBOOK:
                case GOOGLEPLUS:
                    mPrefs.storeUserDetails( user );
                    proceedToMainActivity();
                    mPrefs.setShowDiscovery(false);
                    mPrefs.storeUserLoggedIn(true);
                    break;
                default:
                    break;
            }
        }
    }
    private boolean triggeredFromLoginLink()
    {
        Intent intent = getIntent();
        // getCategories returns null when the intent has no categories, hence the null check; the
        // BROWSABLE category marks a launch from a link.
        Set<String> categoriesSet = intent.getCategories();

        return categoriesSet !=null && categoriesSet.contains(Intent.CATEGORY_BROWSABLE);
    }

    private void proceedToMainActivity()
    {
        // Switch activity from the progress view's message queue rather than immediately.
        mProgressIndicator.post(new Runnable()
        {
            @Override
            public void run()
            {
                mDisplayController.showMainActivity();
            }
        });
    }

    private void setProgressIndicatorVisible(boolean show)
    {
        // Calls made while the view isn't bound are ignored.
        if (mProgressIndicator != null)
        {
            mProgressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showConditionsDialog(String title, final DialogInterface.OnClickListener onOkListener)
    {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.view_terms_conditions_dialog, null);

        TextView privacyTextView = (TextView) view.findViewById(R.id.textView_privacyPolicy);
        TextView termsTextView = (TextView) view.findViewById(R.id.textView_signupTerms);
        // Each link URL is built by formatting the web base URL into the privacy or terms URL
        // template.
        ViewUtils.setClickableHtmlText(privacyTextView, getString(R.string.privacy_url, getString(R.string.web_baseUrl)),
                getString(R.string.rde_text_signup_privacy));
        ViewUtils.setClickableHtmlText(termsTextView, getString(R.string.terms_and_conditions_url, getString(R.string.web_baseUrl)),
                getString(R.string.rde_text_signup_terms));

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                })
                .setPositiveButton(android.R.string.ok, onOkListener)
                .create();

        dialog.getWindow().setBackgroundDrawableResource(R.color.general_background);

        // The dialog is shown only while the activity isn't finishing.
        if (!isFinishing())
        {
            dialog.show();
        }

        // getColor returns a resolved color value, not a resource id; it is applied to both
        // buttons and the title.
        int colorResId = getResources().getColor(R.color.toolbar_and_tabs);

        // AlertDialog sets its buttons up when it is shown, so they are looked up only after
        // show().
        Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnCancel.setTextColor(colorResId);

        Button btnOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnOk.setTextColor(colorResId);

        // getIdentifier returns 0 when the platform has no "alertTitle" id, so the title styling
        // is skipped in that case.
        int textViewId = getResources().getIdentifier("alertTitle", "id", "android");
        if (textViewId > 0) {
            TextView tv = (TextView) dialog.findViewById(textViewId);
            if (tv != null) {
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(colorResId);
            }
        }
    }

    /**
     * Holds the activity only weakly, so the user subscription doesn't keep it alive, and updates
     * that arrive after it has been collected are dropped.
     */
    private static class OnUserChangeAction implements Action1<User>
    {

        public WeakReference<LaunchActivity> mWeakAct;

        public OnUserChangeAction(LaunchActivity act)
        {
            mWeakAct = new WeakReference<>(act);
        }

        @Override
        public void call(User newUser)
        {
            LaunchActivity act = mWeakAct.get();
            if (act != null)
            {
                act.showContentForUser(newUser);
            }
        }
    }

    /**
     * Receives the account from fetchAccount. onNext stores its details, sets the discovery flag
     * from whether the account is anonymous on first use only, and then subscribes to user updates
     * with the splash delay unless the connect fragment is forced. Errors are only logged, so a
     * failed fetch leaves the user unsubscribed until the next subscribe().
     */
    private static class UserAccountObserver implements Observer<User>
    {

        public WeakReference<LaunchActivity> mWeakAct;

        public UserAccountObserver(LaunchActivity act)
        {
            mWeakAct = new WeakReference<>(act);
        }

        @Override
        public void onCompleted()
        {
            Timber.tag(TAG).i("getAccount() - completed");
        }

        @Override
        public void onError(Throwable e)
        {
            Timber.tag(TAG).e(e, "getAccount() - Error getting account: %s", e.getMessage());
        }

        @Override
        public void onNext(User account)
        {
            Timber.tag(TAG).i("getAccount() - got account: %s", account.getId());
            LaunchActivity act = mWeakAct.get();
            if (act != null)
            {
                act.mPrefs.storeUserDetails(account);
                if (act.mPrefs.isFirstTimeUse()) {
                    act.mPrefs.setShowDiscovery(account.getUserType().isAnonymous());
                }

                // Delay user updates by the splash duration unless the connect fragment is forced.
                long delay = act.mForceShowConnectFragment ? 0 : SPLASH_SCREEN_DURATION_MS;
                act.mUserSubscription = AppObservable.bindActivity(act, act.mSessionProvider.getUserObservable().
                        delay(delay, TimeUnit.MILLISECONDS))
                        .onBackpressureBuffer().subscribe(new OnUserChangeAction(act));
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        errorReporter.attach(getWindow().getDecorView().getRootView(), this);

    }

    @Override
    public void onBackPressed()
    {
        // Fragments on the back stack are popped one at a time before Back leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the result of a login or signup. After a signup it drops the user subscription, so
     * showContentForUser no longer runs while the confirmation email fragment is shown; after a
     * login it calls fetchAccount to reload the account. In both cases the returned user's details
     * are stored. Completion and errors hide the indicator, and errors are reported.
     */
    private static class AuthChangeRequestObserver implements Observer<User>
    {

        public WeakReference<LaunchActivity> mWeakAct;

        public boolean signUpRequest;

        public AuthChangeRequestObserver(LaunchActivity act)
        {
            this(false, act);
        }

        public AuthChangeRequestObserver(boolean isSignupRequest, LaunchActivity act)
        {
            mWeakAct = new WeakReference<>(act);
            signUpRequest = isSignupRequest;
        }

        @Override
        public void onCompleted()
        {
            LaunchActivity act = mWeakAct.get();
            if (act != null)
            {
                act.setProgressIndicatorVisible(false);
            }
        }

        @Override
        public void onError(Throwable throwable)
        {
            LaunchActivity act = mWeakAct.get();
            if (act != null)
            {
                act.setProgressIndicatorVisible(false);
                act.reportAuthorizationError(throwable);
            }
        }

        @Override
        public void onNext(User response)
        {
            LaunchActivity act = mWeakAct.get();
            if (act == null)
            {
                return;
            }

            if (signUpRequest)
            {
                RxUtils.safeUnsubscribe(act.mUserSubscription);
                act.showConfirmationEmailFragment();
            } else
            {
                act.fetchAccount();
            }
            act.mPrefs.storeUserDetails(response);
        }
    }

    @Override
    public void onResumeProc()
    {
        // Runs the full subscribe again; subscribe releases the old subscriptions first.
        subscribe();
    }

    /**
     * Chooses a message from the error code: ERROR_NO_NETWORK gives the no-internet text with
     * isNoInternet true, ERROR_SERVER_DOWN gives the server text with isNoInternet false, and any
     * other code gives the generic text. An existing fragment, found by class-name tag, receives
     * the message after PROGRESS_BAR_RETRY_TO_FETCH_ACCOUNT_INTERVAL ms; otherwise a new one is
     * created with it.
     */
    public void showErrorConnectFragment(short which)
    {
        errorMsg = getResources().getString(R.string.rde_msg_error_generic);
        switch (which) {
            case CustomRetrofitError.ERROR_NO_NETWORK:
                errorMsg = getResources().getString(R.string.rde_msg_error_no_internet_onboarding);
                isNoInternet = true;
                break;
            case CustomRetrofitError.ERROR_SERVER_DOWN:
                errorMsg = getResources().getString(R.string.rde_msg_error_no_server_onboarding);
                isNoInternet = false;
                break;

        }

        try {
            Class<?> fragmentClass = ErrorConnectFragment.class;
            FragmentManager fm = getSupportFragmentManager();

            Fragment newFragment = fm.findFragmentByTag(fragmentClass.getName());
            if (newFragment == null)
            {
                newFragment = errorConnectFragment = ErrorConnectFragment.newInstance(errorMsg, isNoInternet);
            } else {
                errorConnectFragment = (ErrorConnectFragment) newFragment;
                // Update the existing fragment's message after a delay
                mHandler.postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (errorConnectFragment != null)
                        {
                            errorConnectFragment.showErrorMsg(errorMsg, isNoInternet);
                        }
                    }
                }, PROGRESS_BAR_RETRY_TO_FETCH_ACCOUNT_INTERVAL );
            }

            // The replace happens only when the fragment isn't visible; commitAllowingStateLoss
            // lets it go through even after the state has been saved, and any exception is only
            // logged.
            if (!newFragment.isVisible()) {
                Timber.tag(TAG).d("Change to fragment %s", fragmentClass.getName());
                FragmentTransaction transaction = fm
                        .beginTransaction()
                        .replace(R.id.container_fragment, errorConnectFragment, fragmentClass.getName());

                transaction.commitAllowingStateLoss();
                findViewById(R.id.container_fragment).setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception ex)
        {
            Timber.tag(TAG).e(ex, "Problem changing fragments");
        }
    }

    public void requestGetAccountPermission()
    {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * An inner class rather than a static one, so it calls the activity directly. A result
     * reported as failed with an error code above 0 is turned into a ServerError; any other
     * result, including a failure with code 0 or below, shows the success toast.
     */
    private class PasswordResetRequestObserver implements Observer<Result>
    {

        @Override
        public void onCompleted()
        {
            setProgressIndicatorVisible(false);
        }

        @Override
        public void onError(Throwable throwable)
        {
            setProgressIndicatorVisible(false);
            if (throwable instanceof ServerError)
            {
                ServerError serverError = (ServerError) throwable;
                reportAuthorizationError(serverError);
            } else
            {
                reportAuthorizationError(throwable);
            }
        }

        @Override
        public void onNext(Result argt)
        {
            if (!argt.isSuccess() && argt.getErrorCode() > 0)
            {
                reportAuthorizationError(new ServerError(argt.getErrorCode(), argt.getErrorMessage()));
            } else
            {
                Toast.makeText(getApplicationContext(), R.string.rde_msg_success_passwordSent, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
