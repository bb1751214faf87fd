/*
 * Hosts the podcast section: it reports PODCAST as its section and, after the base class has set
 * up the view, sets up sub-navigation rooted at R.id.podcastFragment.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;

/**
 * UI logic for podcast subpages.
 *
 */
public class PodcastSubHostFragment extends SubHostFragment {

    @Override
    public SubHostFragment.Section getSection() {
        return SubHostFragment.Section.PODCAST;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Called after super.onViewCreated so the base view setup is done before sub-navigation is
        // added.
        setupSubNavigation( R.id.podcastFragment) ;
    }

    public static final String TAG = PodcastSubHostFragment.class.getSimpleName();
}
