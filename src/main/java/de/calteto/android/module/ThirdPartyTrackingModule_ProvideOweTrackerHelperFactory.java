/*
 * Dagger factory that produces the @Owe tracker by calling the module's provider method; get()
 * rejects a null result, while the static proxy calls the same method without that check.
 */
package de.calteto.android.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.tracking.ThirdPartyTracker;

public final class ThirdPartyTrackingModule_ProvideOweTrackerHelperFactory implements Factory<ThirdPartyTracker> {

	private final ThirdPartyTrackingModule module;

	public ThirdPartyTrackingModule_ProvideOweTrackerHelperFactory(ThirdPartyTrackingModule module) {
		this.module = module;
	}

	@Override public ThirdPartyTracker get() {
		// A null from the provider throws here instead of being injected.
		return Preconditions.checkNotNull(module.provideOweTrackerHelper(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ThirdPartyTracker> create(ThirdPartyTrackingModule module) {
		return new ThirdPartyTrackingModule_ProvideOweTrackerHelperFactory(module);
	}

	public static ThirdPartyTracker proxyProvideOweTrackerHelper(ThirdPartyTrackingModule module) {
		return module.provideOweTrackerHelper();
	}
}
