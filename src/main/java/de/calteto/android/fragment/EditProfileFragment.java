package de.calteto.android.fragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * The profile screen under its earlier name, still listed by the Dagger 1 activity module. It is
 * the settings screen with the event bus injected as well.
 */
public class EditProfileFragment extends SettingsFragment {

    @Inject
    public Bus mBus;
}
