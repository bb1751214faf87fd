/*
 * Supplies a PlaylistDao to the injection graph by fetching an AppDatabase from the provider on
 * each get call and passing it to the module's providePlaylistDao.
 */
package de.calteto.android.data.inject;

import bj.Provider;

import de.Factory;
import de.Preconditions;
import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.PlaylistDao;

public final class DataModule_ProvidePlaylistDaoFactory implements Factory<PlaylistDao> {
  private final DataModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataModule_ProvidePlaylistDaoFactory(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PlaylistDao get() {
    return providePlaylistDao(module, databaseProvider.get());
  }

  /**
   * create only stores the module and provider, so no database is fetched until get runs.
   */
  public static DataModule_ProvidePlaylistDaoFactory create(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataModule_ProvidePlaylistDaoFactory(module, databaseProvider);
  }

  /**
   * Static so the module method can be called without a factory instance; the module's result goes
   * through Preconditions.e before it is returned.
   */
  public static PlaylistDao providePlaylistDao(DataModule instance, AppDatabase database) {
    return Preconditions.e(instance.providePlaylistDao(database));
  }
}
