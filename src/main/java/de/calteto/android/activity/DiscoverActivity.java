/*
 * Shows the discover screen. On creation it puts a DiscoverFragment into the main content
 * container, adds the full-screen player fragment on tablets, sets up the toolbar, and opens the
 * navigation drawer on first use. Back presses unwind the fragment back stack before leaving the
 * activity. showNewTask starts the screen from contexts that are not activities.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import android.view.MenuItem;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.fragment.DiscoverFragment;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.util.DeviceUtils;

import timber.log.Timber;

public class DiscoverActivity extends FullScreenLauncherActivity {

    public static final String TAG = DiscoverActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, not just the first, so this preference is set to true whenever
        // the screen is built.
        mPrefs.setFirstTimeUseForDummyVast(true);

        addDiscoverFragment();

        if (DeviceUtils.isTablet(getApplicationContext())) {
            displayFSPFragment();
        }

        initMainScreenToolbar(getString(R.string.rde_menu_discover));

        // On first use, show the navigation drawer once
        if (mPrefs.isFirstTimeUse()) {
            drawerLayout.openDrawer(GravityCompat.START);
            // The flag is cleared right after the drawer opens, so later creations skip the
            // drawer.
            mPrefs.setFirstTimeUse(false);
        }
    }

    private void addDiscoverFragment() {

        // Check if the fragment is already initialized
        DiscoverFragment discoverFragment = (DiscoverFragment) getSupportFragmentManager().findFragmentByTag(DiscoverFragment.TAG);
        if (discoverFragment == null) {
            discoverFragment = DiscoverFragment.newInstance();
        }

        // A fragment that is already attached is not committed again, so a restored fragment is
        // not replaced with itself.
        if (!discoverFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_mainContent, discoverFragment, DiscoverFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.tag(TAG).d("onNewIntent() called with: intent = [" + intent + "]");
    }

    /**
     * Invoked when the client is connected to the MediaBrowserService.
     */
    @Override
    public void mediaBrowserConnected() {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MenuUtils handles the item first. Because of the short-circuit ||, the base class is
        // asked only when MenuUtils returns false.
        return MenuUtils.onOptionsItemSelected(this, item, mTracker) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        setDiscoverAsChosen();
    }


    @Override
    public void onPause() {
        super.onPause();
        findBannerAdContainer().setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // Each press pops one back-stack entry. Only when the stack is empty does the press reach
        // the default handling, which finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The component callbacks are unregistered on the application before the base teardown runs.
     * The cast requires the application object to be a RadioDeApplication and throws
     * ClassCastException otherwise.
     */
    @Override
    public void onDestroy() {
        ((RadioDeApplication) getApplicationContext()).forceUnregisterComponentCallbacks();
        super.onDestroy();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as an application or
     * service context.
     */
    public static void showNewTask(Context context) {
        Intent intent = new Intent(context, DiscoverActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
