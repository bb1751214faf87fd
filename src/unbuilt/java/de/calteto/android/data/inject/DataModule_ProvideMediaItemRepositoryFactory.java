/*
 * Supplies a MediaItemDomain that DataModule's provideMediaItemRepository builds from a
 * DatabaseDataSource, a RadioNetworkDataSource and a TimeoutRuleBase. Each comes from a provider
 * stored at creation; get() fetches and casts all three, then delegates to the static
 * provideMediaItemRepository, which checks the module's result with checkNotNull.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.domain.MediaItemDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideMediaItemRepositoryFactory implements Provider {
  private final DataModule module;

  private final Provider databaseDataSourceProvider;

  /**
   * Must yield a RadioNetworkDataSource, the type get() casts its result to.
   */
  private final Provider networkDataSourceProvider;

  private final Provider timeoutRuleBaseProvider;

  private DataModule_ProvideMediaItemRepositoryFactory(DataModule module,
      Provider databaseDataSourceProvider, Provider networkDataSourceProvider,
      Provider timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  @Override
  public MediaItemDomain get() {
    // Providers are asked left to right: database, network, rule base. A mismatched type fails at
    // its cast with ClassCastException, and nothing is cached, so each call repeats all three
    // lookups and the module call.
    return provideMediaItemRepository(module, (DatabaseDataSource) databaseDataSourceProvider.get(), (RadioNetworkDataSource) networkDataSourceProvider.get(), (TimeoutRuleBase) timeoutRuleBaseProvider.get());
  }

  public static DataModule_ProvideMediaItemRepositoryFactory create(DataModule module,
      Provider databaseDataSourceProvider, Provider networkDataSourceProvider,
      Provider timeoutRuleBaseProvider) {
    return new DataModule_ProvideMediaItemRepositoryFactory(module, databaseDataSourceProvider, networkDataSourceProvider, timeoutRuleBaseProvider);
  }

  public static MediaItemDomain provideMediaItemRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource networkDataSource,
      TimeoutRuleBase timeoutRuleBase) {
    MediaItemDomain domain = instance.provideMediaItemRepository(databaseDataSource, networkDataSource, timeoutRuleBase);
    Preconditions.checkNotNull(domain);
    return domain;
  }
}
