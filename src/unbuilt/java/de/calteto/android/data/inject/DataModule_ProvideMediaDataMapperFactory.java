/*
 * Supplies a PlayerStateMapper, which DataModule's provideMediaDataMapper builds from a Gson
 * instance. get() fetches Gson from its provider, casts it and delegates to the static method,
 * which checks the result with checkNotNull.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import de.calteto.android.data.mappers.PlayerStateMapper;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideMediaDataMapperFactory implements Provider {
  private final DataModule module;

  private final Provider gsonProvider;

  private DataModule_ProvideMediaDataMapperFactory(DataModule module, Provider gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PlayerStateMapper get() {
    return provideMediaDataMapper(module, (Gson) gsonProvider.get());
  }

  public static DataModule_ProvideMediaDataMapperFactory create(DataModule module,
      Provider gsonProvider) {
    return new DataModule_ProvideMediaDataMapperFactory(module, gsonProvider);
  }

  public static PlayerStateMapper provideMediaDataMapper(DataModule instance, Gson gson) {
    // The returned mapper is the type DataModule_ProvidePlayerRepositoryFactory takes as its first
    // input.
    PlayerStateMapper mapper = instance.provideMediaDataMapper(gson);
    Preconditions.checkNotNull(mapper);
    return mapper;
  }
}
