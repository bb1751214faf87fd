/*
 * Navigation host for the home tab: it reports HostType.HOME and, after the base view setup, makes
 * homeFragment the start destination.
 */
package de.calteto.android.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.app.core.ui.fragment.MainNavigator;

import de.calteto.android.R;

public class HomeSubHostFragment extends MainNavigator {
    public static final String TAG = HomeSubHostFragment.class.getSimpleName();

    @Override
    public MainNavigator.HostType getHostType() {
        return MainNavigator.HostType.HOME;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated so the base navigator finishes its own view setup first.
        setStartDestination(R.id.homeFragment);
    }
}
