/*
 * Supplies an EventListener that DataModule builds with no inputs; get() delegates to the static
 * provideEventListener, which checks the module's result with checkNotNull before returning it.
 */
package de.calteto.android.data.inject;

import unnamed.EventListener;
import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideEventListenerFactory implements Provider {
  private final DataModule module;

  private DataModule_ProvideEventListenerFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public EventListener get() {
    // No result is kept here, so each get() reaches the module again.
    return provideEventListener(module);
  }

  public static DataModule_ProvideEventListenerFactory create(DataModule module) {
    return new DataModule_ProvideEventListenerFactory(module);
  }

  public static EventListener provideEventListener(DataModule instance) {
    EventListener listener = instance.provideEventListener();
    Preconditions.checkNotNull(listener);
    return listener;
  }
}
