/*
 * Provides a HeadPhoneListener by calling MusicServiceModule.provideHeadPhoneListenerr, which
 * builds one around the module's stored Service. get needs no other dependencies and checks the
 * result for null. create wraps a module, and the static proxy calls the module method directly.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.service.HeadPhoneListener;

public final class MusicServiceModule_ProvideHeadPhoneListenerrFactory implements Factory<HeadPhoneListener> {
  public final MusicServiceModule module;

  public MusicServiceModule_ProvideHeadPhoneListenerrFactory(MusicServiceModule module) {
    this.module = module;
  }

  @Override
  public HeadPhoneListener get() {
    HeadPhoneListener provided = module.provideHeadPhoneListenerr();
    // A null listener throws a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HeadPhoneListener> create(MusicServiceModule module) {
    return new MusicServiceModule_ProvideHeadPhoneListenerrFactory(module);
  }

  /**
   * Proxies {@link MusicServiceModule#provideHeadPhoneListenerr()}.
   */
  public static HeadPhoneListener proxyProvideHeadPhoneListenerr(MusicServiceModule instance) {
    return instance.provideHeadPhoneListenerr();
  }
}
