/*
 * Supplies a TimeoutRuleBase by resolving TimeoutPreferences and passing them to
 * DataModule.provideTimeoutRuleBase, then checking the result for null with
 * Preconditions.checkNotNull.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class DataModule_ProvideTimeoutRuleBaseFactory implements Provider<TimeoutRuleBase> {
  private final DataModule module;

  /**
   * This provider is queried on each get() call, so every request for a rule base fetches
   * preferences first and then calls the module with them.
   */
  private final Provider<TimeoutPreferences> preferencesProvider;

  /**
   * The constructor is private, so create is the entry point.
   */
  private DataModule_ProvideTimeoutRuleBaseFactory(DataModule module, Provider<TimeoutPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TimeoutRuleBase get() {
    return provideTimeoutRuleBase(module, preferencesProvider.get());
  }

  public static DataModule_ProvideTimeoutRuleBaseFactory create(DataModule module,
      Provider<TimeoutPreferences> preferencesProvider) {
    return new DataModule_ProvideTimeoutRuleBaseFactory(module, preferencesProvider);
  }

  public static TimeoutRuleBase provideTimeoutRuleBase(DataModule instance,
      TimeoutPreferences preferences) {
    TimeoutRuleBase timeoutRuleBase = instance.provideTimeoutRuleBase(preferences);
    Preconditions.checkNotNull(timeoutRuleBase);
    return timeoutRuleBase;
  }
}
