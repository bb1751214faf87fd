/*
 * Handles an account activation link. The launching intent's data carries a token, which is sent
 * to the session provider unless prefs show the account is already activated but not yet approved
 * by the user. Two seconds after the answer, the screen shows success or failure, and its button
 * then either logs in or opens the link in a browser. A login that returns a user leads to
 * fetchAccount, which stores the user and opens the main screen once the session's user stream
 * emits. Each request keeps its Subscription in a field, so it can be replaced or ended in
 * onDestroy.
 */
package de.calteto.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.api.Response;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.User;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action1;

import timber.log.Timber;

public class ActivateAccountActivity extends BaseActivity {

    public static final String TAG = ActivateAccountActivity.class.getSimpleName();

    @Inject
    public SessionProvider mSessionProvider;
    @Inject
    public LauncherActivityController mDisplayController;
    @Inject
    public Prefs mPrefs;

    /**
     * Handles to running requests: login and fetchAccount end the previous one before starting a
     * new request, and unsubscribe() ends all four.
     */
    public Subscription mGetAccountSubscription;
    public Subscription mUserSubscription;
    public Subscription mActivateAccountSubscription;
    private Subscription mLoginSubscription;

    public Button mButton;
    public TextView mSkipTextView;
    public ProgressBar mProgressBar;
    /**
     * Set only by the delayed result runnables; the continue button reads it to choose between
     * logging in and opening the link in a browser.
     */
    public boolean isActivaionSuccess = false;
    /**
     * Delay in milliseconds before activationSuccess or activationFail updates the screen.
     */
    public static final int INTERVAL = 2 * 1000;//2 seconds
    /**
     * Bound to the looper of the thread that creates the activity, the main thread, so the delayed
     * runnables may touch views.
     */
    public Handler mHandler = new Handler();

    /**
     * The intent whose data holds the activation link; set in onCreate and replaced in
     * onNewIntent, so activateAccount reads the latest link.
     */
    public Intent lastIntent;

    @Nullable
    @Override
    public Intent getParentActivityIntent() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before activationFlow, which reads mPrefs and mSessionProvider.
        getComponent().inject(this);
        setContentView(R.layout.fragment_activate_account);
        // Phones are locked to portrait; tablets keep free rotation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Stored before activationFlow because activateAccount reads the link from it.
        lastIntent = getIntent();
        // Views are bound first, so the delayed result runnables and the button listener find
        // their fields set.
        bindViews();
        activationFlow();
        ScreenEvent event = new ScreenEvent(ScreenEvent.ScreenEventTypes.ACCOUNT_ACTIVATION_SCREEN);
        mTracker.trackScreen(event, true);
    }

    public void activateAccount() {
        // the activation token is the last "=" separated part of the link, minus its final character
        String strig[] = lastIntent.getData().toString().split("=");
        // Example: data ending in "t=abcd9" gives the last part "abcd9", and the token sent is
        // "abcd". With no "=" the whole link is the last part. A link ending in "=" yields the
        // part before it, because split drops trailing empty strings.
        String activationHas = strig[strig.length -1];
        mActivateAccountSubscription = mSessionProvider.activateUserAccount(activationHas.substring(0,activationHas.length()-1), new Observer<Response>() {
            @Override
            public void onCompleted() {
                Timber.tag(TAG).i("activateUserAccount() - completed");
            }

            @Override
            public void onError(Throwable e) {
                Timber.tag(TAG).i("activateAccount() - error ");
                // onCompleted is called directly here, so completion is logged before the failure
                // screen is scheduled.
                onCompleted();
                activationFail();

            }

            @Override
            public void onNext(Response res) {
                Timber.tag(TAG).i("activateAccount() - got response: %s", res.toString());
                activationSuccess();
                // Storing success means a later activationFlow, for example from a new intent,
                // logs in instead of sending the token again, as long as the user has not yet
                // approved.
                mPrefs.storeIsAccountActivated(true);
            }
        });
    }


    /**
     * Opens the activation link outside the app and then always finishes this activity. The
     * default handler of a probe web address is taken as the browser, and the link intent is
     * pinned to that package. If that package cannot take it, the package is cleared and any
     * matching app is used.
     */
    public void openActivationUrlInBrowserInCaseOfError() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,  lastIntent.getData());
            Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.browser-probe.example"));
            // NEW_TASK starts the target in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MATCH_DEFAULT_ONLY limits resolution to activities that accept the default category,
            // which is how a plain VIEW intent is delivered.
            ResolveInfo resolveInfo = getPackageManager().resolveActivity(intentBrowser, PackageManager.MATCH_DEFAULT_ONLY);
            // A null resolveInfo throws here; the outer catch logs it, and the activity still
            // finishes.
            String packagetName = resolveInfo.activityInfo.packageName;
            intent.setPackage(packagetName);
            Timber.tag(TAG).d("default browser package is: %s", packagetName);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // fall back to any app that can handle the link
                intent.setPackage(null);
                startActivity(intent);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends all four request subscriptions held by this activity.
        unsubscribe();
    }

    /**
     * Loads the account after a successful login. The previous account and user subscriptions are
     * ended first, so repeated logins keep only one of each. On success the user is saved to prefs
     * and the session's user stream is watched; any emission opens the main activity and finishes
     * this one. On failure the connect fragment is shown and an account error is reported.
     */
    private void fetchAccount() {
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mUserSubscription);

        mGetAccountSubscription = mSessionProvider.getAccount(new Observer<User>() {
            @Override
            public void onCompleted() {
                Timber.tag(TAG).i("getAccount() - completed");
            }

            @Override
            public void onError(Throwable e) {
                Timber.tag(TAG).e(e, "getAccount() - Error getting account: %s", e.getMessage());
                mDisplayController.showConnectFragment();
                errorNotifier.notify(ErrorEvent.makeAccountError(ActivateAccountActivity.this, e));
            }

            @Override
            public void onNext(User user) {
                Timber.tag(TAG).i("getAccount() - got account: " + user.getId());

                mPrefs.storeUserDetails(user);

                // bindActivity ties the stream to this activity, and onBackpressureBuffer holds
                // emissions the subscriber has not yet taken.
                mUserSubscription = AppObservable.bindActivity(ActivateAccountActivity.this, mSessionProvider.getUserObservable()).onBackpressureBuffer().subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        mDisplayController.showMainActivity();
                        ActivateAccountActivity.this.finish();
                    }
                });
            }
        });
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mUserSubscription);
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mActivateAccountSubscription);
        RxUtils.safeUnsubscribe(mLoginSubscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.tag(TAG).i("onActivityResult() requestCode: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_global_withoutsearch, menu);
        return true;
    }

    public View getActionBarView() {
        Window window = getWindow();
        View v = window.getDecorView();
        // The action bar container is looked up by its framework id name at run time;
        // getIdentifier returns 0 when the name is unknown.
        int resId = getResources().getIdentifier("action_bar_container", "id", "android");
        return v.findViewById(resId);
    }

    /**
     * Logs in with the user name and password stored in prefs, ending any earlier login request
     * first; AuthChangeRequestObserver continues the flow.
     */
    public void login() {
        RxUtils.safeUnsubscribe(mLoginSubscription);
        mLoginSubscription = mSessionProvider.login(mPrefs.getUserName(), mPrefs.getPassword(), new AuthChangeRequestObserver());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new link replaces the old one before the flow runs again, so a second activation
        // link delivered to this instance uses its own token.
        lastIntent = intent;
        activationFlow();
    }

    /**
     * Chooses the step from two prefs flags. Activated but not yet approved means the token was
     * already accepted, so it only logs in; every other combination sends the token. Example:
     * activated=true, approved=false leads to login(); activated=false, or activated=true with
     * approved=true, leads to activateAccount().
     */
    private void activationFlow(){
        boolean isAccountActivated = mPrefs.getIsAccountActivated();
        boolean isUserApprovedActivation = mPrefs.getIsUserApprovedAccountActivated();
        if (isAccountActivated && !isUserApprovedActivation ) {
            login();
        } else {
            activateAccount();
        }
    }

    private void bindViews(){
        mSkipTextView = (TextView) findViewById(R.id.tv_label);
        mButton = (Button) findViewById(R.id.button_continue);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mSkipTextView.setText(getString(R.string.rde_activation_label_trying));

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.button_continue) {
                    if (isActivaionSuccess) {
                        mTracker.trackButton(ButtonEvent.ACCOUNT_ACTIVATION_SUCCESS);
                        login();
                        // Recording approval makes later activation links go through
                        // activateAccount again rather than straight to login.
                        mPrefs.storeIsUserApprovedAccountActivated(true);

                    } else {
                        mTracker.trackButton(ButtonEvent.ACCOUNT_ACTIVATION_FAILED);
                        // The failure path hands the link to a browser.
                        openActivationUrlInBrowserInCaseOfError();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Shows the activation success state after a short delay.
     */
    public void activationSuccess() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mButton.setText(getString(R.string.rde_activation_success_button_text));
                mButton.setVisibility(View.VISIBLE);
                mSkipTextView.setText(getString(R.string.rde_activation_success_text));
                // The flag only becomes true when this runnable runs, INTERVAL after the response
                // arrives.
                isActivaionSuccess = true;
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }, INTERVAL);
    }

    /**
     * Counterpart of activationSuccess for failure: after INTERVAL the button shows the failure
     * text and the flag is set false, so a click opens the link in a browser.
     */
    public void activationFail() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mButton.setText(getString(R.string.rde_activation_failed_button_text));
                mButton.setVisibility(View.VISIBLE);
                mSkipTextView.setText(getString(R.string.rde_activation_failed_text));
                isActivaionSuccess = false;
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }, INTERVAL);
    }

    /**
     * Observer for login requests: a returned user triggers fetchAccount, an error is reported
     * through errorNotifier, and completion is only logged.
     */
    public class AuthChangeRequestObserver implements Observer<User> {

        @Override
        public void onCompleted() {
            Timber.tag(TAG).v("onCompleted() called");
        }

        @Override
        public void onError(Throwable e) {
            errorNotifier.notify(ErrorEvent.makeAccountError(ActivateAccountActivity.this, e));
        }

        @Override
        public void onNext(User user) {
            fetchAccount();
        }
    }

    @Override
    public void onResumeProc() {
        Timber.tag(TAG).v("onResumeProc() called");
    }
}
