package de.calteto.android.fragment;

import de.calteto.android.account.LoginRequestState;
import de.calteto.android.account.LoginRequestStatusListener;
import de.calteto.android.content.SessionProvider;

import javax.inject.Inject;

/**
 * Headless worker fragment that runs the Facebook sign-in for LaunchActivity and reports its
 * progress to a LoginRequestStatusListener.
 *
 * Facebook sign-in is a service this build can't reach, so loginWithFacebook is a stand-in: it
 * reports at once that the sign-in failed, and mSessionProvider is never asked to log in.
 */
public class FacebookLoginFragment extends BaseTrackingFragment {

    @Inject
    public SessionProvider mSessionProvider;

    public LoginRequestStatusListener mLoginRequestStatusListener;
    public LoginRequestState mStatus = LoginRequestState.Initialized;
    public Throwable mLastThrowable;

    public static FacebookLoginFragment newInstance() {
        FacebookLoginFragment fragment = new FacebookLoginFragment();
        // Kept over configuration changes, like the other sign-in worker.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public void loginWithFacebook() {
        mLastThrowable = new UnsupportedOperationException("Facebook sign-in is not available");
        setStatus(LoginRequestState.Error);
        // The failure is reported once; a later getStatus starts afresh.
        mStatus = LoginRequestState.Initialized;
    }

    public LoginRequestState getStatus() {
        return mStatus;
    }

    public Throwable getLastThrowable() {
        return mLastThrowable;
    }

    public void setLoginRequestStatusListener(final LoginRequestStatusListener listener) {
        mLoginRequestStatusListener = listener;
    }

    public void clearLoginRequestStatusListener() {
        mLoginRequestStatusListener = null;
    }

    private void setStatus(final LoginRequestState status) {
        mStatus = status;
        if (mLoginRequestStatusListener != null) {
            mLoginRequestStatusListener.onLoginRequestStatusChanged(status);
        }
    }
}
