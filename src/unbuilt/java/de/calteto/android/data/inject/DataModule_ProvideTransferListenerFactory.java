/*
 * Supplies a TransferListener from DataModule.provideTransferListener, which needs no inputs, so
 * only the module is stored.
 */
package de.calteto.android.data.inject;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TransferListener;

public final class DataModule_ProvideTransferListenerFactory implements Provider<TransferListener> {
  private final DataModule module;

  private DataModule_ProvideTransferListenerFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public TransferListener get() {
    return provideTransferListener(module);
  }

  public static DataModule_ProvideTransferListenerFactory create(DataModule module) {
    return new DataModule_ProvideTransferListenerFactory(module);
  }

  public static TransferListener provideTransferListener(DataModule instance) {
    // The module is called on each request, and its result is checked with
    // Preconditions.checkNotNull before being returned unchanged.
    TransferListener transferListener = instance.provideTransferListener();
    Preconditions.checkNotNull(transferListener);
    return transferListener;
  }
}
