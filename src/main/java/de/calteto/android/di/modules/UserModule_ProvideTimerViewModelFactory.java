/*
 * Provides TimerViewModel for injection from a single SleepTimerProvider, the type returned by
 * module.providerSleepTimerProvider. Each get() resolves that dependency, calls
 * module.provideTimerViewModel and rejects null, with nothing cached in between.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.SleepTimerProvider;
import de.calteto.android.viewmodel.TimerViewModel;

import javax.inject.Provider;

public final class UserModule_ProvideTimerViewModelFactory implements Factory<TimerViewModel>
{
    public final UserModule module;
    /**
     * Resolved on every get(), not at construction.
     */
    public final Provider<SleepTimerProvider> sleepTimerProvider;

    public UserModule_ProvideTimerViewModelFactory(UserModule module,
                                                   Provider<SleepTimerProvider> sleepTimerProvider) {
        this.module = module;
        this.sleepTimerProvider = sleepTimerProvider;
    }

    @Override
    public TimerViewModel get() {
        // A null view model from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTimerViewModel(sleepTimerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TimerViewModel> create(UserModule module,
                                                 Provider<SleepTimerProvider> sleepTimerProvider) {
        // Static form of the constructor.
        return new UserModule_ProvideTimerViewModelFactory(module, sleepTimerProvider);
    }

    /**
     * Proxies {@link UserModule#provideTimerViewModel(SleepTimerProvider)}.
     */
    public static TimerViewModel proxyProvideTimerViewModel(UserModule instance,
                                                            SleepTimerProvider sleepTimerProvider) {
        // Calls the module with a ready SleepTimerProvider and skips the null check.
        return instance.provideTimerViewModel(sleepTimerProvider);
    }
}
