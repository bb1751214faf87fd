/*
 * Builds a LauncherActivityController from an Activity provider and a Prefs provider, asking both
 * providers for a value on each get(). The static create method is the way to build this factory.
 */
package de.calteto.android.activity;

import android.app.Activity;

import dagger.internal.Factory;

import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class LauncherActivityController_Factory implements Factory<LauncherActivityController> {
  public final Provider<Activity> activityProvider;

  public final Provider<Prefs> prefsProvider;

  public LauncherActivityController_Factory(
      Provider<Activity> activityProvider, Provider<Prefs> prefsProvider) {
    this.activityProvider = activityProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LauncherActivityController get() {
    // Creates a new controller on every call; this factory keeps no instance.
    return new LauncherActivityController(activityProvider.get(), prefsProvider.get());
  }

  public static Factory<LauncherActivityController> create(
      Provider<Activity> activityProvider, Provider<Prefs> prefsProvider) {
    return new LauncherActivityController_Factory(activityProvider, prefsProvider);
  }
}
