/*
 * Collects a username, e-mail, password and its confirmation, plus newsletter and legal consent,
 * and passes a NewUser to the container once every check passes. initViews looks up the views,
 * then wires text watchers and switch listeners. These recolour the sign-up button after each
 * change: green when areRequiredFieldsSet holds, gray otherwise. The colour is only a hint,
 * because the button stays clickable. Its click handler runs validateFields, which marks each
 * invalid input and gates the call to mFragmentContainer.signup. Newsletter and link taps are
 * reported to the injected tracker.
 */
package de.calteto.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.account.NewUser;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.SwitchEvent;
import de.calteto.android.util.validator.ValidationUtils;
import de.calteto.android.view.ClearErrorOnTextChangedWatcher;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.util.ViewUtils;
import de.calteto.player.util.validator.ConfirmPasswordValidator;
import de.calteto.player.util.validator.EmailValidator;
import de.calteto.player.util.validator.NotEmptyValidator;
import de.calteto.player.util.validator.SwitchTriggeredValidator;

import timber.log.Timber;

/**
 * Signup fragment with input fields for the username, e-mail and password, plus the newsletter and legal switches.
 */
public class SignupFragment extends BaseOnboardingFragment {
    public static final String TAG = SignupFragment.class.getSimpleName();

    public EditText mUserNameEditText;
    public EditText mEmailEditText;
    public EditText mPasswordEditText;
    public EditText mConfirmPasswordEditText;
    public SwitchCompat mNewsletterSwitch;
    public SwitchCompat mTermsSwitch;
    public SwitchCompat mPrivacyPolicySwitch;
    public TextView mTermsTextView;
    public TextView mPrivacyTextView;
    public Button mSignUpButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews calls getView, so it must run here, after the view exists, and not earlier in
        // the lifecycle.
        initViews();
    }

    private void initViews() {
        mUserNameEditText = (EditText) getView().findViewById(R.id.editText_username);
        mEmailEditText = (EditText) getView().findViewById(R.id.editText_email);
        mPasswordEditText = (EditText) getView().findViewById(R.id.editText_password);
        mConfirmPasswordEditText = (EditText) getView().findViewById(R.id.editText_confirmPassword);
        mNewsletterSwitch = (SwitchCompat) getView().findViewById(R.id.switch_subscribeNewsletter);
        mTermsSwitch = (SwitchCompat) getView().findViewById(R.id.switch_signupTerms);
        mPrivacyPolicySwitch = (SwitchCompat) getView().findViewById(R.id.switch_privacyPolicy);
        mTermsTextView = (TextView) getView().findViewById(R.id.textView_signupTerms);
        mPrivacyTextView = (TextView) getView().findViewById(R.id.textView_privacyPolicy);
        mSignUpButton = (Button) getView().findViewById(R.id.button_createAccount);

        // One watcher per text field, so editing any of the four rechecks all required fields and
        // recolours the button.
        mUserNameEditText.addTextChangedListener(new RequiredEditTextWatcher(mUserNameEditText));
        mEmailEditText.addTextChangedListener(new RequiredEditTextWatcher(mEmailEditText));
        mPasswordEditText.addTextChangedListener(new RequiredEditTextWatcher(mPasswordEditText));
        mConfirmPasswordEditText.addTextChangedListener(new RequiredEditTextWatcher(mConfirmPasswordEditText));

        // Only reports the toggle to the tracker. The newsletter value itself is read when the
        // button is clicked.
        mNewsletterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTracker.trackSwitch(SwitchEvent.NEWSLETTER_ON);
                } else {
                    mTracker.trackSwitch(SwitchEvent.NEWSLETTER_OFF);
                }
            }
        });

        // Formats the web base URL into the terms URL template and passes it, with a tag, to
        // InfoActivity.
        mTermsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mTracker.trackLink(LinkEvent.TERMS_AND_CONDITIONS);
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                intent.putExtra("info_tag", "terms_info_tag");
                intent.putExtra("url_info_key", getString(R.string.terms_and_conditions_url, getString(R.string.web_baseUrl)));
                getActivity().startActivity(intent);
            }
        });
        mPrivacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mTracker.trackLink(LinkEvent.PRIVACY_POLICY);
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                intent.putExtra("info_tag", "privacy_info_tag");
                intent.putExtra("url_info_key", getString(R.string.privacy_url, getString(R.string.web_baseUrl)));
                getActivity().startActivity(intent);
            }
        });
        // Checking a switch is not enough to turn the button green: both switches and all four
        // text fields must be set. Unchecking either switch always turns it gray.
        final CompoundButton.OnCheckedChangeListener onLegalSwitchesCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    if (areRequiredFieldsSet()) {
                        mSignUpButton.setBackgroundResource(R.drawable.selector_button_green);
                    } else {
                        mSignUpButton.setBackgroundResource(R.drawable.selector_button_gray);
                    }
                } else {
                    mSignUpButton.setBackgroundResource(R.drawable.selector_button_gray);
                }
            }
        };
        mPrivacyPolicySwitch.setOnCheckedChangeListener(onLegalSwitchesCheckedListener);
        mTermsSwitch.setOnCheckedChangeListener(onLegalSwitchesCheckedListener);
        // The click listener does not look at the button colour, so a tap on a gray button still
        // runs full validation.
        mSignUpButton.setOnClickListener(new SignupOnClickListener());
    }

    /**
     * Validate every input field and both legal switches. All validators run,
     * so each invalid field shows its error; returns true only if all of them pass.
     */
    private boolean validateFields() {
        // Validate each user input
        final String userName = mUserNameEditText.getText().toString().trim();
        // All inputs are trimmed, so leading or trailing spaces never reach the validators.
        final String email = mEmailEditText.getText().toString().trim();
        final String password = mPasswordEditText.getText().toString().trim();
        final String confirmPassword = mConfirmPasswordEditText.getText().toString().trim();

        // Compose the input state by using bitwise operations
        boolean validationPassed = ValidationUtils.validateField(mUserNameEditText, new NotEmptyValidator(getActivity(), userName));
        // &= evaluates its right side even when validationPassed is already false. With an empty
        // username and a malformed e-mail, both fields still get their error, and the result is
        // false.
        validationPassed &= ValidationUtils.validateField(mEmailEditText, new EmailValidator(getActivity(), email));
        validationPassed &= ValidationUtils.validateField(mPasswordEditText, new NotEmptyValidator(getActivity(), password));
        validationPassed &= ValidationUtils.validateField(mConfirmPasswordEditText, new ConfirmPasswordValidator(getActivity(), password, confirmPassword));
        // For the legal switches the error is a shake of the label text rather than an error on
        // the switch.
        validationPassed &= ValidationUtils.validateFieldShake(mTermsTextView, getActivity(),
                new SwitchTriggeredValidator(getActivity(), mTermsSwitch.isChecked()));
        validationPassed &= ValidationUtils.validateFieldShake(mPrivacyTextView, getActivity(),
                new SwitchTriggeredValidator(getActivity(), mPrivacyPolicySwitch.isChecked()));

        return validationPassed;
    }

    /**
     * Check if all required fields are set.
     */
    private boolean areRequiredFieldsSet() {
        // The text is not trimmed here, unlike in validateFields, so a username of only spaces
        // counts as set and can turn the button green. The e-mail format and the password match
        // are not checked either.
        final String userName = mUserNameEditText.getText().toString();
        final String eMail = mEmailEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();
        final String confirmPassword = mConfirmPasswordEditText.getText().toString();
        return !userName.isEmpty() && !eMail.isEmpty() && !password.isEmpty()
                && !confirmPassword.isEmpty() && mTermsSwitch.isChecked() && mPrivacyPolicySwitch.isChecked();
    }

    /**
     * Order on click: track, clear earlier errors, hide the keyboard, read the inputs, log,
     * validate, then sign up only if validation passed.
     */
    private class SignupOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            mTracker.trackButton(ButtonEvent.CREATE_ACCOUNT);
            errorNotifier.notify(new ClearErrorEvent(false, SignupFragment.this.getClass().getSimpleName()));
            // Hide the soft keyboard
            ViewUtils.hideKeyboard(getActivity());
            // Get all data from user input and validate it
            final String userName = mUserNameEditText.getText().toString().trim();
            final String emailAddress = mEmailEditText.getText().toString().trim();
            final String password = mPasswordEditText.getText().toString().trim();
            final boolean isReceiveNewsletter = mNewsletterSwitch.isChecked();
            // The log shows the password only as whether it is non-empty, never its text.
            Timber.tag(TAG).d(String.format("Attempting to signup with username: %s, emailaddress: %s, password not empty: %s, newsletter: %s",
                    userName, emailAddress, !TextUtils.isEmpty(password), isReceiveNewsletter));
            final boolean hasValidData = validateFields();
            if (hasValidData) {
                // The trimmed password is the one sent, matching what validateFields checked.
                final NewUser newUser = new NewUser(emailAddress, password, userName, isReceiveNewsletter);
                mFragmentContainer.signup(newUser);
            }
        }
    }

    /**
     * Runs the inherited afterTextChanged first, then recolours the sign-up button from the
     * current state of every required input.
     */
    private class RequiredEditTextWatcher extends ClearErrorOnTextChangedWatcher {
        public RequiredEditTextWatcher(final EditText editText) {
            super(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (areRequiredFieldsSet()) {
                mSignUpButton.setBackgroundResource(R.drawable.selector_button_green);
            } else {
                mSignUpButton.setBackgroundResource(R.drawable.selector_button_gray);
            }
        }
    }
}
