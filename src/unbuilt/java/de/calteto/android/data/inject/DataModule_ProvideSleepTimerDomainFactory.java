/*
 * Supplies a SleepTimerDomain from DataModule.provideSleepTimerDomain, which takes no inputs, so
 * the factory holds only the module.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.repositories.domain.SleepTimerDomain;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideSleepTimerDomainFactory implements Provider<SleepTimerDomain> {
  private final DataModule module;

  private DataModule_ProvideSleepTimerDomainFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SleepTimerDomain get() {
    // Every get() call invokes the module method again, so whether callers share one timer domain
    // or get a new one each time is up to DataModule.
    return provideSleepTimerDomain(module);
  }

  public static DataModule_ProvideSleepTimerDomainFactory create(DataModule module) {
    return new DataModule_ProvideSleepTimerDomainFactory(module);
  }

  public static SleepTimerDomain provideSleepTimerDomain(DataModule instance) {
    SleepTimerDomain sleepTimerDomain = instance.provideSleepTimerDomain();
    Preconditions.checkNotNull(sleepTimerDomain);
    return sleepTimerDomain;
  }
}
