/*
 * Supplies the download directory File straight from DataModule, with no inputs beyond the module
 * itself.
 */
package de.calteto.android.data.inject;

import java.io.File;

import unnamed.Provider;

public final class DataModule_ProvideDownloadDirectoryFactory implements Provider {
  private final DataModule module;

  private DataModule_ProvideDownloadDirectoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideDownloadDirectory(module);
  }

  public static DataModule_ProvideDownloadDirectoryFactory create(DataModule module) {
    return new DataModule_ProvideDownloadDirectoryFactory(module);
  }

  public static File provideDownloadDirectory(DataModule instance) {
    // Unlike its sibling factories, no checkNotNull is applied, so whatever the module returns,
    // null included, reaches the caller.
    return instance.provideDownloadDirectory();
  }
}
