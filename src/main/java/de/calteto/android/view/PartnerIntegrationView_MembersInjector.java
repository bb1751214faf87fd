/*
 * Injects the Tracker into PartnerIntegrationView's tracker field, taking a new value from the
 * stored provider on each injection.
 */
package de.calteto.android.view;

import dagger.MembersInjector;

import de.calteto.android.tracking.Tracker;

import javax.inject.Provider;

public final class PartnerIntegrationView_MembersInjector implements MembersInjector<PartnerIntegrationView> {
  public final Provider<Tracker> trackerProvider;

  public PartnerIntegrationView_MembersInjector(Provider<Tracker> trackerProvider) {  
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<PartnerIntegrationView> create(Provider<Tracker> trackerProvider) {
      return new PartnerIntegrationView_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(PartnerIntegrationView instance) {  
    // injectMembers rejects a null instance explicitly.
    if (instance == null) {
	  throw new NullPointerException("Cannot inject members into a null reference");
	} 
    instance.tracker = trackerProvider.get();
  }
  
  /**
   * Static variant with no null check, so a null instance fails when the field is set.
   */
  public static void injectTracker(PartnerIntegrationView instance, Provider<Tracker> trackerProvider) {  
      instance.tracker = trackerProvider.get();
    }

}
