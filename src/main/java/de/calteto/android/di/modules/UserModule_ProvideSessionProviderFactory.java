/*
 * Assembles the SessionProvider binding, the widest one in the module, from ten dependencies:
 * context, application, API client, Prefs, a java.net.CookieStore, an ErrorNotifier, a
 * MyStuffSynchronizer, the default station list, an AlarmScheduler and a Tracker. The constructor
 * only stores the Providers. All resolution happens in get(), which fetches every dependency in
 * that order, passes them to module.provideSessionProvider and throws on a null result. Nothing is
 * cached, so each get() repeats the ten lookups and the module call.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.RadioDeApplication;
import de.calteto.android.account.MyStuffSynchronizer;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.service.alarm.AlarmScheduler;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import java.net.CookieStore;

import javax.inject.Provider;

public final class UserModule_ProvideSessionProviderFactory
        implements Factory<SessionProvider> {

    public final UserModule module;

    /**
     * One Provider per module parameter, kept in parameter order. Each is queried only during
     * get(), so building this factory resolves nothing.
     */
    public final Provider<Context> contextProvider;
    public final Provider<RadioDeApplication> applicationProvider;
    public final Provider<RadioDeApi> radioDeApiProvider;
    public final Provider<Prefs> prefsProvider;
    public final Provider<CookieStore> cookieStoreProvider;
    public final Provider<ErrorNotifier> notifierProvider;
    public final Provider<MyStuffSynchronizer> myStuffSynchronizerProvider;
    public final Provider<DefaultStationListProvider> defaultStationListProvider;
    public final Provider<AlarmScheduler> alarmSchedulerProvider;
    public final Provider<Tracker> trackerProvider;

    /**
     * Parameters are positional, but every Provider has a distinct type argument, so passing them
     * in the wrong order fails to compile rather than miswiring at runtime.
     */
    public UserModule_ProvideSessionProviderFactory(UserModule module,
                                                    Provider<Context> contextProvider,
                                                    Provider<RadioDeApplication> applicationProvider,
                                                    Provider<RadioDeApi> radioDeApiProvider,
                                                    Provider<Prefs> prefsProvider,
                                                    Provider<CookieStore> cookieStoreProvider,
                                                    Provider<ErrorNotifier> notifierProvider,
                                                    Provider<MyStuffSynchronizer> myStuffSynchronizerProvider,
                                                    Provider<DefaultStationListProvider> defaultStationListProvider,
                                                    Provider<AlarmScheduler> alarmSchedulerProvider,
                                                    Provider<Tracker> trackerProvider) {
        this.module = module;

        this.contextProvider = contextProvider;
        this.applicationProvider = applicationProvider;
        this.radioDeApiProvider = radioDeApiProvider;
        this.prefsProvider = prefsProvider;
        this.cookieStoreProvider = cookieStoreProvider;
        this.notifierProvider = notifierProvider;
        this.myStuffSynchronizerProvider = myStuffSynchronizerProvider;
        this.defaultStationListProvider = defaultStationListProvider;
        this.alarmSchedulerProvider = alarmSchedulerProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public SessionProvider get() {
        // Java evaluates these arguments left to right, so contextProvider is asked first and
        // trackerProvider last. If, for example, cookieStoreProvider.get() throws, the notifier,
        // synchronizer, station list, alarm and tracker Providers are never called and the module
        // method does not run. A null SessionProvider from the module makes
        // Preconditions.checkNotNull throw NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideSessionProvider(
                        contextProvider.get(),
                        applicationProvider.get(),
                        radioDeApiProvider.get(),
                        prefsProvider.get(),
                        cookieStoreProvider.get(),
                        notifierProvider.get(),
                        myStuffSynchronizerProvider.get(),
                        defaultStationListProvider.get(),
                        alarmSchedulerProvider.get(),
                        trackerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor; arguments are forwarded unchanged and in the same
     * order.
     */
    public static Factory<SessionProvider> create(UserModule module,
                                                  Provider<Context> contextProvider,
                                                  Provider<RadioDeApplication> applicationProvider,
                                                  Provider<RadioDeApi> radioDeApiProvider,
                                                  Provider<Prefs> prefsProvider,
                                                  Provider<CookieStore> cookieStoreProvider,
                                                  Provider<ErrorNotifier> notifierProvider,
                                                  Provider<MyStuffSynchronizer> myStuffSynchronizerProvider,
                                                  Provider<DefaultStationListProvider> defaultStationListProvider,
                                                  Provider<AlarmScheduler> alarmSchedulerProvider,
                                                  Provider<Tracker> trackerProvider) {
        // Argument order here must match the constructor's parameter list.
        return new UserModule_ProvideSessionProviderFactory(module,
                contextProvider,
                applicationProvider,
                radioDeApiProvider,
                prefsProvider,
                cookieStoreProvider,
                notifierProvider,
                myStuffSynchronizerProvider,
                defaultStationListProvider,
                alarmSchedulerProvider,
                trackerProvider);
    }

    /**
     * Proxies {@link UserModule#provideSessionProvider(
     *  Context, RadioDeApplication, RadioDeApi, Prefs,
     *  CookieStore, ErrorNotifier, MyStuffSynchronizer,
     *  DefaultStationListProvider, AlarmScheduler,Tracker)}.
     */
    public static SessionProvider proxyProvideSessionProvider(
            UserModule instance,
            Context context,
            RadioDeApplication application,
            RadioDeApi radioDeApi,
            Prefs prefs,
            CookieStore cookieStore,
            ErrorNotifier notifier,
            MyStuffSynchronizer myStuffSynchronizer,
            DefaultStationListProvider defaultStationListProvider,
            AlarmScheduler alarmScheduler,
            Tracker tracker) {
        // Passes caller-supplied instances straight to the module in the same ten-parameter order.
        // It bypasses every Provider and the null check that get() applies.
        return instance.provideSessionProvider(context, application, radioDeApi, prefs,
                cookieStore, notifier, myStuffSynchronizer, defaultStationListProvider,
                alarmScheduler, tracker);
    }
}
