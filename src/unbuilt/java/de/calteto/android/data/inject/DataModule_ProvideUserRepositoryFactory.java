/*
 * Supplies a UserDomain built by DataModule.provideUserRepository from four data sources
 * (database, radio network, ExternalNetworkDataSource and GrzNetworkDataSource) plus timeout
 * rules. The providers are stored at construction and resolved only when get() runs. get() routes
 * the values through the static provideUserRepository for the module call and a null check. This
 * is the only factory here that takes the external and Grz network sources.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.datasources.GrzNetworkDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.domain.UserDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideUserRepositoryFactory implements Provider<UserDomain> {
  private final DataModule module;

  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  /**
   * The external and Grz network sources are kept as separate providers, and each is resolved on
   * its own on every get() call.
   */
  private final Provider<ExternalNetworkDataSource> externalNetworkDataSourceProvider;

  private final Provider<GrzNetworkDataSource> grzNetworkDataSourceProvider;

  private final Provider<TimeoutRuleBase> timeoutRulesProvider;

  private DataModule_ProvideUserRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<ExternalNetworkDataSource> externalNetworkDataSourceProvider,
      Provider<GrzNetworkDataSource> grzNetworkDataSourceProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.externalNetworkDataSourceProvider = externalNetworkDataSourceProvider;
    this.grzNetworkDataSourceProvider = grzNetworkDataSourceProvider;
    this.timeoutRulesProvider = timeoutRulesProvider;
  }

  @Override
  public UserDomain get() {
    // Resolution order follows the argument list: database, radio network, external, Grz, then the
    // rule base. An exception from any provider's get() aborts the build before the module is
    // called.
    return provideUserRepository(
        module, databaseDataSourceProvider.get(), radioNetworkDataSourceProvider.get(), externalNetworkDataSourceProvider.get(), grzNetworkDataSourceProvider.get(), timeoutRulesProvider.get());
  }

  public static DataModule_ProvideUserRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<ExternalNetworkDataSource> externalNetworkDataSourceProvider,
      Provider<GrzNetworkDataSource> grzNetworkDataSourceProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider) {
    return new DataModule_ProvideUserRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, externalNetworkDataSourceProvider, grzNetworkDataSourceProvider, timeoutRulesProvider);
  }

  /**
   * This method can be used directly with resolved values. The five arguments are forwarded to
   * DataModule in the same order.
   */
  public static UserDomain provideUserRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      ExternalNetworkDataSource externalNetworkDataSource,
      GrzNetworkDataSource grzNetworkDataSource, TimeoutRuleBase timeoutRuleBase) {
    UserDomain userDomain = instance.provideUserRepository(databaseDataSource, radioNetworkDataSource, externalNetworkDataSource, grzNetworkDataSource, timeoutRuleBase);
    // The module's result is checked with Preconditions.checkNotNull and returned unchanged.
    Preconditions.checkNotNull(userDomain);
    return userDomain;
  }
}
