package de.calteto.android.activity;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.fragment.FSPlayerFragment;

/**
 * Shows the full screen player on its own, for example when the device is docked (see
 * FullScreenLauncher). The player's close button finishes the activity.
 */
public class FullScreenPlayerActivity extends BaseAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity keeps the fragment the framework restored.
        if (getSupportFragmentManager().findFragmentByTag(FSPlayerFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_mainContent, FSPlayerFragment.newInstance(true), FSPlayerFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onResumeProc() {
    }
}
