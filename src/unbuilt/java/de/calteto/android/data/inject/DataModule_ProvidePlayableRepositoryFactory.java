/*
 * Supplies a PlayableDomain that DataModule's providePlayableRepository builds from a
 * DatabaseDataSource, a RadioNetworkDataSource and a TimeoutRuleBase. get() fetches each from its
 * own stored provider, casts it and delegates to the static providePlayableRepository. The result
 * is also the PlayableDomain type that DataModule_ProvidePlayerRepositoryFactory takes as its
 * third input.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.domain.PlayableDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvidePlayableRepositoryFactory implements Provider {
  private final DataModule module;

  private final Provider databaseDataSourceProvider;

  private final Provider radioNetworkDataSourceProvider;

  /**
   * Must yield a TimeoutRuleBase, the type get() casts its result to.
   */
  private final Provider timeoutRulesProvider;

  private DataModule_ProvidePlayableRepositoryFactory(DataModule module,
      Provider databaseDataSourceProvider, Provider radioNetworkDataSourceProvider,
      Provider timeoutRulesProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.timeoutRulesProvider = timeoutRulesProvider;
  }

  @Override
  public PlayableDomain get() {
    // Arguments are evaluated left to right, so the database source is fetched first and the rule
    // base last; a provider of the wrong type stops get() with ClassCastException.
    return providePlayableRepository(module, (DatabaseDataSource) databaseDataSourceProvider.get(), (RadioNetworkDataSource) radioNetworkDataSourceProvider.get(), (TimeoutRuleBase) timeoutRulesProvider.get());
  }

  public static DataModule_ProvidePlayableRepositoryFactory create(DataModule module,
      Provider databaseDataSourceProvider, Provider radioNetworkDataSourceProvider,
      Provider timeoutRulesProvider) {
    return new DataModule_ProvidePlayableRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, timeoutRulesProvider);
  }

  public static PlayableDomain providePlayableRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      TimeoutRuleBase timeoutRulesBase) {
    PlayableDomain domain = instance.providePlayableRepository(databaseDataSource, radioNetworkDataSource, timeoutRulesBase);
    Preconditions.checkNotNull(domain);
    return domain;
  }
}
