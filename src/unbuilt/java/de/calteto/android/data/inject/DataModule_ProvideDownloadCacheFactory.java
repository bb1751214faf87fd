/*
 * Supplies a DownloadCache that DataModule builds from a directory File and a DatabaseProvider,
 * the types yielded by DataModule_ProvideDownloadDirectoryFactory and
 * DataModule_ProvideDatabaseProviderFactory. get() pulls both from its stored providers and
 * delegates to the static provideDownloadCache.
 */
package de.calteto.android.data.inject;

import java.io.File;

import unnamed.DatabaseProvider;
import unnamed.DownloadCache;
import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideDownloadCacheFactory implements Provider {
  private final DataModule module;

  private final Provider downloadDirectoryProvider;

  private final Provider databaseProvider;

  private DataModule_ProvideDownloadCacheFactory(DataModule module,
      Provider downloadDirectoryProvider, Provider databaseProvider) {
    this.module = module;
    this.downloadDirectoryProvider = downloadDirectoryProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DownloadCache get() {
    // Java evaluates the arguments left to right, so the directory is fetched before the
    // DatabaseProvider; a provider yielding the wrong type fails at its cast with
    // ClassCastException.
    return provideDownloadCache(module, (File) downloadDirectoryProvider.get(), (DatabaseProvider) databaseProvider.get());
  }

  public static DataModule_ProvideDownloadCacheFactory create(DataModule module,
      Provider downloadDirectoryProvider, Provider databaseProvider) {
    return new DataModule_ProvideDownloadCacheFactory(module, downloadDirectoryProvider, databaseProvider);
  }

  public static DownloadCache provideDownloadCache(DataModule instance, File downloadDirectory,
      DatabaseProvider databaseProvider) {
    DownloadCache cache = instance.provideDownloadCache(downloadDirectory, databaseProvider);
    Preconditions.checkNotNull(cache);
    return cache;
  }
}
