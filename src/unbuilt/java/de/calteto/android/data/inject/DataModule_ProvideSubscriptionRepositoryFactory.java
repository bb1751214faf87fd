/*
 * Supplies a SubscriptionDomain built by DataModule.provideSubscriptionRepository from a database
 * source, a radio network source, timeout preferences and timeout rules. get() resolves the four
 * stored providers and passes the values to the static provideSubscriptionRepository, which makes
 * the module call and checks the result for null. The constructor is private, so create is the way
 * to get an instance.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.domain.SubscriptionDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class DataModule_ProvideSubscriptionRepositoryFactory implements Provider<SubscriptionDomain> {
  private final DataModule module;

  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  /**
   * This field holds a TimeoutPreferences provider. In this factory the preferences come before
   * the rule base in every parameter list, the reverse of the episode factory's order, so calls
   * copied between the two must swap those two arguments.
   */
  private final Provider<TimeoutPreferences> preferenceDomainProvider;

  private final Provider<TimeoutRuleBase> timeoutRuleBaseProvider;

  private DataModule_ProvideSubscriptionRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TimeoutPreferences> preferenceDomainProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.preferenceDomainProvider = preferenceDomainProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  @Override
  public SubscriptionDomain get() {
    // Arguments are evaluated left to right, so on each get() call the preferences provider is
    // queried before the rule base provider.
    return provideSubscriptionRepository(
        module, databaseDataSourceProvider.get(), radioNetworkDataSourceProvider.get(), preferenceDomainProvider.get(), timeoutRuleBaseProvider.get());
  }

  public static DataModule_ProvideSubscriptionRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TimeoutPreferences> preferenceDomainProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    return new DataModule_ProvideSubscriptionRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, preferenceDomainProvider, timeoutRuleBaseProvider);
  }

  /**
   * Callers with resolved values can call this method directly. Its parameter order mirrors the
   * module method it forwards to.
   */
  public static SubscriptionDomain provideSubscriptionRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      TimeoutPreferences preferenceDomain, TimeoutRuleBase timeoutRuleBase) {
    SubscriptionDomain subscriptionDomain = instance.provideSubscriptionRepository(databaseDataSource, radioNetworkDataSource, preferenceDomain, timeoutRuleBase);
    Preconditions.checkNotNull(subscriptionDomain);
    return subscriptionDomain;
  }
}
