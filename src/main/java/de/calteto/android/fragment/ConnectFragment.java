/*
 * Onboarding screen offering skip, own-account, Google and Facebook sign-in. Its four text views
 * are bound in onViewCreated and made clickable only while the SessionProvider's user observable
 * is emitting normally. Between onResume and onPause the fragment subscribes to that observable:
 * each emitted User enables the views and attaches the shared click listener, and an error
 * disables them and removes it. Each click is handed to mFragmentContainer and then recorded
 * through mTracker.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.util.FlavorUtils;
import de.calteto.player.api.model.User;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

/**
 * Onboarding screen which gives users the option to log in or skip the process
 */
public class ConnectFragment extends BaseOnboardingFragment {

    public static final String TAG = ConnectFragment.class.getSimpleName();

    public TextView mSkipTextView;
    public TextView mRadioDeSigninTextView;
    public TextView mGooglePlusSignInTextView;
    public TextView mFacebookSignInTextView;

    /**
     * Set in every onResume and cancelled in every onPause, so at most one user subscription is
     * live per resumed period.
     */
    public Subscription mUserSubscription;

    @Inject
    public SessionProvider mSessionProvider;

    /**
     * Dispatches on view id. Skip and own-account clicks only log tracker events, while Google and
     * Facebook clicks also send a ScreenEvent through trackScreen. The ScreenEvent is built on
     * every click but used only by those two branches.
     */
    public View.OnClickListener mConnectOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ScreenEvent event = new ScreenEvent();
            switch (view.getId()) {
                case R.id.button_skipSignin:
                    // user chose to skip login process
                    mFragmentContainer.continueWithAnonymous();
                    mTracker.trackLink(LinkEvent.CONTINUE_WITH_NO_REGISTRATION);
                    break;
                case R.id.textView_radiodeSignIn:
                    // user chose to login with an own account
                    mFragmentContainer.showLoginFragment();
                    mTracker.trackButton(ButtonEvent.LOGIN_RADIO_DE);
                    break;
                case R.id.textView_googleSignIn:
                    // start the Google Plus flow
                    mFragmentContainer.connectWithGooglePlus();
                    event.event = ScreenEvent.ScreenEventTypes.LOGIN_GOOGLE;
                    trackScreen(event, true);
                    mTracker.trackButton(ButtonEvent.LOGIN_GOOGLE);
                    break;
                case R.id.textView_facebookSignIn:
                    // start the Facebook flow
                    mFragmentContainer.connectWithFacebook();
                    event.event = ScreenEvent.ScreenEventTypes.LOGIN_FACEBOOK;
                    trackScreen(event, true);
                    mTracker.trackButton(ButtonEvent.LOGIN_FACEBOOK);
                    break;
                default:
                    // no action needed
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, including its fields and listener, survives configuration changes, while
        // views are rebound in onViewCreated for each new layout.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentContainer.showActionBar(false,
                getActivity().getString(R.string.rde_btn_logIn_s));
        // Until the first User arrives, the views carry no click listener, so taps do nothing.
        // onCompleted leaves whatever state the last event set.
        mUserSubscription = AppObservable.bindSupportFragment(this,
                mSessionProvider.getUserObservable())
                .onBackpressureBuffer()
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from the user stream turns off every login option and removes
                        // their listeners.
                        setViewEnabled(false);
                    }

                    @Override
                    public void onNext(User user) {
                        setViewEnabled(true);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes onResume ran first and set the subscription; a pause without a prior resume
        // would throw NullPointerException here.
        mUserSubscription.unsubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setViewEnabled dereferences all four view fields, so bindViews must run before any user
        // event can arrive; onResume follows this callback in the lifecycle.
        bindViews();
    }

    private void bindViews() {
        mSkipTextView = (TextView) getView().findViewById(R.id.button_skipSignin);
        mRadioDeSigninTextView = (TextView) getView().findViewById(R.id.textView_radiodeSignIn);
        mGooglePlusSignInTextView = (TextView) getView().findViewById(R.id.textView_googleSignIn);

        // Google sign-in is made visible only when FlavorUtils.isAmazon() is false; otherwise its
        // visibility stays as the layout defines it.
        if (!FlavorUtils.isAmazon()) {
            mGooglePlusSignInTextView.setVisibility(View.VISIBLE);
        }

        mFacebookSignInTextView = (TextView) getView().findViewById(R.id.textView_facebookSignIn);
    }

    /**
     * Enabled state and listener are switched together; passing null as the listener removes click
     * handling, not just the visual enabled state.
     */
    private void setViewEnabled(boolean isEnabled) {
        mSkipTextView.setEnabled(isEnabled);
        mRadioDeSigninTextView.setEnabled(isEnabled);
        mGooglePlusSignInTextView.setEnabled(isEnabled);
        mFacebookSignInTextView.setEnabled(isEnabled);

        mSkipTextView.setOnClickListener(isEnabled ? mConnectOnClickListener : null);
        mRadioDeSigninTextView.setOnClickListener(isEnabled ? mConnectOnClickListener : null);
        mGooglePlusSignInTextView.setOnClickListener(isEnabled ? mConnectOnClickListener : null);
        mFacebookSignInTextView.setOnClickListener(isEnabled ? mConnectOnClickListener : null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mSessionProvider is injected here and first used in onResume, which runs after
        // onActivityCreated, so the field is set before it is read.
        getComponent().inject(this);
    }
}
