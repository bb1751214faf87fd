/*
 * Dagger members injector that fills PushTokenRegService's two injected fields, the preferences
 * and the API, from providers. injectMembers sets both fields in one call, and each static helper
 * sets a single field.
 */
package de.calteto.android.service;

import dagger.MembersInjector;

import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;

import javax.inject.Provider;

public final class PushTokenRegService_MembersInjector implements MembersInjector<PushTokenRegService> {
  public final Provider<Prefs> mPrefsProvider;
  public final Provider<RadioDeApi> mApiProvider;

  public PushTokenRegService_MembersInjector(
      Provider<Prefs> mPrefsProvider, Provider<RadioDeApi> mApiProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.mApiProvider = mApiProvider;
  }

  public static MembersInjector<PushTokenRegService> create(
      Provider<Prefs> mPrefsProvider, Provider<RadioDeApi> mApiProvider) {
    return new PushTokenRegService_MembersInjector(mPrefsProvider, mApiProvider);
  }

  @Override
  public void injectMembers(PushTokenRegService instance) {
    // Rejects a null target with NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls each provider anew on every injection, so whether instances are shared depends on how
    // the providers are scoped.
    instance.mPrefs = mPrefsProvider.get();
    instance.mApi = mApiProvider.get();
  }

  public static void injectMPrefs(PushTokenRegService instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }

  public static void injectMApi(PushTokenRegService instance, Provider<RadioDeApi> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }
}
