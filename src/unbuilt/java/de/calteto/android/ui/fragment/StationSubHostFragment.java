/*
 * Hosts the station section: it reports STATION as its section and, after the base view setup,
 * sets up sub-navigation rooted at R.id.radioFragment.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;

/**
 * UI logic for station subpages.
 */
public class StationSubHostFragment extends SubHostFragment {

    @Override
    public SubHostFragment.Section getSection() {
        return SubHostFragment.Section.STATION;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // Runs after super.onViewCreated so the base view exists before sub-navigation is added.
        setupSubNavigation( R.id.radioFragment);
    }

    public static final String TAG = StationSubHostFragment.class.getSimpleName();
}
