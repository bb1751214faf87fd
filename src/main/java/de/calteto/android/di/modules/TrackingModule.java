/*
 * Dagger module binding the tracking objects. It provides context-based accessors for the
 * analytics and tag-manager instances, a data layer read from that tag manager, and two helpers
 * built with Prefs. A Tracker then combines the two helpers.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import dagger.Provides;

import de.calteto.android.di.qualifiers.Ivw;
import de.calteto.android.tracking.ThirdPartyTracker;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.tracking.gtm.GtmHelper;
import de.calteto.android.tracking.ivw.IvwHelper;
import de.calteto.player.Prefs;

import javax.inject.Singleton;

@dagger.Module
public class TrackingModule {

  /**
   * Unscoped, unlike the rest of this module, so each injection calls getInstance again.
   */
  @Provides
  public GoogleAnalytics provideGoogleAnalytics(Context app) {
    return GoogleAnalytics.getInstance(app);
  }

  @Provides
  @Singleton
  public TagManager provideTagManager(Context app) {
    return TagManager.getInstance(app);
  }

  /**
   * Takes the singleton TagManager, so within one component the DataLayer and the GtmHelper's
   * TagManager come from the same manager.
   */
  @Provides
  @Singleton
  public DataLayer provideDataLayer(TagManager manager) {
    return manager.getDataLayer();
  }

  @Provides
  @Singleton
  public GtmHelper provideGtmHelper(Context app, TagManager tagManager, DataLayer dataLayer, Prefs prefs) {
    return new GtmHelper(app, tagManager, dataLayer, prefs);
  }

  @Provides
  @Ivw
  @Singleton
  public ThirdPartyTracker provideIvwHelper(Context app, Prefs prefs) {
    return new IvwHelper(app, prefs);
  }

  @Provides
  @Singleton
  public Tracker provideTracker(GtmHelper gtmHelper, @Ivw ThirdPartyTracker ivwHelper) {
    return new Tracker(gtmHelper, ivwHelper);
  }

}
