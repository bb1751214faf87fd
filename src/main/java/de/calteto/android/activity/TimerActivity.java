/*
 * Puts the sleep-timer setup fragment into the main content container and titles the toolbar; on
 * tablets in landscape it also shows the FSP fragment. A flag that is raised when instance state
 * is saved and cleared when it is restored decides whether onResume commits the setup fragment
 * again.
 */
package de.calteto.android.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.Menu;

import de.calteto.android.R;
import de.calteto.android.fragment.TimerFragment;
import de.calteto.player.util.DeviceUtils;

import timber.log.Timber;

public class TimerActivity extends FullScreenLauncherActivity {

  public static final String TAG = TimerActivity.class.getSimpleName();
  public static final String EDIT_TIMER_FRAGMENT_TAG = "EditTimerFragment";

  /**
   * True from onSaveInstanceState until the next onRestoreInstanceState. While it is true,
   * onResume starts no fragment transaction, because a commit after state has been saved throws
   * IllegalStateException.
   */
  public boolean onSaveInstanceState = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
      displayFSPFragment();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    onSaveInstanceState = true;
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    onSaveInstanceState = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!onSaveInstanceState) {
      showTimerSetupFragment();
      if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
        displayFSPFragment();
      }
    }
  }

  public void showTimerSetupFragment() {
    Timber.tag(TAG).d("Show timer setup");
    FragmentManager fm = getSupportFragmentManager();
    // Reuses the fragment already registered under this tag, so a repeated resume puts the same
    // instance back into the container instead of building a new one.
    TimerFragment frag = (TimerFragment) fm.findFragmentByTag(EDIT_TIMER_FRAGMENT_TAG);
    if (frag == null) {
      frag = TimerFragment.newInstance();
    }
    fm.beginTransaction().replace(R.id.container_mainContent, frag, EDIT_TIMER_FRAGMENT_TAG).commit();
    setToolbarTitle(getString(R.string.rde_label_sleepTimer));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(
        R.menu.menu_empty,
        menu);
    // Returning true displays the menu_empty menu inflated above.
    return true;
  }
}
