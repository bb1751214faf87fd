/*
 * Provides a BluetoothListener by calling MusicServiceModule.provideBluetoothListener, which
 * builds one around the module's stored Service. get needs no other dependencies and checks the
 * result for null. create wraps a module, and the static proxy calls the module method directly.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.service.BluetoothListener;

public final class MusicServiceModule_ProvideBluetoothListenerFactory implements Factory<BluetoothListener> {
  public final MusicServiceModule module;

  public MusicServiceModule_ProvideBluetoothListenerFactory(MusicServiceModule module) {
    this.module = module;
  }

  @Override
  public BluetoothListener get() {
    BluetoothListener provided = module.provideBluetoothListener();
    // A null listener throws a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<BluetoothListener> create(MusicServiceModule module) {
    return new MusicServiceModule_ProvideBluetoothListenerFactory(module);
  }

  /**
   * Proxies {@link MusicServiceModule#provideBluetoothListener()}.
   */
  public static BluetoothListener proxyProvideBluetoothListener(MusicServiceModule instance) {
    return instance.provideBluetoothListener();
  }
}
