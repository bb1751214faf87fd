/*
 * Error screen for onboarding. The message and a no-internet flag are kept in the fragment
 * arguments, so the same data drives the text shown in onCreateView, the screen event tracked in
 * onResume, and later updates through showErrorMsg. The fragment relies on an injected mTracker
 * and on a LaunchActivity host.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;

/**
 * Onboarding screen shown by LaunchActivity when the account can't be fetched, either for lack of
 * internet or because the server is down. Retry fetches the account again.
 */
public class ErrorConnectFragment extends BaseTrackingFragment {

    public static final String KEY_ERROR_MESSAGE = "errorMessage";
    public static final String KEY_IS_NO_INTERNET = "isNoInternet";

    /**
     * Null until onCreateView runs; showErrorMsg uses it only when it is set.
     */
    public TextView mErrorMessageTextView;

    public static ErrorConnectFragment newInstance(String errorMsg, boolean isNoInternet) {
        ErrorConnectFragment fragment = new ErrorConnectFragment();
        // The arguments must exist before showErrorMsg, which writes into them. The view is not
        // built yet, so only the bundle is filled.
        fragment.setArguments(new Bundle());
        fragment.showErrorMsg(errorMsg, isNoInternet);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_view_generic, container, false);
        // Reuses the generic list layout: the list container is hidden and its error panel is
        // shown.
        view.findViewById(R.id.layout_list_generic_container).setVisibility(View.GONE);
        view.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        mErrorMessageTextView = (TextView) view.findViewById(R.id.tvSorryTryAgainLater);
        // Read back from the arguments, so the text is restored when the fragment is recreated.
        mErrorMessageTextView.setText(getArguments().getString(KEY_ERROR_MESSAGE));
        view.findViewById(R.id.bRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked first. Then the host is asked to fetch the account again,
                // and it must be a LaunchActivity or the cast throws ClassCastException.
                mTracker.trackLink(LinkEvent.RETRY);
                ((LaunchActivity) getActivity()).fetchAccount();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. For example, newInstance(msg, true) tracks
        // ERROR_ON_BOARDING_NO_INTERNET, and newInstance(msg, false) tracks
        // ERROR_ON_BOARDING_SERVER_DOWN.
        trackScreen(new ScreenEvent(getArguments().getBoolean(KEY_IS_NO_INTERNET)
                ? ScreenEvent.ScreenEventTypes.ERROR_ON_BOARDING_NO_INTERNET
                : ScreenEvent.ScreenEventTypes.ERROR_ON_BOARDING_SERVER_DOWN), true);
    }

    /**
     * Keeps the message in the arguments, so it survives recreation, and shows it if the view exists.
     */
    public void showErrorMsg(String errorMsg, boolean isNoInternet) {
        // Requires non-null arguments, as newInstance provides; a fragment made some other way
        // throws here.
        getArguments().putString(KEY_ERROR_MESSAGE, errorMsg);
        getArguments().putBoolean(KEY_IS_NO_INTERNET, isNoInternet);
        // Before onCreateView the field is null and only the arguments change; onCreateView reads
        // them later.
        if (mErrorMessageTextView != null) {
            mErrorMessageTextView.setText(errorMsg);
        }
    }
}
