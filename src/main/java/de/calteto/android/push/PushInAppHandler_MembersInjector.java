/*
 * Fills a PushInAppHandler's tracker and handler-map fields from two Providers, either both at
 * once through injectMembers or one at a time through the static helpers.
 */
package de.calteto.android.push;

import dagger.MembersInjector;

import de.calteto.android.push.handlers.PushMessageHandler;
import de.calteto.android.tracking.Tracker;

import java.util.HashMap;

import javax.inject.Provider;

public final class PushInAppHandler_MembersInjector
implements MembersInjector<PushInAppHandler> {
	public final Provider<Tracker> trackerProvider;
	public final Provider<HashMap<Enum,PushMessageHandler>> mPushMessagesHandlersProvider;

	public PushInAppHandler_MembersInjector(Provider<Tracker> trackerProvider, Provider<HashMap<Enum,PushMessageHandler>> mPushMessagesHandlersProvider) {
		this.trackerProvider = trackerProvider;
		this.mPushMessagesHandlersProvider = mPushMessagesHandlersProvider;
	}

	public static MembersInjector<PushInAppHandler> create(Provider<Tracker> trackerProvider, Provider<HashMap<Enum,PushMessageHandler>> mPushMessagesHandlersProvider) {
		return new PushInAppHandler_MembersInjector(trackerProvider, mPushMessagesHandlersProvider);
	}

	@Override
	public void injectMembers(PushInAppHandler instance) {
		// Rejects a null target with a NullPointerException before any provider is asked for a
		// value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each provider's get is called on every injection, so the instance receives whatever the
		// provider returns at that moment.
		instance.tracker = trackerProvider.get();
		instance.mPushMessagesHandlers = mPushMessagesHandlersProvider.get();
	}

	/**
	 * Sets only tracker and leaves mPushMessagesHandlers untouched; injectMPushMessagesHandlers is
	 * the counterpart for the map.
	 */
	public static void injectTracker(PushInAppHandler instance, Provider<Tracker> trackerProvider) {
		instance.tracker = trackerProvider.get();
	}

	public static void injectMPushMessagesHandlers(PushInAppHandler instance, Provider<HashMap<Enum,PushMessageHandler>> mPushMessagesHandlersProvider) {
		instance.mPushMessagesHandlers = mPushMessagesHandlersProvider.get();
	}
}
