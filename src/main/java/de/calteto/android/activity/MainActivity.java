/*
 * Hosts the home screen. On creation it injects its dependencies, places the HomeFragment, calls
 * displayFSPFragment on tablets, sets up the toolbar, schedules a rate-this-app dialog and may
 * open discovery. A connectivity broadcast receiver registered in onCreate shows an indefinite
 * snackbar when the network drops and dismisses it when the network returns. onDestroy unregisters
 * that receiver and clears the home fragment. The static show method starts this activity as the
 * root of a fresh task, and backStackCheck pops a settings entry from the top of a back stack.
 */
package de.calteto.android.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad4screen.sdk.A4S;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.fragment.HomeFragment;
import de.calteto.android.fragment.SettingsFragment;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.util.AppStatusHelper;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.NetworkConnectivityManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Main activity of the app
 */

public class MainActivity extends FullScreenLauncherActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Non-null only while a disconnect snackbar exists. The receiver sets it to null after
     * dismissing it; the OK button does not.
     */
    public Snackbar mConnectivitySnackbar;
    public HomeFragment mHomeFragment;

    // Statics
    public static boolean mShownRTADialog = false;

    @Inject
    public AccengageManager  accenagegeManager;

    @Inject
    public SessionProvider mSessionProvider;

    public boolean isNetworkChangeReceiverRegistered;
    /**
     * Set on the first disconnect and never cleared in this class, so only the first disconnect of
     * an activity instance shows the snackbar.
     */
    public boolean snackbarShown;

    public BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkConnectivityManager.updateNetworkType(context);

            if (!NetworkConnectivityManager.isConnected()) {
                if (!snackbarShown) {
                    showNetworkConnectivitySnackBar();

                    snackbarShown = true;
                }

                // Every disconnect broadcast logs this event, even when the snackbar is not shown
                // again.
                Answers.getInstance().logCustom(new CustomEvent("Network Connectivity")
                        .putCustomAttribute("Category", "NO_INTERNET"));

            } else if (null != mConnectivitySnackbar && mConnectivitySnackbar.isShown()) {
                // Cleared only while the snackbar is still showing; a snackbar closed with OK
                // stays referenced.
                mConnectivitySnackbar.dismiss();
                mConnectivitySnackbar = null;
            }
        }
    };

    /**
     * Show main activity
     *
     * @param con context
     */
    public static void show(Context con) {
        Intent intent = new Intent(con, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the existing task, so Back
        // from here does not return to the launch screen. NEW_TASK also allows starting from a
        // context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        con.startActivity(intent);
    }

    private void showNetworkConnectivitySnackBar() {
        String text = getString(R.string.rde_msg_error_no_internet_snackbar);

        // INDEFINITE keeps the snackbar up until the OK action, a reconnect or onDestroy dismisses
        // it.
        mConnectivitySnackbar = Snackbar.make(findViewById(R.id.main_FrameLayout), text, Snackbar.LENGTH_INDEFINITE);

        TextView textView = (TextView) mConnectivitySnackbar.getView()
                .findViewById(R.id.snackbar_text);
        Button button = (Button) mConnectivitySnackbar.getView()
                .findViewById(R.id.snackbar_action);

        // The cast holds only if the action button's parent is a LinearLayout. The margins of 30
        // are raw pixels, not dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.bottomMargin = 30;
        params.topMargin = 30;
        button.setLayoutParams(params);
        button.setMaxLines(2);
        button.setGravity(Gravity.CENTER);

        textView.setMaxLines(2);

        mConnectivitySnackbar.setAction(getString(R.string.rde_btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mConnectivitySnackbar && mConnectivitySnackbar.isShown()) {
                    mConnectivitySnackbar.dismiss();
                }
            }
        });
        mConnectivitySnackbar.show();
    }

    private void addHomeFragment() {
        // Reuses a HomeFragment the FragmentManager already holds, so a recreated activity does
        // not place a second copy.
        mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        if (null == mHomeFragment) {
            mHomeFragment = HomeFragment.newInstance();
        }
        // Skipped when the fragment is already attached, so the container is replaced only once.
        if (!mHomeFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_mainContent, mHomeFragment,
                            HomeFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before every use of mPrefs, mTracker and the other injected fields
        // below.
        getComponent().inject(this);
        mPrefs.setFirstTimeUseForDummyVast(true);

        addHomeFragment();
        if (DeviceUtils.isTablet(getApplicationContext())) {
            displayFSPFragment();
        }
        // Prepare the toolbar
        initMainScreenToolbar(getString(R.string.nav_drawer_item_home));

        rateThisAppProcedure();
        if (mPrefs.shouldShowDiscovery()) {
            startDiscoverActivity();
        }

        //Register broadcast receiver to check network availability
        registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Recorded so that onDestroy unregisters only a receiver that was actually registered;
        // unregistering an unknown receiver throws IllegalArgumentException.
        isNetworkChangeReceiverRegistered = true;

        if(DeviceUtils.isExactlyMarshmallow()){
            // Permission intent prompting user to disable battery optimizations for the app
            askForIngnoringBatteryOptimizations();
        }

        A4S.get(this).setPushNotificationLocked(false);
        A4S.get(this).setInAppDisplayLocked(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void askForIngnoringBatteryOptimizations() {
        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The settings prompt opens only while the app is still subject to battery optimizations.
        // A device without a screen for that action is ignored.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            // Ask the user to turn off battery optimizations for the app
            try {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                Timber.tag(TAG).v(ignored, "Ignored exception");
            }
        }
    }

    /**
     * Forces a crash to verify that crash reporting works
     */
    private void devForceCrash() {
        throw new RuntimeException("This is a test to verify that crashlytics works");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.tag(TAG).d("onNewIntent() called with: intent = [" + intent + "]");
    }

    @Override
    public void mediaBrowserConnected() {
    }

    /**
     * Rate this app procedure: schedules the rate this app dialog
     * if it is enabled in the preferences and not yet shown in this session
     */
    private void rateThisAppProcedure() {
        // mShownRTADialog is static, so once the dialog has run it stays suppressed for every
        // later MainActivity in the same process.
        if (mPrefs.getRTA() && !mShownRTADialog) {
            addRunnableForHandler(new RtaRunnable(this), mPrefs.getRtaDelay());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuUtils.onOptionsItemSelected(this, item, mTracker)
                || super.onOptionsItemSelected(item);
    }

    /**
     * Checks if settings is on top of back stack.
     * If it is then it is popped off the back stack
     */
    public static void backStackCheck(FragmentManager fragmentManager) {
        // With an empty stack nothing is popped. Only the topmost entry is compared, so a settings
        // entry lower in the stack stays.
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);
            String backStackName = backEntry.getName();
            // Matches the simple class name, so the entry must have been added with exactly
            // "SettingsFragment" as its name.
            if (SettingsFragment.class.getSimpleName().equals(backStackName)) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        findBannerAdContainer().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back pops one fragment entry at a time and leaves the activity only when the stack is
        // empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHomeAsChosen();
        RemoteConfigManager.INSTANCE.init();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Custom fields are tracked only when the whole app has gone to the background, not on
        // every stop of this activity.
        if(AppStatusHelper.isAppInBackground()) {
            accenagegeManager.trackCustomFields();
        }
    }

    @Override
    public void onDestroy() {
        // Unregister the application's ComponentCallbacks
        RadioDeApplication radioDeApplication = (RadioDeApplication) getApplicationContext();
        radioDeApplication.forceUnregisterComponentCallbacks();

        // Relies on addHomeFragment having set mHomeFragment during onCreate.
        mHomeFragment.clear();
        mHomeFragment = null;

        if (null != mConnectivitySnackbar && mConnectivitySnackbar.isShown()) {
            mConnectivitySnackbar.dismiss();
        }

        if (isNetworkChangeReceiverRegistered) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
        mNetworkChangeReceiver = null;

        super.onDestroy();
    }

    private static class RtaRunnable implements Runnable {
        /**
         * The weak reference lets the delayed task run without keeping a finished activity in
         * memory.
         */
        public WeakReference<MainActivity> mWeakAct;

        public RtaRunnable(MainActivity act) {
            mWeakAct = new WeakReference<>(act);
        }

        @Override
        public void run() {
            // If the activity has been collected, nothing is shown and the static flag stays
            // false, so the next MainActivity schedules the dialog again.
            MainActivity act = mWeakAct.get();
            if (null != act) {
                // Set before the dialog is shown, so even if showing fails the dialog is not
                // scheduled again in this process.
                mShownRTADialog = true;

                DialogUtils.showRateThisAppDialog(act, act.mSessionProvider, act.mPrefs.getRTAText(), act.mTracker);
            }
        }
    }
}
