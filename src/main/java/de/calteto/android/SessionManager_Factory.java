/*
 * Creates SessionManager for Dagger from providers of its two constructor arguments. get asks both
 * providers on every call and builds a new SessionManager, so sharing an instance is left to
 * whatever scoping wraps this factory; create only wraps the providers and does not call them.
 */
package de.calteto.android;

import androidx.lifecycle.LiveData;

import dagger.internal.Factory;

import de.calteto.android.content.SessionProvider;
import de.calteto.android.event.AuthFailureEvent;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  public final Provider<LiveData<AuthFailureEvent>> authFailureEventLiveDataProvider;
  public final Provider<SessionProvider> sessionProvider;

  public SessionManager_Factory(
      Provider<LiveData<AuthFailureEvent>> authFailureEventLiveDataProvider,
      Provider<SessionProvider> sessionProvider) {
    this.authFailureEventLiveDataProvider = authFailureEventLiveDataProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SessionManager get() {
    return new SessionManager(authFailureEventLiveDataProvider.get(), sessionProvider.get());
  }

  public static Factory<SessionManager> create(
      Provider<LiveData<AuthFailureEvent>> authFailureEventLiveDataProvider,
      Provider<SessionProvider> sessionProvider) {
    return new SessionManager_Factory(authFailureEventLiveDataProvider, sessionProvider);
  }
}
