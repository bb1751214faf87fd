/*
 * Factory for the Retrofit Converter: each get() takes a Gson from its provider and hands it to
 * ApiModule.provideConverter, so whether converters share one Gson depends on how that provider is
 * scoped.
 */
package de.calteto.android.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.converter.Converter;

/**
 * Supplies the Retrofit Converter built around the Gson provider's instance.
 */
public final class ApiModule_ProvideConverterFactory implements Factory<Converter> {
  public final ApiModule module;

  public final Provider<Gson> gsonProvider;

  public ApiModule_ProvideConverterFactory(
      ApiModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter get() {
    // A null Converter from the module becomes a NullPointerException here, so Retrofit never
    // receives null.
    return Preconditions.checkNotNull(
        module.provideConverter(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter> create(
      ApiModule module,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideConverterFactory(module, gsonProvider);
  }

  /** Proxies {@link ApiModule#provideConverter(Gson)}. */
  public static Converter proxyProvideConverter(ApiModule instance, Gson gson) {
    // Calls the module with the caller's Gson and skips the null check.
    return instance.provideConverter(gson);
  }
}
