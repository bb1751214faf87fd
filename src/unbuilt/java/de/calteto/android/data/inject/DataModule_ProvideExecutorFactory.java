/*
 * Supplies the Executor that DataModule builds with no inputs, passing the module's result through
 * Preconditions.checkNotNull before returning it.
 */
package de.calteto.android.data.inject;

import java.util.concurrent.Executor;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideExecutorFactory implements Provider {
  private final DataModule module;

  private DataModule_ProvideExecutorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // The module is asked again on every get(); this factory keeps only the module reference,
    // never an executor.
    return provideExecutor(module);
  }

  public static DataModule_ProvideExecutorFactory create(DataModule module) {
    return new DataModule_ProvideExecutorFactory(module);
  }

  public static Executor provideExecutor(DataModule instance) {
    Executor executor = instance.provideExecutor();
    Preconditions.checkNotNull(executor);
    return executor;
  }
}
