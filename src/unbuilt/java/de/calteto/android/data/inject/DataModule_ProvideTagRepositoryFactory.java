/*
 * Supplies a TagDomain from a database source, a radio network source and timeout rules through
 * DataModule.provideTagRepository. The providers are stored unresolved. get() resolves them in
 * that order and hands the values to the static provideTagRepository, which calls the module and
 * checks the result with Preconditions.checkNotNull before returning it.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.domain.TagDomain;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideTagRepositoryFactory implements Provider<TagDomain> {
  private final DataModule module;

  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  /**
   * Like the other providers, this one is resolved on every get() call, so the rule base handed to
   * the module is whatever instance the provider yields at that moment.
   */
  private final Provider<TimeoutRuleBase> timeoutRulesProvider;

  private DataModule_ProvideTagRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.timeoutRulesProvider = timeoutRulesProvider;
  }

  @Override
  public TagDomain get() {
    return provideTagRepository(
        module, databaseDataSourceProvider.get(), radioNetworkDataSourceProvider.get(), timeoutRulesProvider.get());
  }

  public static DataModule_ProvideTagRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider) {
    return new DataModule_ProvideTagRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, timeoutRulesProvider);
  }

  /**
   * This method is public and static, so the module call and null check can be reused without
   * building a factory or wrapping values in providers.
   */
  public static TagDomain provideTagRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      TimeoutRuleBase timeoutRuleBase) {
    TagDomain tagDomain = instance.provideTagRepository(databaseDataSource, radioNetworkDataSource, timeoutRuleBase);
    Preconditions.checkNotNull(tagDomain);
    return tagDomain;
  }
}
