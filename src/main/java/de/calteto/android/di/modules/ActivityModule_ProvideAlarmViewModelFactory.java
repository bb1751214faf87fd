/*
 * Supplies AlarmViewModel instances by pulling a Context, an AlarmProvider and a StationProvider
 * from their providers and handing them to ActivityModule.provideAlarmViewModel. The class keeps
 * no cached instance, so each get() asks for its inputs and builds a result again. create() is the
 * static way to build a factory, and proxyProvideAlarmViewModel calls the module directly with
 * caller-supplied arguments and no null guard.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;

import de.calteto.android.content.AlarmProvider;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.player.content.StationProvider;

import javax.inject.Provider;

public final class ActivityModule_ProvideAlarmViewModelFactory implements Factory<AlarmViewModel> {
  public final ActivityModule module;
  public final Provider<Context> contextProvider;
  public final Provider<AlarmProvider> alarmProvider;
  public final Provider<StationProvider> stationProvider;

  public ActivityModule_ProvideAlarmViewModelFactory(ActivityModule module,
                                                     Provider<Context> contextProvider,
                                                     Provider<AlarmProvider> alarmProvider,
                                                     Provider<StationProvider> stationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.alarmProvider = alarmProvider;
    this.stationProvider = stationProvider;
  }

  @Override
  public AlarmViewModel get() {
    // The three providers are queried left to right in argument order on every call, so whether
    // the inputs are shared or fresh depends on their own bindings.
    AlarmViewModel provided = module.provideAlarmViewModel(contextProvider.get(), alarmProvider.get(), stationProvider.get());
    // A null from the module breaks the non-null contract of a @Provides method and surfaces here
    // as a NullPointerException, not later at the injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AlarmViewModel> create(ActivityModule module,
                                               Provider<Context> contextProvider,
                                               Provider<AlarmProvider> alarmProvider,
                                               Provider<StationProvider> stationProvider) {
    return new ActivityModule_ProvideAlarmViewModelFactory(module, contextProvider, alarmProvider, stationProvider);
  }

  /** Proxies {@link ActivityModule#provideAlarmViewModel(Context, AlarmProvider, StationProvider)}. */
  public static AlarmViewModel proxyProvideAlarmViewModel(ActivityModule instance,
                                                          Context context,
                                                          AlarmProvider alarmProvider,
                                                          StationProvider stationProvider) {
    return instance.provideAlarmViewModel(context, alarmProvider, stationProvider);
  }
}
