/*
 * Supplies the Retrofit ErrorHandler by taking the MutableLiveData for AuthFailureEvent from its
 * provider and passing it to ApiModule.provideErrorHandler, which wraps it in an ApiErrorHandler.
 * get() turns a null result into a NullPointerException, while proxyProvideErrorHandler calls the
 * module with a caller-supplied LiveData and no null check.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;

import de.calteto.android.event.AuthFailureEvent;

import javax.inject.Provider;

import retrofit.ErrorHandler;

public final class ApiModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  public final ApiModule module;
  /**
   * The handler is built around whatever LiveData this provider returns at the moment get() runs.
   */
  public final Provider<MutableLiveData<AuthFailureEvent>> authFailureEventMutableLiveDataProvider;

  public ApiModule_ProvideErrorHandlerFactory(ApiModule module,
                                              Provider<MutableLiveData<AuthFailureEvent>> authFailureEventMutableLiveDataProvider) {
    this.module = module;
    this.authFailureEventMutableLiveDataProvider = authFailureEventMutableLiveDataProvider;
  }

  @Override
  public ErrorHandler get() {
    // Each call queries the provider again and builds a new handler; nothing is kept between
    // calls.
    ErrorHandler provided = module.provideErrorHandler(authFailureEventMutableLiveDataProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler> create(ApiModule module,
                                             Provider<MutableLiveData<AuthFailureEvent>> authFailureEventMutableLiveDataProvider) {
    return new ApiModule_ProvideErrorHandlerFactory(module, authFailureEventMutableLiveDataProvider);
  }

  /** Proxies {@link ApiModule#provideErrorHandler(MutableLiveData)}. */
  public static ErrorHandler proxyProvideErrorHandler(ApiModule instance,
                                                      MutableLiveData<AuthFailureEvent> authFailureEventMutableLiveData) {
    return instance.provideErrorHandler(authFailureEventMutableLiveData);
  }
}
