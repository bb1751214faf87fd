/*
 * Collects an email address for a password reset. The layout is inflated in onCreateView and its
 * views are wired in onViewCreated. The field's watcher clears errors as the user types and
 * recolours the send button. The button sends a clear-error event, tracks the tap, validates the
 * address and only then passes it to the fragment container.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import de.calteto.android.R;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.util.validator.ValidationUtils;
import de.calteto.android.view.ClearErrorOnTextChangedWatcher;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.util.validator.EmailValidator;

public class ForgotPasswordFragment extends BaseOnboardingFragment {
    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because getView() is only set once onCreateView has returned.
        initViews();
    }

    private void initViews() {
  		final Button sendButton = (Button) getView().findViewById(R.id.button_send);
		final EditText emailEditText = (EditText) getView().findViewById(R.id.editText_email);
        emailEditText.addTextChangedListener(new ClearErrorOnTextChangedWatcher(emailEditText){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Checks the raw text, so a field holding only spaces turns the button green, even
                // though the click handler trims it to empty.
                if(!emailEditText.getText().toString().isEmpty()){
                    sendButton.setBackgroundResource(R.drawable.selector_button_green);
                }else{
                    sendButton.setBackgroundResource(R.drawable.selector_button_gray);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a clear-error event carrying this class's simple name before validating
                // again.
                errorNotifier.notify(new ClearErrorEvent(false,
                        ForgotPasswordFragment.this.getClass().getSimpleName()));
                String emailAddress = emailEditText.getText().toString().trim();
                // Tracked before validation, so every tap counts, valid or not.
                mTracker.trackButton(ButtonEvent.RESET_PASSWORD);
                final EmailValidator emailValidator =
                        new EmailValidator(getActivity(), emailAddress);
                // The reset request is sent only when validateField returns true.
                if (ValidationUtils.validateField(emailEditText, emailValidator)) {
                    mFragmentContainer.retrieveForgottenPassword(emailAddress);
                }
            }
        });
    }
}
