/*
 * Shows a confirmation-email screen whose single button records a tracking event and then restarts
 * the app at LaunchActivity. The click handler is attached in onActivityCreated, after the layout
 * inflated in onCreateView is in place.
 */
package de.calteto.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.calteto.android.R;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.tracking.ButtonEvent;

public class ConfirmationEmailFragment extends BaseTrackingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_confirmation_email, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Searches the activity's whole view tree, not only this fragment's root. It finds the
        // button only once the fragment view is attached; otherwise it returns null and
        // setOnClickListener throws.
        Button checkEmailButton = (Button) getActivity().findViewById(R.id.button_check_email);
        checkEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTracker.trackButton(ButtonEvent.EMAIL_CONFIRMED);
                redirectToLogin();
            }
        });
    }

    /**
     * Redirects to {@link LaunchActivity}
     */
    private void redirectToLogin() {
        Intent intent = new Intent(getActivity(), LaunchActivity.class);
        // CLEAR_TASK together with NEW_TASK ends the current task before LaunchActivity starts, so
        // Back does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
