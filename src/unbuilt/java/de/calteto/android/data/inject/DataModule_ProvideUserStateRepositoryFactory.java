/*
 * Supplies a StateRepository by calling the held DataModule's provideUserStateRepository and
 * passing the result through Preconditions.checkNotNullFromProvides. The get method and the static
 * method share that one path, and create only wraps a module.
 */
package de.calteto.android.data.inject;

import L7.StateRepository;

import y6.Factory;
import y6.Preconditions;

public final class DataModule_ProvideUserStateRepositoryFactory implements Factory<StateRepository> {
  private final DataModule module;

  public DataModule_ProvideUserStateRepositoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public StateRepository get() {
    return provideUserStateRepository(module);
  }

  public static DataModule_ProvideUserStateRepositoryFactory create(DataModule module) {
    return new DataModule_ProvideUserStateRepositoryFactory(module);
  }

  /**
   * Nothing is cached here, so every get call runs the module method again.
   */
  public static StateRepository provideUserStateRepository(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserStateRepository());
  }
}
