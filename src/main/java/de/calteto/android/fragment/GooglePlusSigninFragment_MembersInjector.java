/*
 * Fills the two injected fields of GooglePlusSigninFragment from Dagger providers. create builds
 * an injector that holds one provider per field, and injectMembers calls get on each provider and
 * writes the result into the fragment's public fields. The static inject methods set one field
 * from a given provider without needing an injector instance.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.content.SessionProvider;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class GooglePlusSigninFragment_MembersInjector
    implements MembersInjector<GooglePlusSigninFragment> {
  public final Provider<SessionProvider> mSessionProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public GooglePlusSigninFragment_MembersInjector(
      Provider<SessionProvider> mSessionProvider, Provider<ErrorNotifier> errorNotifierProvider) {
    this.mSessionProvider = mSessionProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static MembersInjector<GooglePlusSigninFragment> create(
      Provider<SessionProvider> mSessionProvider, Provider<ErrorNotifier> errorNotifierProvider) {
    return new GooglePlusSigninFragment_MembersInjector(mSessionProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(GooglePlusSigninFragment instance) {
    // A null target is rejected before any provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in a fixed order, the session provider first and the error notifier
    // second.
    instance.mSessionProvider = mSessionProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }

  public static void injectMSessionProvider(
      GooglePlusSigninFragment instance, Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }

  public static void injectErrorNotifier(
      GooglePlusSigninFragment instance, Provider<ErrorNotifier> errorNotifierProvider) {
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
