/*
 * Supplies the AudioManager binding by passing the Context from contextProvider to
 * AppModule.provideAudioManager, which fetches the audio system service.
 */
package de.calteto.android.di.modules;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public AppModule_ProvideAudioManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {  
    // The module casts the result of getSystemService, so a wrong service type fails there with
    // ClassCastException; the lookup runs on every get().
    AudioManager provided = module.provideAudioManager(contextProvider.get());
    // If the system service lookup yields null, this check throws NullPointerException instead of
    // injecting null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<AudioManager> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideAudioManagerFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideAudioManager(Context)}. */
  public static AudioManager proxyProvideAudioManager(AppModule instance, Context context) {
    return instance.provideAudioManager(context);
  }
}
