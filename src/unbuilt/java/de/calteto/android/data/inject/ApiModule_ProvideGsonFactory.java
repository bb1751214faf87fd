/*
 * Obtains the Gson from ApiModule.provideGson and checks it with
 * Preconditions.checkNotNullFromProvides, needing nothing but the module. In the component this
 * one Gson provider feeds the preferences, the database and the Retrofit builder.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import unnamed.Preconditions;
import unnamed.Provider;

public final class ApiModule_ProvideGsonFactory implements Provider<Gson> {
  private final ApiModule module;

  private ApiModule_ProvideGsonFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static ApiModule_ProvideGsonFactory create(ApiModule module) {
    return new ApiModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ApiModule instance) {
    Gson gson = instance.provideGson();
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
