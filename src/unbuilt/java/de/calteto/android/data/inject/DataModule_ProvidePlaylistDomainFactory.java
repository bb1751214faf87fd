/*
 * Supplies a StreamDataDomain that DataModule's providePlaylistDomain builds from an
 * ExternalNetworkDataSource, a DatabaseDataSource, a TimeoutRuleBase and TimeoutPreferences. Each
 * input comes from its own provider, stored when create() runs; get() fetches and casts all four,
 * then delegates to the static providePlaylistDomain, which code holding the inputs may also call
 * directly.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.repositories.domain.StreamDataDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class DataModule_ProvidePlaylistDomainFactory implements Provider {
  private final DataModule module;

  /**
   * Must yield an ExternalNetworkDataSource, the type
   * DataModule_ProvideExternalNetworkDataSourceFactory supplies.
   */
  private final Provider externalNetworkDataSourceProvider;

  private final Provider databaseDataSourceProvider;

  private final Provider timeoutRuleBaseProvider;

  private final Provider preferencesProvider;

  /**
   * Both trailing providers are raw Provider, so swapping the rule-base and preferences providers
   * compiles but fails at get() with ClassCastException; this factory takes the rule base before
   * the preferences.
   */
  private DataModule_ProvidePlaylistDomainFactory(DataModule module,
      Provider externalNetworkDataSourceProvider, Provider databaseDataSourceProvider,
      Provider timeoutRuleBaseProvider, Provider preferencesProvider) {
    this.module = module;
    this.externalNetworkDataSourceProvider = externalNetworkDataSourceProvider;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StreamDataDomain get() {
    // Providers are asked left to right: external network source, database source, rule base,
    // preferences. Nothing is cached, so each get() repeats every lookup and the module call.
    return providePlaylistDomain(module, (ExternalNetworkDataSource) externalNetworkDataSourceProvider.get(), (DatabaseDataSource) databaseDataSourceProvider.get(), (TimeoutRuleBase) timeoutRuleBaseProvider.get(), (TimeoutPreferences) preferencesProvider.get());
  }

  public static DataModule_ProvidePlaylistDomainFactory create(DataModule module,
      Provider externalNetworkDataSourceProvider, Provider databaseDataSourceProvider,
      Provider timeoutRuleBaseProvider, Provider preferencesProvider) {
    return new DataModule_ProvidePlaylistDomainFactory(module, externalNetworkDataSourceProvider, databaseDataSourceProvider, timeoutRuleBaseProvider, preferencesProvider);
  }

  public static StreamDataDomain providePlaylistDomain(DataModule instance,
      ExternalNetworkDataSource externalNetworkDataSource,
      DatabaseDataSource databaseDataSource, TimeoutRuleBase timeoutRuleBase,
      TimeoutPreferences preferences) {
    StreamDataDomain domain = instance.providePlaylistDomain(externalNetworkDataSource, databaseDataSource, timeoutRuleBase, preferences);
    Preconditions.checkNotNull(domain);
    return domain;
  }
}
