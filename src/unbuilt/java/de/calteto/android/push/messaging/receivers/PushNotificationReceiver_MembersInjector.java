/*
 * Fills two fields of a PushNotificationReceiver: its handler map keyed by push category, and its
 * settings. Both come from providers captured by create. Each injectMembers call asks each
 * provider once and writes the results directly into the receiver's fields.
 */
package de.calteto.android.push.messaging.receivers;

import java.util.Map;

import unnamed.AppSettings;
import unnamed.Injector;
import unnamed.InstanceProvider;
import unnamed.PushCategory;
import unnamed.PushMessageHandler;

public final class PushNotificationReceiver_MembersInjector implements Injector {

    private final InstanceProvider pushMessagesHandlersProvider;

    private final InstanceProvider preferencesProvider;

    private PushNotificationReceiver_MembersInjector(
            InstanceProvider pushMessagesHandlersProvider,
            InstanceProvider preferencesProvider) {
        this.pushMessagesHandlersProvider = pushMessagesHandlersProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static Injector create(InstanceProvider pushMessagesHandlersProvider,
                                  InstanceProvider preferencesProvider) {
        return new PushNotificationReceiver_MembersInjector(pushMessagesHandlersProvider, preferencesProvider);
    }

    public static void injectPreferences(PushNotificationReceiver instance, AppSettings preferences) {
        instance.preferences = preferences;
    }

    public static void injectPushMessagesHandlers(PushNotificationReceiver instance,
                                                  Map<PushCategory, PushMessageHandler> pushMessagesHandlers) {
        instance.pushMessagesHandlers = pushMessagesHandlers;
    }

    public void injectMembers(PushNotificationReceiver instance) {
        // Handlers are assigned before preferences. The map cast is raw, so key and value types
        // are not checked here, while the AppSettings cast throws ClassCastException on an object
        // of the wrong type.
        injectPushMessagesHandlers(instance, (Map) pushMessagesHandlersProvider.get());
        injectPreferences(instance, (AppSettings) preferencesProvider.get());
    }

    /**
     * Untyped entry point; any object that is not a PushNotificationReceiver fails the cast.
     */
    public void injectMembers(Object instance) {
        injectMembers((PushNotificationReceiver) instance);
    }

}
