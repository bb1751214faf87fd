/*
 * Supplies a UserContentDomain assembled by DataModule.provideUserDataRepository from six inputs:
 * database, radio network and data store sources, a PlayableDomain, an EpisodeDomain, and timeout
 * rules. Two of the inputs are domain objects, so building one here also calls the providers that
 * supply the playable and episode domains. get() resolves all six providers and forwards the
 * values through the static provideUserDataRepository, which calls the module and checks the
 * result for null.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.datastore.DataStoreDataSource;
import de.calteto.android.data.repositories.domain.EpisodeDomain;
import de.calteto.android.data.repositories.domain.PlayableDomain;
import de.calteto.android.data.repositories.domain.UserContentDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideUserDataRepositoryFactory implements Provider<UserContentDomain> {
  private final DataModule module;

  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  private final Provider<DataStoreDataSource> dataStoreDataSourceProvider;

  /**
   * Two domain-level providers sit beside the data sources, so a request for this domain can only
   * succeed if the playable and episode domains can be obtained first.
   */
  private final Provider<PlayableDomain> playableDomainProvider;

  private final Provider<EpisodeDomain> episodeDomainProvider;

  private final Provider<TimeoutRuleBase> timeoutRuleBaseProvider;

  private DataModule_ProvideUserDataRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<DataStoreDataSource> dataStoreDataSourceProvider,
      Provider<PlayableDomain> playableDomainProvider,
      Provider<EpisodeDomain> episodeDomainProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.dataStoreDataSourceProvider = dataStoreDataSourceProvider;
    this.playableDomainProvider = playableDomainProvider;
    this.episodeDomainProvider = episodeDomainProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  @Override
  public UserContentDomain get() {
    // Arguments are evaluated left to right, so the data sources are fetched first, then the
    // playable and episode domains, and the rule base last. An exception from any provider stops
    // the build before the module is called.
    return provideUserDataRepository(
        module, databaseDataSourceProvider.get(), radioNetworkDataSourceProvider.get(), dataStoreDataSourceProvider.get(), playableDomainProvider.get(), episodeDomainProvider.get(), timeoutRuleBaseProvider.get());
  }

  public static DataModule_ProvideUserDataRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<DataStoreDataSource> dataStoreDataSourceProvider,
      Provider<PlayableDomain> playableDomainProvider,
      Provider<EpisodeDomain> episodeDomainProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    return new DataModule_ProvideUserDataRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, dataStoreDataSourceProvider, playableDomainProvider, episodeDomainProvider, timeoutRuleBaseProvider);
  }

  /**
   * The six parameters must stay in the module method's order. The static form lets callers with
   * resolved values skip the providers.
   */
  public static UserContentDomain provideUserDataRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      DataStoreDataSource dataStoreDataSource, PlayableDomain playableDomain,
      EpisodeDomain episodeDomain, TimeoutRuleBase timeoutRuleBase) {
    UserContentDomain userContentDomain = instance.provideUserDataRepository(databaseDataSource, radioNetworkDataSource, dataStoreDataSource, playableDomain, episodeDomain, timeoutRuleBase);
    // The result is checked with Preconditions.checkNotNull and then returned as the same
    // reference.
    Preconditions.checkNotNull(userContentDomain);
    return userContentDomain;
  }
}
