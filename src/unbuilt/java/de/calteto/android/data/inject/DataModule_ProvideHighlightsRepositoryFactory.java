/*
 * Supplies the ExternalListDomain that DataModule's provideHighlightsRepository builds from four
 * inputs: a DatabaseDataSource, a RadioNetworkDataSource, TimeoutPreferences and a
 * TimeoutRuleBase. Each input comes from its own provider, held in a field; get() fetches all
 * four, casts them and delegates to the static provideHighlightsRepository. That static method can
 * also be called directly by code that already holds the four inputs.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.domain.ExternalListDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class DataModule_ProvideHighlightsRepositoryFactory implements Provider {
  private final DataModule module;

  private final Provider databaseDataSourceProvider;

  private final Provider radioNetworkDataSourceProvider;

  private final Provider preferencesProvider;

  private final Provider timeoutRuleBaseProvider;

  /**
   * Private, so instances come only from create(), which takes the providers in the same order as
   * the module method takes its inputs.
   */
  private DataModule_ProvideHighlightsRepositoryFactory(DataModule module,
      Provider databaseDataSourceProvider, Provider radioNetworkDataSourceProvider,
      Provider preferencesProvider, Provider timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.preferencesProvider = preferencesProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  @Override
  public ExternalListDomain get() {
    // Arguments are evaluated left to right, so the providers are asked in the order database,
    // radio network, preferences, rule base; a provider yielding the wrong type stops get() with
    // ClassCastException at its cast.
    return provideHighlightsRepository(module, (DatabaseDataSource) databaseDataSourceProvider.get(), (RadioNetworkDataSource) radioNetworkDataSourceProvider.get(), (TimeoutPreferences) preferencesProvider.get(), (TimeoutRuleBase) timeoutRuleBaseProvider.get());
  }

  public static DataModule_ProvideHighlightsRepositoryFactory create(DataModule module,
      Provider databaseDataSourceProvider, Provider radioNetworkDataSourceProvider,
      Provider preferencesProvider, Provider timeoutRuleBaseProvider) {
    return new DataModule_ProvideHighlightsRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, preferencesProvider, timeoutRuleBaseProvider);
  }

  public static ExternalListDomain provideHighlightsRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      TimeoutPreferences preferences, TimeoutRuleBase timeoutRuleBase) {
    ExternalListDomain domain = instance.provideHighlightsRepository(databaseDataSource, radioNetworkDataSource, preferences, timeoutRuleBase);
    Preconditions.checkNotNull(domain);
    return domain;
  }
}
