/*
 * Shows the login form and hands each action to the container fragment and the tracker. The views
 * are looked up in initViews, which runs from onViewCreated. A text watcher on each field clears
 * its error and turns the login button green when both fields are non-empty, gray otherwise. A
 * login click clears old errors, validates both trimmed fields and calls login only if both pass.
 * The forgot-password link and the sign-up button each open their screen and record a tracking
 * event.
 */
package de.calteto.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.util.validator.ValidationUtils;
import de.calteto.android.view.ClearErrorOnTextChangedWatcher;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.util.validator.NotEmptyValidator;

import timber.log.Timber;

/**
 * The login screen.
 */
public class LoginFragment extends BaseOnboardingFragment {

    public static final String TAG = LoginFragment.class.getSimpleName();

    public EditText mPasswordEditText;

    public EditText mUsernameEditText;

    public Button mLoginButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives activity re-creation, but its views do not, so initViews runs
        // again on each onViewCreated and rebinds the fields and listeners.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the action bar shows the login title again after returning from
        // the forgot-password or sign-up screens.
        mFragmentContainer.showActionBar(true, getActivity().getString(R.string.rde_btn_logIn_s));
    }

    private void initViews() {
        mUsernameEditText = (EditText) getView().findViewById(R.id.editText_username);
        mPasswordEditText = (EditText) getView().findViewById(R.id.editText_password);

        // Resets errors upon change
        mUsernameEditText.addTextChangedListener(new CredentialEditTextWatcher(mUsernameEditText));
        // Each watcher checks both fields, so typing in either one updates the button color.
        mPasswordEditText.addTextChangedListener(new CredentialEditTextWatcher(mPasswordEditText));

        mLoginButton = (Button) getView().findViewById(R.id.button_login);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clears errors tagged with this class's simple name before validating, so
                // messages from an earlier attempt don't stay on screen.
                errorNotifier.notify(new ClearErrorEvent(false, LoginFragment.this.getClass().getSimpleName()));

                // The trimmed values are both validated and passed to login, so surrounding spaces
                // never reach the container.
                String username = mUsernameEditText.getText().toString().trim();
                String password = mPasswordEditText.getText().toString().trim();

                boolean valid = ValidationUtils.validateField(mUsernameEditText, new NotEmptyValidator(getActivity(), username));
                // The non-short-circuit & makes the password field validate and show its own error
                // even when the username has already failed; with && an empty username would hide
                // a password error.
                valid = valid & ValidationUtils.validateField(mPasswordEditText, new NotEmptyValidator(getActivity(), password));

                if (valid) {
                    mFragmentContainer.login(username, password);
                }
                // Tracked on every click, whether validation passed or not.
                mTracker.trackButton(ButtonEvent.LOGIN_LOGIN);
            }
        });

        TextView forgotPasswordButton = (TextView) getView().findViewById(R.id.textView_forgotPassword);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Timber.tag(TAG).i("Opening Forgot password screen");
                mFragmentContainer.showForgotPasswordFragment();
                mTracker.trackLink(LinkEvent.REQUEST_PASSWORD);
            }
        });

        Button signupButton = (Button) getView().findViewById(R.id.button_newAccount);
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Timber.tag(TAG).i("Go to sign up");
                mFragmentContainer.showSignupFragment();
                mTracker.trackButton(ButtonEvent.CREATE_NEW_ACCOUNT);
            }
        });

        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        // Lets this fragment take part in options-menu handling, which includes the home/up button
        // enabled below.
        setHasOptionsMenu(true);
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        toolbar.setDrawingCacheBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.rde_btn_logIn_s));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        BaseActivity.colorizeToolbar(getActivity(), toolbar, getResources().getColor(R.color.white));
    }

    /**
     * Checks whether all necessary fields are non empty.
     * Unlike {@link ValidationUtils#validateField}, it does not change the Views
     * or any of their states in any way.
     *
     * @return true if all fields are non empty.
     */
    private boolean areRequiredFieldsSet() {
        // Reads the raw text without trimming, so a field of only spaces counts as set here and
        // turns the button green, while the click handler trims before it validates.
        return ! mPasswordEditText.getText().toString().isEmpty()
                && ! mUsernameEditText.getText().toString().isEmpty();
    }

    /**
     * Built once per field; the superclass receives the EditText so it can clear that field's
     * error.
     */
    private class CredentialEditTextWatcher extends ClearErrorOnTextChangedWatcher {
        public CredentialEditTextWatcher(final EditText editText) {
            super(editText);
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // The superclass runs first so the error is still cleared, then the button background
            // is chosen from both fields.
            super.afterTextChanged(s);
            if (areRequiredFieldsSet()) {
                mLoginButton.setBackgroundResource(R.drawable.selector_button_green);
            } else {
                mLoginButton.setBackgroundResource(R.drawable.selector_button_gray);
            }

        }
    }
}
