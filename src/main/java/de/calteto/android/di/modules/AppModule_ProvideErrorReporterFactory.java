/*
 * Produces the ErrorReporter binding from two read-only LiveData streams, for ErrorEvent and
 * ClearErrorEvent, handed to AppModule.provideErrorReporter. Since that method has no scope, every
 * get() builds a new reporter. The static proxy does the same with LiveData the caller supplies.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.LiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.error.ErrorReporter;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.ErrorEvent;

import javax.inject.Provider;

public final class AppModule_ProvideErrorReporterFactory implements Factory<ErrorReporter> {
  public final AppModule module;

  /**
   * Typed as LiveData rather than MutableLiveData, so this side receives the streams without their
   * public setters.
   */
  public final Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider;

  public final Provider<LiveData<ClearErrorEvent>> clearErrorEventLiveDataProvider;

  public AppModule_ProvideErrorReporterFactory(AppModule module,
      Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider,
      Provider<LiveData<ClearErrorEvent>> clearErrorEventLiveDataProvider) {
    this.module = module;
    this.errorEventLiveDataProvider = errorEventLiveDataProvider;
    this.clearErrorEventLiveDataProvider = clearErrorEventLiveDataProvider;
  }

  @Override
  public ErrorReporter get() {  
    // Both providers are queried on each call, ErrorEvent first, then ClearErrorEvent.
    ErrorReporter provided = module.provideErrorReporter(errorEventLiveDataProvider.get(), clearErrorEventLiveDataProvider.get());
    // Rejects a null reporter with NullPointerException and the given message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ErrorReporter> create(AppModule module,
      Provider<LiveData<ErrorEvent>> errorEventLiveDataProvider,
      Provider<LiveData<ClearErrorEvent>> clearErrorEventLiveDataProvider) {
    return new AppModule_ProvideErrorReporterFactory(module, errorEventLiveDataProvider, clearErrorEventLiveDataProvider);
  }

  /** Proxies {@link AppModule#provideErrorReporter(LiveData, LiveData)}. */
  public static ErrorReporter proxyProvideErrorReporter(AppModule instance, LiveData<ErrorEvent> errorEventLiveData, LiveData<ClearErrorEvent> clearErrorEventLiveData) {
    return instance.provideErrorReporter(errorEventLiveData, clearErrorEventLiveData);
  }
}
