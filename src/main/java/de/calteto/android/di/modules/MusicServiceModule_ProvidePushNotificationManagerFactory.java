/*
 * Creates a PushNotificationManager by taking a Context from its provider and passing it to
 * MusicServiceModule.providePushNotificationManager, which constructs a new manager from it. get
 * does this on each call and rejects null. create builds the factory, and the static proxy calls
 * the module method with a supplied Context.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.push.fcm.PushNotificationManager;

import javax.inject.Provider;

public final class MusicServiceModule_ProvidePushNotificationManagerFactory implements Factory<PushNotificationManager> {
  public final MusicServiceModule module;

  public final Provider<Context> contextProvider;

  public MusicServiceModule_ProvidePushNotificationManagerFactory(MusicServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushNotificationManager get() {
    // The Context is resolved only here, at call time, not when the factory is built.
    PushNotificationManager provided = module.providePushNotificationManager(contextProvider.get());
    // A null manager throws a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PushNotificationManager> create(MusicServiceModule module,
      Provider<Context> contextProvider) {
    return new MusicServiceModule_ProvidePushNotificationManagerFactory(module, contextProvider);
  }

  /**
   * Proxies {@link MusicServiceModule#providePushNotificationManager(Context)}.
   */
  public static PushNotificationManager proxyProvidePushNotificationManager(
      MusicServiceModule instance, Context context) {
    return instance.providePushNotificationManager(context);
  }
}
