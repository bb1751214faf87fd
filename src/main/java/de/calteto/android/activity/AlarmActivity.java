/*
 * Shows the alarm fragment inside the full-screen launcher layout. On each resume it puts
 * AlarmFragment into the main content container, reusing one already attached under
 * ALARM_FRAGMENT_TAG, and sets the toolbar title. On tablets in landscape it also calls
 * displayFSPFragment.
 */
package de.calteto.android.activity;

import android.view.Menu;

import de.calteto.android.R;
import de.calteto.android.fragment.AlarmFragment;
import de.calteto.player.util.DeviceUtils;

import timber.log.Timber;

public class AlarmActivity extends FullScreenLauncherActivity {
    public static final String TAG = AlarmActivity.class.getSimpleName();
    public static final String ALARM_FRAGMENT_TAG = "ALARM_FRAGMENT";

    @Override
    public void onResume() {
        super.onResume();
        showAlarmFragment();
        if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
            displayFSPFragment();
        }
    }

    private void showAlarmFragment() {
        AlarmFragment alarmFragment = (AlarmFragment)
                getSupportFragmentManager().findFragmentByTag(ALARM_FRAGMENT_TAG);
        if (alarmFragment == null) {
            alarmFragment = AlarmFragment.newInstance();
        }
        // replace runs on every resume; a fragment found by tag is put back into the same
        // container, otherwise a fresh one is used.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_mainContent, alarmFragment, ALARM_FRAGMENT_TAG).commit();
        setToolbarTitle(getString(R.string.rde_btn_alarm));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the empty menu resource is inflated, so this screen adds no menu items of its own.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public void onResumeProc() {
        Timber.tag(TAG).v("onResumeProc() called");
    }
}
