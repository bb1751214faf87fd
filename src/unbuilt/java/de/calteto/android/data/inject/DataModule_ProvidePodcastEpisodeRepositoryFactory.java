/*
 * Builds the EpisodeDomain object by handing a database source, a radio network source, timeout
 * rules and timeout preferences to DataModule.providePodcastEpisodeRepository. The four inputs are
 * stored as Provider objects at construction. get() resolves them and forwards them to the static
 * providePodcastEpisodeRepository, which makes the module call and the null check. The constructor
 * is private, so instances come only from create.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.domain.EpisodeDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class DataModule_ProvidePodcastEpisodeRepositoryFactory implements Provider<EpisodeDomain> {
  private final DataModule module;

  /**
   * The dependency providers are kept unresolved, so nothing is fetched until get() runs, and an
   * exception from a provider shows up only at that point.
   */
  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  private final Provider<TimeoutRuleBase> timeoutRulesProvider;

  private final Provider<TimeoutPreferences> preferencesProvider;

  private DataModule_ProvidePodcastEpisodeRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.timeoutRulesProvider = timeoutRulesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EpisodeDomain get() {
    // Java evaluates arguments left to right, so the providers are queried in the order database,
    // radio network, timeout rules, preferences. Each call to get() queries all four again, so
    // whether instances are shared depends on those providers and on DataModule.
    return providePodcastEpisodeRepository(
        module, databaseDataSourceProvider.get(), radioNetworkDataSourceProvider.get(), timeoutRulesProvider.get(), preferencesProvider.get());
  }

  public static DataModule_ProvidePodcastEpisodeRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    return new DataModule_ProvidePodcastEpisodeRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, timeoutRulesProvider, preferencesProvider);
  }

  /**
   * This method is static, so callers with ready-made values can build the domain without wrapping
   * them in providers. The argument order must match DataModule.providePodcastEpisodeRepository.
   */
  public static EpisodeDomain providePodcastEpisodeRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      TimeoutRuleBase timeoutRuleBase, TimeoutPreferences timeoutPreferences) {
    EpisodeDomain episodeDomain = instance.providePodcastEpisodeRepository(databaseDataSource, radioNetworkDataSource, timeoutRuleBase, timeoutPreferences);
    // The module's result is checked with Preconditions.checkNotNull, and the same reference is
    // then returned with no wrapping.
    Preconditions.checkNotNull(episodeDomain);
    return episodeDomain;
  }
}
