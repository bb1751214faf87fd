/*
 * Sets a PushInAppReceiver's push-handler map from a provider. create wraps the provider, and each
 * injectMembers call asks it for a value and writes that straight into the receiver's field, so
 * the field must be reachable from this package.
 */
package de.calteto.android.push.messaging.receivers;

import java.util.Map;

import unnamed.Injector;
import unnamed.InstanceProvider;
import unnamed.PushMessageHandler;
import unnamed.PushMessageType;

public final class PushInAppReceiver_MembersInjector implements Injector {

    private final InstanceProvider pushMessagesHandlersProvider;

    private PushInAppReceiver_MembersInjector(InstanceProvider pushMessagesHandlersProvider) {
        this.pushMessagesHandlersProvider = pushMessagesHandlersProvider;
    }

    public static Injector create(InstanceProvider pushMessagesHandlersProvider) {
        return new PushInAppReceiver_MembersInjector(pushMessagesHandlersProvider);
    }

    public static void injectPushMessagesHandlers(PushInAppReceiver instance,
                                                  Map<PushMessageType, PushMessageHandler> pushMessagesHandlers) {
        instance.pushMessagesHandlers = pushMessagesHandlers;
    }

    public void injectMembers(PushInAppReceiver instance) {
        // The provider result is cast to a raw Map, so its key and value types are not checked
        // here.
        injectPushMessagesHandlers(instance, (Map) pushMessagesHandlersProvider.get());
    }

    /**
     * Untyped entry point; any object that is not a PushInAppReceiver fails the cast.
     */
    public void injectMembers(Object instance) {
        injectMembers((PushInAppReceiver) instance);
    }
}
