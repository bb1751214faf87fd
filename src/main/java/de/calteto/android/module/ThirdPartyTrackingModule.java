/*
 * Dagger module that binds the @Owe-qualified ThirdPartyTracker to one DummyOweTracker instance,
 * marked @Singleton.
 */
package de.calteto.android.module;

import dagger.Provides;

import de.calteto.android.di.qualifiers.Owe;
import de.calteto.android.tracking.DummyOweTracker;
import de.calteto.android.tracking.ThirdPartyTracker;

import javax.inject.Singleton;

@dagger.Module
public class ThirdPartyTrackingModule {

	@Owe
	@Singleton
	@Provides
	ThirdPartyTracker provideOweTrackerHelper() {
		return new DummyOweTracker();
	}
}
