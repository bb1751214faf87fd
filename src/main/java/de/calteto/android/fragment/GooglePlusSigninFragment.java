package de.calteto.android.fragment;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.UserRecoverableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import de.calteto.android.R;
import de.calteto.android.account.LoginRequestState;
import de.calteto.android.account.LoginRequestStatusListener;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.di.android.InjectingFragment;
import de.calteto.player.api.model.User;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This class is responsible for handling the flow for Google Plus Sign In.
 */
public class GooglePlusSigninFragment extends InjectingFragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = GooglePlusSigninFragment.class.getSimpleName();

    public static final String TAG_PLUS_CLIENT = "plusClientFragment";
    /**
     * Bundle key for mSignInProgress; onCreate reads it back and uses STATE_DEFAULT when the key
     * is absent.
     */
    public static final String SAVED_PROGRESS = "sign_in_progress";
    // Google Plus constants
    public static final int RC_SIGN_IN = 9001;
    // Google Play services has its own IDs for this state of the activity
    public static final int RC_GOOGLE_PLUS_SIGN_IN = 6951;
    public static final int RC_GOOGLE_PLUS_AUTH_CODE = 6952;

    // Google Play services Sign-in errors are handled in code
    public static final int DIALOG_PLAY_SERVICES_ERROR = 0;

    /**
     * STATE_SIGN_IN means a sign-in was asked for and should go on at the next connect or failure
     * callback. STATE_IN_PROGRESS means a resolution is showing, and onConnectionFailed then
     * leaves the stored intent alone.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SIGN_IN = 1;
    public static final int STATE_IN_PROGRESS = 2;

    @Inject
    public SessionProvider mSessionProvider;

    @Inject
    public ErrorNotifier errorNotifier;

    public GoogleApiClient mGoogleApiClient;

    public LoginRequestStatusListener mLoginRequestStatusListener;

    public int mSignInProgress;
    public PendingIntent mSignInIntent;
    public int mSignInError;
    public String mToken;

    /**
     * Returns the instance kept under TAG_PLUS_CLIENT, or adds a new one. The activity must
     * implement LoginRequestStatusListener, or IllegalArgumentException is thrown, but the
     * listener is not attached here: callers set it with setLoginRequestStatusListener.
     */
    public static GooglePlusSigninFragment getGooglePlusSigninFragment(final AppCompatActivity activity) {

        if (!(activity instanceof LoginRequestStatusListener)) {
            throw new IllegalArgumentException("The activity must implement LoginRequestStatusListener to receive callbacks.");
        }

        final FragmentManager fm = activity.getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentByTag(TAG_PLUS_CLIENT);

        if (fragment instanceof GooglePlusSigninFragment) {
            return (GooglePlusSigninFragment) fragment;
        }

        // Fragment doesn't exist or isn't created the same way, create a shiny new one and replace whatever was there before
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // A fragment of another type under the same tag is removed in the same transaction, so the
        // tag names one fragment only.
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }

        final GooglePlusSigninFragment signInFragment = new GooglePlusSigninFragment();
        fragmentTransaction.add(signInFragment, TAG_PLUS_CLIENT);
        // commit() only schedules the transaction, so findFragmentByTag keeps returning the old
        // result until it runs.
        fragmentTransaction.commit();

        return signInFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep fragment once created
        setRetainInstance(true);

        // Configure Google sign-in and the API client
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestId()
                .requestIdToken(getString(R.string.google_plus_server_client_id))
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // A retained instance does not run onCreate again, so this restore only happens when the
        // fragment is created anew from saved state.
        if (savedInstanceState != null) {
            mSignInProgress = savedInstanceState.getInt(SAVED_PROGRESS, STATE_DEFAULT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Callbacks are unregistered after the disconnect, so nothing the client reports later
        // reaches this destroyed fragment.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.unregisterConnectionFailedListener(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_PROGRESS, mSignInProgress);
    }

    /**
     * Connecting never starts a login by itself. Only a pending STATE_SIGN_IN request goes on, and
     * it is reset first so a later reconnect does not repeat it.
     */
    @Override
    public void onConnected(final Bundle bundle) {
        Timber.tag(TAG).i("onConnected()!!!");
        // Connected to Google Play services!
        if (mSignInProgress == STATE_SIGN_IN) {
            // Reset the state for next time.
            mSignInProgress = STATE_DEFAULT;
            handleOnConnection();
        }
    }

    /**
     * mSignInProgress is left as it is, so a pending request continues once the client reconnects.
     */
    @Override
    public void onConnectionSuspended(final int cause) {
        // Reconnect; onConnected will be called again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        // Refer to the javadoc for ConnectionResult to see what error codes might
        // be returned in onConnectionFailed.
        Timber.tag(TAG).i("onConnectionFailed: ConnectionResult.getErrorCode() = %s", connectionResult.getErrorCode());

        // API_UNAVAILABLE cannot be resolved by the user, so the attempt ends here. Other failures
        // are ignored while STATE_IN_PROGRESS, so the resolution being shown is not replaced.
        if (connectionResult.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            errorNotifier.notify(ErrorEvent.makeGenericError(getActivity()));
            hideProgressDialog();

        } else if (mSignInProgress != STATE_IN_PROGRESS) {
            // Store the ConnectionResult so that we can use it later when the user clicks on the Google+ button.
            mSignInIntent = connectionResult.getResolution();
            // The code is stored with the intent because showDialog falls back to it when the
            // resolution is null.
            mSignInError = connectionResult.getErrorCode();

            // The failure came during a requested sign-in, so the resolution starts now instead of
            // waiting for the next signIn call.
            if (mSignInProgress == STATE_SIGN_IN) {
                // An intent was just resolved - try to sign in again
                resolveSignInError();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int responseCode, final Intent intent) {
        Timber.tag(TAG).i("onActivityResult() requestCode: %d resultCode: %d", requestCode, responseCode);
        super.onActivityResult(requestCode, responseCode, intent);
        // Injected again before the handlers run, because they use errorNotifier and
        // mSessionProvider.
        getComponent().inject(this);
        Timber.tag(TAG).i("handleOnActivityResult() requestCode: " + requestCode + " resultCode: " + responseCode);

        // Only the result of the sign-in intent is handled here
        if (requestCode == RC_SIGN_IN) {
            // Only RC_SIGN_IN comes here. Resolutions started through the activity report to the
            // activity.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleSignInResult(result);
        }
    }

    /**
     * Does nothing while the client is connecting. Disconnected: tries the stored resolution or
     * the error dialog. Connected: clears the default account and opens the sign-in intent, whose
     * result returns as RC_SIGN_IN.
     */
    public void signIn() {
        // Only start if one is not already in progress
        if (!mGoogleApiClient.isConnecting()) {
            // Progress is shown before either branch; the failure paths below hide it again
            // through hideProgressDialog.
            showProgressDialog();

            if (!mGoogleApiClient.isConnected()) {
                resolveSignInError();
            } else {
                mSignInProgress = STATE_DEFAULT;
                mGoogleApiClient.clearDefaultAccountAndReconnect();
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        }
    }

    /**
     * Sets the LoginRequestStatusListener implementation.
     *
     * @param listener to notify listeners about
     */
    public void setLoginRequestStatusListener(final LoginRequestStatusListener listener) {
        mLoginRequestStatusListener = listener;
    }

    /**
     * Clears the LoginRequestStatusListener
     */
    public void clearLoginRequestStatusListener() {
        mLoginRequestStatusListener = null;
    }

    /**
     * Reads the stored token on the io scheduler and submits it on the main thread. If the token
     * is null or empty, nothing is emitted and no login is sent.
     */
    public void handleOnConnection() {
        mSignInProgress = STATE_DEFAULT;

        getOneTimeCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Timber.tag(TAG).v("onCompleted() called");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Every branch resets the state and hides progress except the recoverable
                        // one, which leaves that to the started activity or the dialog's cancel.
                        if (e instanceof GooglePlayServicesNotAvailableException) {
                            errorNotifier.notify(ErrorEvent.makeGenericError(getActivity()));
                            mSignInProgress = STATE_DEFAULT;
                            hideProgressDialog();
                        } else if (e instanceof UserRecoverableException) {
                            UserRecoverableException recoverableAuthException = (UserRecoverableException) e;
                            startActivityForResult(recoverableAuthException.getIntent(), RC_GOOGLE_PLUS_AUTH_CODE);
                            // The dialog uses mSignInError from the last connection failure, not a
                            // code taken from the exception.
                            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), mSignInError, RC_GOOGLE_PLUS_AUTH_CODE, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(final DialogInterface dialog) {
                                    Timber.tag(TAG).e("Google Play services resolution cancelled");
                                    mSignInProgress = STATE_DEFAULT;
                                    hideProgressDialog();
                                }
                            });
                        } else if (e instanceof IOException) {
                            errorNotifier.notify(ErrorEvent.makeApiError(getActivity(), e, TAG));
                            mSignInProgress = STATE_DEFAULT;
                            hideProgressDialog();
                        } else {
                            Timber.tag(TAG).e(e, "Non-user recoverable exception thrown when retrieving G+ one time code");
                            errorNotifier.notify(ErrorEvent.makeGenericError(getActivity()));
                            mSignInProgress = STATE_DEFAULT;
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(final String googlePlusOneTimeCode) {
                        Timber.tag(TAG).i("Got one time code");
                        mSessionProvider.loginWithGooglePlus(googlePlusOneTimeCode, new LoginWithGooglePlusObserver(googlePlusOneTimeCode));
                    }
                });
    }

    /**
     * A helper method to resolve the current ConnectionResult error.
     */
    private void resolveSignInError() {
        // The state is set to STATE_IN_PROGRESS before sending, so failures during the resolution
        // cannot overwrite the intent. If sending fails, the state goes back to STATE_SIGN_IN and
        // the client reconnects. The next onConnectionFailed then stores a fresh intent and
        // retries on its own.
        if (mSignInIntent != null) {
            // We have an intent which will allow our user to sign in or resolve an error.  For example if the user needs to select an account to sign in with, or if they need to consent to the permissions your app is requesting.

            try {
                // Send the pending intent that we stored on the most recent OnConnectionFailed callback.  This will allow the user to resolve the error currently preventing our connection to Google Play services.
                mSignInProgress = STATE_IN_PROGRESS;
                // Started from the activity, so the result goes to the activity's onActivityResult
                // as RC_GOOGLE_PLUS_SIGN_IN, not to this fragment's.
                getActivity().startIntentSenderForResult(mSignInIntent.getIntentSender(), RC_GOOGLE_PLUS_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Timber.tag(TAG).i("Sign in intent could not be sent: %s", e.getLocalizedMessage());
                // The intent was canceled before it was sent.  Return to the sign-in state and attempt to connect to get an updated ConnectionResult.
                mSignInProgress = STATE_SIGN_IN;
                mGoogleApiClient.connect();
            }
        } else {
            // Google Play services wasn't able to provide an intent to handle the current error.
            // Display an error dialog
            showDialog(DIALOG_PLAY_SERVICES_ERROR);
        }
    }

    /**
     * On success STATE_SIGN_IN is set before handleOnConnection, which resets it to STATE_DEFAULT.
     * Any unsuccessful result, including a cancel, resets the state and hides progress.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Timber.tag(TAG).d("handleSignInResult success: %s", result.isSuccess());

        if (result.isSuccess()) {
            // Signed in successfully.
            GoogleSignInAccount acct = result.getSignInAccount();
            mToken = acct.getIdToken(); // Kept for the server login
            Timber.tag(TAG).d("Received id token");
            acct.getId();
            mSignInProgress = STATE_SIGN_IN;
            handleOnConnection();
        } else {
            mSignInProgress = STATE_DEFAULT;
            hideProgressDialog();
        }
    }

    /**
     * Emits the ID token obtained at sign-in, if any, so it can be submitted
     * to the server for authorization.
     *
     * @return the stored token for submission to the server
     */
    private Observable<String> getOneTimeCode() {
        // mToken is read when the observable is subscribed, not when it is created.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    if (mToken != null && !mToken.isEmpty()) {
                        subscriber.onNext(mToken);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Only DIALOG_PLAY_SERVICES_ERROR is handled; any other value does nothing. Errors the user
     * can resolve get the Play services dialog; all others end the attempt with a generic error.
     */
    private void showDialog(final int errorType) {
        switch (errorType) {
            case DIALOG_PLAY_SERVICES_ERROR:
                if (GoogleApiAvailability.getInstance().isUserResolvableError(mSignInError)) {
                    GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), mSignInError, RC_GOOGLE_PLUS_SIGN_IN, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            Timber.tag(TAG).e("Google Play services resolution cancelled");
                            mSignInProgress = STATE_DEFAULT;
                            hideProgressDialog();
                        }
                    }).show();
                } else {
                    errorNotifier.notify(ErrorEvent.makeGenericError(getActivity()));
                    mSignInProgress = STATE_DEFAULT;
                    hideProgressDialog();
                }
                break;
        }
    }

    /**
     * Reports Initialized. Like showProgressDialog, it does nothing when no listener is attached,
     * for example after clearLoginRequestStatusListener.
     */
    public void hideProgressDialog() {
        if (mLoginRequestStatusListener != null) {
            mLoginRequestStatusListener.onLoginRequestStatusChanged(LoginRequestState.Initialized);
        }
    }

    private void showProgressDialog() {
        if (mLoginRequestStatusListener != null) {
            mLoginRequestStatusListener.onLoginRequestStatusChanged(LoginRequestState.InProgress);
        }
    }

    /**
     * Watches the server login. Both terminal events reset mSignInProgress, but only an error
     * reports and hides progress. The emitted User is ignored.
     */
    private class LoginWithGooglePlusObserver implements Observer<User> {

        public final String mOneTimeCode;

        public LoginWithGooglePlusObserver(final String googlePlusOneTimeCode) {
            mOneTimeCode = googlePlusOneTimeCode;
        }

        @Override
        public void onCompleted() {
            revoke();
            mSignInProgress = STATE_DEFAULT;
        }

        @Override
        public void onError(final Throwable e) {
            revoke();
            errorNotifier.notify(ErrorEvent.makeAccountError(getActivity(), e));
            mSignInProgress = STATE_DEFAULT;
            hideProgressDialog();
        }

        @Override
        public void onNext(final User user) {
            // N/A
        }

        private void revoke() {
            TextUtils.isEmpty(mOneTimeCode);
        }
    }
}
