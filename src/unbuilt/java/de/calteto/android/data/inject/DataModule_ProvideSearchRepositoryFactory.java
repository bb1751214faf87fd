/*
 * Supplies a SearchDomain from a database source, a radio network source and timeout rules through
 * DataModule.provideSearchRepository. The dependency providers are stored at construction and
 * resolved only inside get(), which then calls the static provideSearchRepository. That static
 * method can also be called directly with ready values.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.domain.SearchDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideSearchRepositoryFactory implements Provider<SearchDomain> {
  private final DataModule module;

  /**
   * Unlike the episode and subscription factories, this factory holds no TimeoutPreferences
   * provider; only the rule base is passed on.
   */
  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  private final Provider<TimeoutRuleBase> timeoutRuleBaseProvider;

  private DataModule_ProvideSearchRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  @Override
  public SearchDomain get() {
    // Each call to get() resolves all three providers anew, in the order database, radio network,
    // rule base, and returns whatever DataModule builds from them.
    return provideSearchRepository(
        module, databaseDataSourceProvider.get(), radioNetworkDataSourceProvider.get(), timeoutRuleBaseProvider.get());
  }

  public static DataModule_ProvideSearchRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    return new DataModule_ProvideSearchRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, timeoutRuleBaseProvider);
  }

  public static SearchDomain provideSearchRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      TimeoutRuleBase timeoutRuleBase) {
    SearchDomain searchDomain = instance.provideSearchRepository(databaseDataSource, radioNetworkDataSource, timeoutRuleBase);
    // The result is checked with Preconditions.checkNotNull and then returned unchanged.
    Preconditions.checkNotNull(searchDomain);
    return searchDomain;
  }
}
