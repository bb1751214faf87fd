/*
 * Supplies a DownloadDomain that DataModule builds from a DatabaseDataSource. get() fetches that
 * source from its provider, casts it and delegates to the static provideDownloadDomain, which
 * checks the module's result with checkNotNull.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.repositories.domain.DownloadDomain;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideDownloadDomainFactory implements Provider {
  private final DataModule module;

  /**
   * This provider must yield a DatabaseDataSource, the type get() casts to, not the
   * DatabaseProvider type used by other factories in this package.
   */
  private final Provider databaseProvider;

  private DataModule_ProvideDownloadDomainFactory(DataModule module,
      Provider databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DownloadDomain get() {
    return provideDownloadDomain(module, (DatabaseDataSource) databaseProvider.get());
  }

  public static DataModule_ProvideDownloadDomainFactory create(DataModule module,
      Provider databaseProvider) {
    return new DataModule_ProvideDownloadDomainFactory(module, databaseProvider);
  }

  public static DownloadDomain provideDownloadDomain(DataModule instance,
      DatabaseDataSource databaseProvider) {
    DownloadDomain domain = instance.provideDownloadDomain(databaseProvider);
    Preconditions.checkNotNull(domain);
    return domain;
  }
}
