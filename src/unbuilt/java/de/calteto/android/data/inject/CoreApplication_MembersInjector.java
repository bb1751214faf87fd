/*
 * Fills the preferences field of a CoreApplication with the TimeoutPreferences from a provider.
 * injectMembers delegates to the static injectPreferences, which writes the field directly, so
 * that field must not be private for this assignment to compile.
 */
package de.calteto.android.data.inject;

import unnamed.MembersInjector;
import unnamed.Provider;
import unnamed.TimeoutPreferences;
import unnamed.Component;

public final class CoreApplication_MembersInjector<T extends Component>
    implements MembersInjector<CoreApplication<T>> {
  private final Provider<TimeoutPreferences> preferencesProvider;

  private CoreApplication_MembersInjector(Provider<TimeoutPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(CoreApplication<T> instance) {
    // Each injection asks the provider again, so injecting the same instance twice overwrites the
    // field with the provider's latest value.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static <T extends Component> MembersInjector<CoreApplication<T>> create(
      Provider<TimeoutPreferences> preferencesProvider) {
    return new CoreApplication_MembersInjector<T>(preferencesProvider);
  }

  public static <T extends Component> void injectPreferences(
      CoreApplication<T> instance, TimeoutPreferences preferences) {
    instance.preferences = preferences;
  }
}
