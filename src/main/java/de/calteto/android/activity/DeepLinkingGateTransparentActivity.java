package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.push.helpers.ExtractTranslatedTag;
import de.calteto.android.push.helpers.TranslatedTagSubscriber;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.Prefs;
import de.calteto.player.push.fcm.PushNotificationManager;
import de.calteto.player.util.DeepLinkingUtils;
import de.calteto.player.util.RxUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Gate for distributing deep linking URL to target activity.
 * This is a transparent background activity.
 */
public class DeepLinkingGateTransparentActivity extends BaseActivity {
  /**
   * Does nothing on resume; all dispatch happens once, in onCreate.
   */
  public static final String TAG = DeepLinkingGateTransparentActivity.class.getSimpleName();
  
  @Override
  public void onResumeProc() {}

  @Inject
  public Prefs mPrefs;
  
  @Inject
  public Tracker mTracker;
  
  @Inject
  public TranslatedTagLongListProvider mTranslatedTagProvider;
  
  /**
   * Holds the single tag lookup started by showCategory; it is released in onDestroy.
   */
  public Subscription mTranslatedTagSub;
  
  public ApiObserver mApiObserver = new ApiObserver() {

    @Override
    public void onError(Throwable e) {
      super.onError(e);
    }
  };
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  
    getComponent().inject(this);
    
    // Extras are read here because the station details action takes its startPlaying flag from them;
    // absent extras mean no playback.
    final Bundle extras = getIntent().getExtras();
    // The Intent data URI wins; the "deepLinkUri" extra is consulted only when no data URI is set.
    Uri uri = getIntent().getData();
    if (uri == null) {
      uri = getIntent().getParcelableExtra("deepLinkUri");
    }
    
    String identifier = DeepLinkingUtils.extractIdentifierFromIntent(uri);
    // Percent escapes and '+' are decoded, e.g. "rock%20%26+pop" becomes "rock & pop". The JVM
    // always supports UTF-8, so the catch, which keeps the raw value, is not expected to run.
    try {
      identifier = URLDecoder.decode(identifier, "utf-8");
    } catch (UnsupportedEncodingException e) {
      Timber.tag(TAG).e(e, "Encountered exception");
    }
  
    final int action = DeepLinkingUtils.actionSelector(uri);
    
    // Action codes as returned by DeepLinkingUtils.actionSelector()
    switch (action) {
      // Clearing the task leaves MainActivity as the only activity in it, flagged with
      // is_deep_linking.
      case DeepLinkingUtils.ACTION_MAIN_ACTIVITY_OPEN:
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("is_deep_linking", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        break;
      case DeepLinkingUtils.ACTION_STATION_DETAILS:
        // The subdomain comes from its own extractor and is not URL-decoded like identifier.
        String subDomain = DeepLinkingUtils.extractStationSubDomainFromIntent(uri);
        
        // "recent_station" is a placeholder, replaced by the subdomain of the last played station
        // stored in Prefs.
        if (subDomain.compareTo("recent_station") == 0) {
          subDomain = mPrefs.getLastPlayedStation().getSubDomain();
        }
        
        // Playback starts only when the extras carry startPlaying set to true.
        boolean startPlaying = false;
        if (extras != null && extras.containsKey("startPlaying")) {
          startPlaying = extras.getBoolean("startPlaying");
        }
        
        DetailsActivity.show(this, subDomain, startPlaying, false);
        break;
      case DeepLinkingUtils.ACTION_STATION_DETAILS_FROM_APP_INDEXING:
        // The decoded identifier is used as a station subdomain; this path never starts playback.
        DetailsActivity.show(this, identifier, false, false);
        break;
      case DeepLinkingUtils.ACTION_STATION_LIST_MY_STATIONS:
        StationListActivity.showDeepLinking(this, StationSectionType.MY_STATIONS);
        break;
      case DeepLinkingUtils.ACTION_LIST_STATIONS_GENRE:
        showCategory(identifier, StationSectionType.GENRE_STATIONS);
        break;
      case DeepLinkingUtils.ACTION_LIST_STATIONS_COUNTRY:
        showCategory(identifier, StationSectionType.COUNTRY_STATIONS);
        break;
      case DeepLinkingUtils.ACTION_LIST_STATIONS_CITY:
        showCategory(identifier, StationSectionType.CITY_STATIONS);
        break;
      case DeepLinkingUtils.ACTION_LIST_STATIONS_LANGUAGE:
        showCategory(identifier, StationSectionType.LANGUAGE_STATIONS);
        break;
      case DeepLinkingUtils.ACTION_LIST_STATIONS_TOPIC:
        showCategory(identifier, StationSectionType.TOPIC_STATIONS);
        break;
      case DeepLinkingUtils.ACTION_LIST_STATIONS_SECTION:
        showSection(identifier);
        break;
      // Unknown action codes open nothing.
      default:
        break;
    }
  }

  /**
   * Shows a corresponding list based on the identifier string
   * @param identifier Url formatted section identifier
   */
  private void showCategory(String identifier, StationSectionType type) {
    Timber.tag(TAG).d("showCategory() called with: identifier = [" + identifier + "], type = [" + type + "]");
    
    // Only the part before the first slash is used: "rock/page2" gives "rock". An empty identifier
    // splits to [""], so englishTag becomes "" without an exception.
    String[] splits = identifier.split("/");
    String englishTag = splits[0];
    
    switch (type) {
      case CITY_STATIONS:
        // Subscribing before calling fetch lets the subscriber receive a result that the fetch
        // pushes into the observable. Each call replaces the stored subscription, and onCreate
        // calls this method at most once.
        mTranslatedTagSub = mTranslatedTagProvider.getCitiesObservable()
                .map(new ExtractTranslatedTag(englishTag))
                .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
        mTranslatedTagProvider.fetchCities(mApiObserver);
        break;
      case COUNTRY_STATIONS:
        mTranslatedTagSub = mTranslatedTagProvider.getCountriesObservable()
                .map(new ExtractTranslatedTag(englishTag))
                .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
        mTranslatedTagProvider.fetchCountries(mApiObserver);
        break;
      case TOPIC_STATIONS:
        mTranslatedTagSub = mTranslatedTagProvider.getTopicsObservable()
                .map(new ExtractTranslatedTag(englishTag))
                .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
        mTranslatedTagProvider.fetchTopics(mApiObserver);
        break;
      case GENRE_STATIONS:
        mTranslatedTagSub = mTranslatedTagProvider.getGenresObservable()
                .map(new ExtractTranslatedTag(englishTag))
                .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
        mTranslatedTagProvider.fetchGenres(mApiObserver);
        break;
      case LANGUAGE_STATIONS:
        mTranslatedTagSub = mTranslatedTagProvider.getLanguagesObservable()
                .map(new ExtractTranslatedTag(englishTag))
                .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
        mTranslatedTagProvider.fetchLanguages(mApiObserver);
        break;
      // Section types other than the five tag types start nothing.
      default:
        break;
    }
  }
  
  private void showSection(String identifier) {
    String[] splits = identifier.split("/");
    String englishTag = splits[0];
    Timber.tag(TAG).d("showSection() called with: identifier = [" + identifier + "]");
  
    // Matching is exact and case-sensitive; an unmatched tag opens nothing.
    if (englishTag.compareTo("editor_picks") == 0) {
      StationListActivity.show(this, StationSectionType.EDITOR_PICK, false);
    } else if (englishTag.compareTo("local_stations") == 0) {
      StationListActivity.show(this, StationSectionType.LOCAL_STATIONS, false);
    } else if (englishTag.compareTo("podcasts") == 0) {
      StationsListWithTabsActivity.show(this, StationSectionType.PODCASTS);
    } else if (englishTag.compareTo("top_100") == 0) {
      StationListActivity.show(this, StationSectionType.TOP_STATIONS, false);
    } else if (englishTag.compareTo("discover") == 0) {
      Intent intent = new Intent(this, DiscoverActivity.class);
      startActivity(intent);
    }
    
  }
  
  /**
   * Convenience method to start the station details via this gate with intent extras needed from deep linking.
   * @param con such as subclass Context.
   * @param stationSubDomain such as the string value of the station subdomain.
   * @param stationId such as the long value of the station ID.
   * @param shouldStartPlaying such as the boolean value to either start playing or not.
   * @param notificationId such as the string value of the notification ID.
   */
  public static void launchStationDetails(Context con,
                                          String stationSubDomain,
                                          long stationId,
                                          boolean shouldStartPlaying,
                                          String notificationId) {

    // Routing through this gate sends push taps through the same onCreate dispatch as URL deep
    // links.
    con.startActivity(PushNotificationManager.generateStationDetailIntent(con,
            stationSubDomain,
            stationId,
            shouldStartPlaying,
            DeepLinkingGateTransparentActivity.class,
            notificationId));
  }
  
  /**
   * Convenience method to start a stations list via this gate with intent extras needed from deep linking
   * @param con such as subclass Context.
   * @param target the list type to show.
   * @param subtarget the identifier within the list type.
   * @param notificationId such as the string value of the notification ID that triggered this.
   */
  public static void launchStationsList(Context con,
                                        String target,
                                        String subtarget,
                                        String notificationId) {

    con.startActivity(PushNotificationManager.generateStationsListIntent(con,
            target,
            subtarget,
            DeepLinkingGateTransparentActivity.class,
            notificationId));
  }
  
  /**
   * Convenience method to start a station section via this gate with intent extras needed from deep linking
   * @param con such as subclass Context.
   * @param target the section to show.
   * @param notificationId such as the string value of the notification ID that triggered this.
   */
  public static void launchStationSection(Context con,
                                          String target,
                                          String notificationId) {
    con.startActivity(PushNotificationManager.generateStationsSectionIntent(con,
            target,
            DeepLinkingGateTransparentActivity.class,
            notificationId));
  }
  
  @Override
  public void onDestroy() {
    
    // Stops the tag lookup so that its subscriber, which holds this activity, gets no result after
    // destroy.
    RxUtils.safeUnsubscribe(mTranslatedTagSub);
    mTranslatedTagSub = null;
  
    super.onDestroy();
  }
}
