/*
 * Builds the profile screen in code as a scrolling column of clickable text rows and two opt-out
 * switches, and wires it up in stages. onCreateView creates the views. onActivityCreated injects
 * the dependencies and binds the switches to the preferences. onStart subscribes to the user,
 * sleep timer and alarm streams, and onStop releases them. showUser keeps the latest User in
 * mUser, which the profile and account click handlers read. The photo flow goes from
 * InfoActivity's permission request into selectAvatarFromCamera and onActivityResult, and ends
 * with the upload of a cached JPEG.
 */
package de.calteto.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.activity.TimerActivity;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.api.rx.observers.UserInvalidatedObserver;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.SwitchEvent;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.User;
import de.calteto.player.api.model.UserType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The profile and settings screen: the user (login for anonymous users, photo and logout for the
 * others), the sleep timer and alarm states, and the tracking opt-outs.
 */
public class SettingsFragment extends MediaConsumerFragment {

    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * onActivityResult matches this code to tell the camera result apart from other results
     * delivered to this fragment.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 7;

    /**
     * These are set by the injection in onActivityCreated, so they are still null in onCreateView
     * and must not be used there.
     */
    @Inject public TimerViewModel mTimerViewModel;
    @Inject public AlarmViewModel mAlarmViewModel;
    @Inject public SessionProvider mSessionProvider;
    @Inject public Prefs mPrefs;

    public LinearLayout mContainer;
    public TextView mProfileTextView;
    public TextView mAccountTextView;
    public TextView mTimerTextView;
    public TextView mAlarmTextView;
    public Switch mOptOutTrackingSwitch;
    public Switch mOptOutThirdPartySwitch;

    /**
     * The latest user from the session stream. It is null until the first emission after onStart,
     * and the click handlers return early or skip their work while it is null.
     */
    public User mUser;
    /**
     * A new set is created in every onStart and unsubscribed in onStop, so each start/stop cycle
     * has its own subscriptions.
     */
    public CompositeSubscription mSubscriptions;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The rows are added to mContainer in call order, so the order of the addRow and addSwitch
        // calls below is the order on screen.
        ScrollView rootView = new ScrollView(inflater.getContext());
        mContainer = new LinearLayout(inflater.getContext());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(mContainer);

        mProfileTextView = addRow(v -> {
            // Only signed-in users have a photo; it is taken once the storage permission is granted.
            if (mUser != null && !mUser.getUserType().isAnonymous()) {
                // The cast on the next step requires the hosting activity to be an InfoActivity.
                mTracker.trackButton(ButtonEvent.CHANGE_PHOTO);
                ((InfoActivity) getActivity()).requestExternalStoragePermissions();
            }
        });
        mAccountTextView = addRow(v -> onAccountClicked());
        mTimerTextView = addRow(v -> {
            mTracker.trackButton(ButtonEvent.TIMER);
            FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerSleeptimer);
            startActivity(new Intent(getActivity(), TimerActivity.class));
        });
        mAlarmTextView = addRow(v -> {
            mTracker.trackButton(ButtonEvent.ALARM);
            FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerAlarm);
            startActivity(new Intent(getActivity(), AlarmActivity.class));
        });
        mOptOutTrackingSwitch = addSwitch(R.string.rde_label_optOutTracking);
        mOptOutThirdPartySwitch = addSwitch(R.string.rde_label_optOutThirdParty);
        return rootView;
    }

    /**
     * Every row gets the same padding on all four sides plus the given listener. It starts with no
     * text, which showUser or the view-model subscriptions fill in later.
     */
    private TextView addRow(View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.size_double);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        mContainer.addView(row);
        return row;
    }

    /**
     * Like addRow, but for a Switch with a fixed label. Its checked state and listener are set in
     * onActivityCreated, once mPrefs has been injected.
     */
    private Switch addSwitch(int textId) {
        Switch optOutSwitch = new Switch(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.size_double);
        optOutSwitch.setPadding(padding, padding, padding, padding);
        optOutSwitch.setText(textId);
        mContainer.addView(optOutSwitch);
        return optOutSwitch;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must run before the switches are read from mPrefs below, because mPrefs is set only
        // by this injection.
        getComponent().inject(this);

        // A switch that is on opts out, so it shows the opposite of the enabled flag.
        mOptOutTrackingSwitch.setChecked(!mPrefs.isGtmTrackingEnabled());
        // The listener is attached after setChecked, so setting the initial state is neither
        // tracked nor written back. Example: with tracking enabled in prefs the switch shows off;
        // turning it on tracks OPT_OUT_TRACKING_ON and stores enabled = false.
        mOptOutTrackingSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            mTracker.trackSwitch(isChecked ? SwitchEvent.OPT_OUT_TRACKING_ON : SwitchEvent.OPT_OUT_TRACKING_OFF);
            mPrefs.setGtmTrackingEnabled(!isChecked);
        });
        // Third-party tracking uses the same inverted mapping as the switch above.
        mOptOutThirdPartySwitch.setChecked(!mPrefs.isThirdPartyTrackingEnabled());
        mOptOutThirdPartySwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            mTracker.trackSwitch(isChecked ? SwitchEvent.OPT_OUT_THIRD_PARTY_ON : SwitchEvent.OPT_OUT_THIRD_PARTY_OFF);
            mPrefs.setThirdPartyTrackingEnabled(!isChecked);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view models are bound before their streams are subscribed below. onStop unbinds them
        // only after the subscriptions are dropped.
        mTimerViewModel.bind();
        mAlarmViewModel.bind(getMediaController());

        mSubscriptions = new CompositeSubscription();
        // User updates arrive on the main thread, where showUser touches views. An error is only
        // logged; the stream then ends and the last user shown stays in place.
        mSubscriptions.add(mSessionProvider.getUserObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(this::showUser, e -> Timber.tag(TAG).e(e, "Failed to get the user")));
        // Example: with the timer enabled and getTimeRemaining() yielding "12:30", the row shows
        // the sleep timer label followed by ": 12:30". With the timer disabled it shows the label
        // alone.
        mSubscriptions.add(mTimerViewModel.getModel()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(timerModel -> mTimerTextView.setText(timerModel.isEnabled()
                        ? getString(R.string.rde_label_sleepTimer) + ": " + timerModel.getTimeRemaining()
                        : getString(R.string.rde_label_sleepTimer))));
        // This stream is not moved to the main thread here, so setText runs on whatever thread
        // getAlarm() emits on.
        mSubscriptions.add(mAlarmViewModel.getAlarm()
                .subscribe(alarmModel -> mAlarmTextView.setText(alarmModel.getAlarm().isEnabled()
                        ? getString(R.string.rde_btn_alarm) + ": " + alarmModel.getStationName()
                        : getString(R.string.rde_btn_alarm))));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing first stops the view updates before the view models are unbound.
        mSubscriptions.unsubscribe();
        mTimerViewModel.unbind();
        mAlarmViewModel.unbind();
    }

    /**
     * Anonymous users get an empty, hidden profile row and the login label; any other user sees
     * their display name and the logout label.
     */
    private void showUser(User user) {
        mUser = user;
        UserType userType = user.getUserType();
        mProfileTextView.setText(userType.isAnonymous() ? null : user.toDisplayName());
        mProfileTextView.setVisibility(userType.isAnonymous() ? View.GONE : View.VISIBLE);
        mAccountTextView.setText(userType.isAnonymous() ? R.string.rde_btn_logIn_s : R.string.rde_btn_logOut);

        // The screen event depends on the user type: anonymous, REGULAR, or any other type counted
        // as SNS. It runs on every user emission, so a change of user tracks the screen again.
        trackScreen(new ScreenEvent(userType.isAnonymous() ? ScreenEvent.ScreenEventTypes.MY_PROFILE_ANONYMOUS
                : userType == UserType.REGULAR ? ScreenEvent.ScreenEventTypes.MY_PROFILE_RADIO_DE
                : ScreenEvent.ScreenEventTypes.MY_PROFILE_SNS), true);
    }

    /**
     * Anonymous users go to the sign-in screens; the others are logged out, which starts the app
     * again with an anonymous session.
     */
    private void onAccountClicked() {
        // Clicks that come before the first user arrives are ignored.
        if (mUser == null) {
            return;
        }
        if (mUser.getUserType().isAnonymous()) {
            mTracker.trackButton(ButtonEvent.LOGIN_FROM_ANONYMOUS);
            Intent intent = new Intent(getActivity(), LaunchActivity.class);
            // The extra's key must match the one the launch screen reads to show the
            // sign-up/connect screens directly.
            intent.putExtra("FORCE_SHOW_SIGNUP_CONNECT", true);
            startActivity(intent);
        } else {
            mTracker.trackButton(ButtonEvent.LOGOUT);
            mSessionProvider.logout(new UserInvalidatedObserver(getActivity()));
        }
    }

    /**
     * Called by InfoActivity once the storage permission is granted.
     */
    public void selectAvatarFromCamera() {
        mTracker.trackButton(ButtonEvent.TAKE_PHOTO);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing happens after the tap has been tracked.
        if (takePhotoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * The camera hands back a small picture, which is stored as JPEG and uploaded as the avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a cancelled capture, or no data are ignored.
        if (requestCode != REQUEST_CODE_TAKE_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Without an output URI the camera returns only a thumbnail Bitmap, in the "data" extra.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        // Each photo overwrites the same cache file, so only the latest capture is kept there.
        File file = new File(getActivity().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saves as JPEG at quality 90 of 100. The try-with-resources closes the stream before
            // the upload below reads the file.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Timber.tag(TAG).e(e, "Could not store the photo");
            // If the file cannot be written, the upload is skipped.
            return;
        }
        // Nothing here waits for the upload's result; it goes to a new IgnoreApiErrorObserver.
        mSessionProvider.uploadImage(file, new IgnoreApiErrorObserver<>());
    }
}
