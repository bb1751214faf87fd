/*
 * Supplies a PlayerDomain that DataModule's providePlayerRepository builds from a
 * PlayerStateMapper, a DatabaseDataSource, a PlayableDomain and a RadioNetworkDataSource. The
 * mapper and the PlayableDomain are the types yielded by DataModule_ProvideMediaDataMapperFactory
 * and DataModule_ProvidePlayableRepositoryFactory. get() fetches all four from stored providers
 * and delegates to the static providePlayerRepository.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.PlayerStateMapper;
import de.calteto.android.data.repositories.domain.PlayableDomain;
import de.calteto.android.data.repositories.domain.PlayerDomain;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvidePlayerRepositoryFactory implements Provider {
  private final DataModule module;

  private final Provider mapperProvider;

  private final Provider databaseDataSourceProvider;

  /**
   * Must yield a PlayableDomain, the type get() casts this provider's result to.
   */
  private final Provider playableDomainProvider;

  private final Provider radioNetworkDataSourceProvider;

  private DataModule_ProvidePlayerRepositoryFactory(DataModule module, Provider mapperProvider,
      Provider databaseDataSourceProvider, Provider playableDomainProvider,
      Provider radioNetworkDataSourceProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.playableDomainProvider = playableDomainProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
  }

  @Override
  public PlayerDomain get() {
    // Evaluated left to right: mapper, database source, PlayableDomain, radio network source. Any
    // provider of the wrong type stops get() with ClassCastException at its cast.
    return providePlayerRepository(module, (PlayerStateMapper) mapperProvider.get(), (DatabaseDataSource) databaseDataSourceProvider.get(), (PlayableDomain) playableDomainProvider.get(), (RadioNetworkDataSource) radioNetworkDataSourceProvider.get());
  }

  public static DataModule_ProvidePlayerRepositoryFactory create(DataModule module,
      Provider mapperProvider, Provider databaseDataSourceProvider,
      Provider playableDomainProvider, Provider radioNetworkDataSourceProvider) {
    return new DataModule_ProvidePlayerRepositoryFactory(module, mapperProvider, databaseDataSourceProvider, playableDomainProvider, radioNetworkDataSourceProvider);
  }

  public static PlayerDomain providePlayerRepository(DataModule instance, PlayerStateMapper mapper,
      DatabaseDataSource databaseDataSource, PlayableDomain playableRepository,
      RadioNetworkDataSource radioNetworkDataSource) {
    // The argument order matches the module method's parameters, with checkNotNull applied to its
    // result.
    PlayerDomain domain = instance.providePlayerRepository(mapper, databaseDataSource, playableRepository, radioNetworkDataSource);
    Preconditions.checkNotNull(domain);
    return domain;
  }
}
