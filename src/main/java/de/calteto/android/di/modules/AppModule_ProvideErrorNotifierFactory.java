/*
 * Produces the ErrorNotifier binding from two writable MutableLiveData streams, one for ErrorEvent
 * and one for ClearErrorEvent, passed to AppModule.provideErrorNotifier. The module method is
 * unscoped, so each get() yields a new notifier, while the LiveData objects it receives are
 * whatever their own providers return. The static proxy builds a notifier from LiveData objects
 * the caller already holds.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.ErrorEvent;

import javax.inject.Provider;

public final class AppModule_ProvideErrorNotifierFactory implements Factory<ErrorNotifier> {
  public final AppModule module;

  public final Provider<MutableLiveData<ErrorEvent>> errorEventMutableLiveDataProvider;

  public final Provider<MutableLiveData<ClearErrorEvent>> clearErrorEventMutableLiveDataProvider;

  public AppModule_ProvideErrorNotifierFactory(AppModule module,
      Provider<MutableLiveData<ErrorEvent>> errorEventMutableLiveDataProvider,
      Provider<MutableLiveData<ClearErrorEvent>> clearErrorEventMutableLiveDataProvider) {
    this.module = module;
    this.errorEventMutableLiveDataProvider = errorEventMutableLiveDataProvider;
    this.clearErrorEventMutableLiveDataProvider = clearErrorEventMutableLiveDataProvider;
  }

  @Override
  public ErrorNotifier get() {  
    // The ErrorEvent stream is read before the ClearErrorEvent stream, matching the module
    // parameter order; swapping them would not compile because the generic types differ.
    ErrorNotifier provided = module.provideErrorNotifier(errorEventMutableLiveDataProvider.get(), clearErrorEventMutableLiveDataProvider.get());
    // A null notifier throws NullPointerException here.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ErrorNotifier> create(AppModule module,
      Provider<MutableLiveData<ErrorEvent>> errorEventMutableLiveDataProvider,
      Provider<MutableLiveData<ClearErrorEvent>> clearErrorEventMutableLiveDataProvider) {
    return new AppModule_ProvideErrorNotifierFactory(module, errorEventMutableLiveDataProvider, clearErrorEventMutableLiveDataProvider);
  }

  /** Proxies {@link AppModule#provideErrorNotifier(MutableLiveData, MutableLiveData)}. */
  public static ErrorNotifier proxyProvideErrorNotifier(AppModule instance, MutableLiveData<ErrorEvent> errorEventMutableLiveData, MutableLiveData<ClearErrorEvent> clearErrorEventMutableLiveData) {
    return instance.provideErrorNotifier(errorEventMutableLiveData, clearErrorEventMutableLiveData);
  }
}
