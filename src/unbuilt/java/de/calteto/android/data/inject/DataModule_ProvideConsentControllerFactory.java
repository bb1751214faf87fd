/*
 * Builds a consent controller on each get call by pulling an event receiver and preferences from
 * two held providers and passing them to DataModule.provideConsentController. The static
 * provideConsentController lets callers do the same with values they already have.
 */
package de.calteto.android.data.inject;

import G7.f_2;

import M5.d_2;

import b7.j_2;

import k8.a_2;

public final class DataModule_ProvideConsentControllerFactory implements M5.b_2 {
  private final DataModule module;

  private final a_2 eventReceiverProvider;

  private final a_2 preferencesProvider;

  public DataModule_ProvideConsentControllerFactory(DataModule module, a_2 eventReceiverProvider,
      a_2 preferencesProvider) {
    this.module = module;
    this.eventReceiverProvider = eventReceiverProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static DataModule_ProvideConsentControllerFactory create(DataModule module,
      a_2 eventReceiverProvider, a_2 preferencesProvider) {
    return new DataModule_ProvideConsentControllerFactory(module, eventReceiverProvider, preferencesProvider);
  }

  public static f_2 provideConsentController(DataModule instance,
      Y6.a_2 eventReceiver, j_2 preferences) {
    // The module's result passes through d_2.e and is cast to the declared return type.
    return (f_2) d_2.e(instance.provideConsentController(eventReceiver, preferences));
  }

  @Override
  public f_2 get() {
    // Both providers are queried on every call, and their results are cast to the parameter types,
    // so a provider returning another type fails here with ClassCastException.
    return provideConsentController(module, (Y6.a_2) eventReceiverProvider.get(), (j_2) preferencesProvider.get());
  }
}
