/*
 * Dagger factory that creates a new LegacyBookmarkProvider on every get(), reading the Context
 * from its provider at that moment; create() just wraps the given provider in a new factory.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyBookmarkProvider_Factory implements Factory<LegacyBookmarkProvider> {
  public final Provider<Context> contextProvider;

  public LegacyBookmarkProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyBookmarkProvider get() {
    return new LegacyBookmarkProvider(contextProvider.get());
  }

  public static Factory<LegacyBookmarkProvider> create(Provider<Context> contextProvider) {
    return new LegacyBookmarkProvider_Factory(contextProvider);
  }
}
