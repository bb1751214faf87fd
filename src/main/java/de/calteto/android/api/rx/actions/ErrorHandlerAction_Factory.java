/*
 * Dagger Factory that builds an ErrorHandlerAction from a Context and an ErrorNotifier, each taken
 * from its Provider at the moment get() runs. create() is the static entry point that wraps the
 * two providers.
 */
package de.calteto.android.api.rx.actions;

import android.content.Context;

import dagger.internal.Factory;

import de.calteto.android.content.ErrorNotifier;

import javax.inject.Provider;

public final class ErrorHandlerAction_Factory implements Factory<ErrorHandlerAction> {
    private final Provider<Context> contextProvider;

    private final Provider<ErrorNotifier> errorNotifierProvider;

    public ErrorHandlerAction_Factory(
            Provider<Context> contextProvider, Provider<ErrorNotifier> errorNotifierProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider shows
        // up later as a NullPointerException in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert errorNotifierProvider != null;
        this.errorNotifierProvider = errorNotifierProvider;
    }

    /**
     * Returns a new ErrorHandlerAction on every call; whether the Context and ErrorNotifier are
     * shared depends on the providers' own scoping.
     */
    @Override
    public final ErrorHandlerAction get() {
        return new ErrorHandlerAction(
                contextProvider.get(),
                errorNotifierProvider.get());
    }

    public static Factory<ErrorHandlerAction> create(Provider<Context> contextProvider,
                                                     Provider<ErrorNotifier> errorNotifierProvider) {
        return new ErrorHandlerAction_Factory(contextProvider, errorNotifierProvider);
    }
}
