/*
 * Application subclass that reads the build variant from a string resource, builds an app id and a
 * user-agent string from the package version and device data, then creates the shared helpers
 * (connectivity watcher, radio service, image cache, location client, player client) and hands
 * them out through getters. The order in onCreate matters: the variant must be known before the
 * app id is built, the version before the user agent, connectivity before the radio service that
 * takes it, and the radio service before the player client, whose constructor reads it back
 * through getRadioService. It also runs one sleep countdown that reports remaining seconds to a
 * single callback, and starts a background missing-links check at startup and after each locale
 * change.
 */
package de.calteto.android;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import de.calteto.android.model.Broadcast;
import de.calteto.android.service.RadioService;
import de.calteto.android.view.ImageCache;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppContext extends Application {

  private static final String TAG = "AppContext";

  /**
   * Receives the remaining whole seconds of the sleep countdown once per tick, and 0 when it
   * finishes.
   */
  public interface TickCallback {
    public void tick(long seconds);
  }

  /**
   * Language codes matched against Locale.getDefault().getLanguage() in isTranslationLocale;
   * copied into translationLocales in onCreate.
   */
  private static final String[] TRANSLATION_LOCALS = { "es", "it", "ja", "ko", "pl", "pt", "ru", "th", "tk",
      "el", "da", "fi", "nl", "sv", "nb", "in", "vi", "zh"
  };

  public static enum Version {
    LIB, FREE, PRIME, AT
  }

  /**
   * all the strings, which are defined in string.xml and have the prefix "_"
   */
  private Map<String, Integer> translationMap = new HashMap<String, Integer>();

  private String appId;

  private RadioService radioService;
  private ImageCache imageCache;
  private Connectivity connectivity;
  private LocationClient locationClient;
  private PlayerClient player;

  private String baseDomain;

  private Version buildVersion;

  private CountDownTimer sleepCountDown;
  /**
   * Last value reported by the countdown; 0 before any countdown has run and after one finishes.
   */
  private long seconds;
  private TickCallback sleepCountdownCallback;

  private List<Broadcast> localBroadcasts;

  private String userAgent;
  private Set<String> translationLocales = new HashSet<String>();

  private String versionNumber;

  private String recommendationIconUrl;
  private String historyIconUrl;
  private String localIconUrl;
  private String favoriteIconUrl;
  private String topIconUrl;

  @Override
  public void onCreate() {
    // Must run first, because isPrime below reads the buildVersion set here.
    checkVersion();

    for (String aTRANSLATION_LOCALS : TRANSLATION_LOCALS)
      translationLocales.add(aTRANSLATION_LOCALS);

    baseDomain = getString(R.string.base_domain);
    Log.d(TAG, "baseDomain: " + baseDomain);

    // Stays null if the package lookup fails, and StringBuilder then appends the text "null" to
    // the app id and user agent.
    versionNumber = null;
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionNumber = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "package not found", e);
    }

    StringBuilder sb = new StringBuilder();
    if (isPrime())
      sb.append("Prime Android ");
    else
      sb.append("Android ");
    sb.append(versionNumber);
    appId = sb.toString();

    Log.d(TAG, "appId: " + appId);

    // Needs versionNumber from above, so it cannot move before the package lookup.
    userAgent = computeUserAgent();
    Log.d(TAG, "user-agent: " + userAgent);
    connectivity = new Connectivity(this);

    radioService = new RadioService(this, connectivity, baseDomain);
    imageCache = new ImageCache(this);
    locationClient = new LocationClient(this);
    // PlayerClient's constructor fetches the radio service from this object, so radioService must
    // already be assigned.
    player = new PlayerClient(this);
    player.registerReceiver();

    loadTranslationMaps();

    // Runs radioService.checkMissingLinks on a background thread so onCreate does not block on it.
    new CheckMissingLinksTask().execute((Void) null);

    Log.d(TAG, "application created");
  }

  private String computeUserAgent() {
    StringBuilder sbuf = new StringBuilder();
    // Produces "<host>/<version> (Android <release>) <manufacturer>/<model>", with host taken from
    // R.string.host.
    sbuf.append(getString(R.string.host)).append("/").append(versionNumber).append(" (")
        .append("Android ").append(Build.VERSION.RELEASE).append(") ").append(Build.MANUFACTURER).append("/")
        .append(Build.MODEL);
    return sbuf.toString();
  }

  /**
   * Clears the radio service, stores the locale, re-reads base_domain from resources and passes it
   * on, then rebuilds the user agent and repeats the missing-links check.
   */
  public void setNewLocale(String locale) {
    radioService.resetAll();
    radioService.storeLocale(locale);
    baseDomain = getString(R.string.base_domain);
    radioService.setBaseDomain(baseDomain);
    userAgent = computeUserAgent();
    Log.d(TAG, "user-agent: " + userAgent);
    new CheckMissingLinksTask().execute((Void) null);
  }

  public boolean isTranslationLocale() {
    // True only when the default language is one of TRANSLATION_LOCALS and the build is not the AT
    // variant.
    return translationLocales.contains(Locale.getDefault().getLanguage()) && !isAT();
  }

  public void setupSleepCountdown(int minutes) {
    // a running countdown is replaced by the new one
    if (sleepCountDown != null) {
      sleepCountDown.cancel();
    }
    // Interval is one second; for example 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms and about
    // 1,800 ticks.
    sleepCountDown = new CountDownTimer(minutes * 60 * 1000, 1000) {

      @Override
      public void onFinish() {
        // Reports 0 so listeners see the end even if the last tick showed a higher value.
        updateSeconds(0);
      }

      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left is reported as 59 seconds.
        updateSeconds(millisUntilFinished / 1000);
      }
    };
    sleepCountDown.start();
  }

  public long getSleepCountdownSeconds() {
    return seconds;
  }

  public void setSleepCountdownCallback(TickCallback tickCallback) {
    sleepCountdownCallback = tickCallback;
  }

  /**
   * Stores the value for getSleepCountdownSeconds and forwards it to the callback when one is set.
   */
  private void updateSeconds(long seconds) {
    this.seconds = seconds;
    if (sleepCountdownCallback != null)
      sleepCountdownCallback.tick(seconds);
  }

  private void loadTranslationMaps() {
    // Reflects over the generated R.string constants and maps every name starting with "_" to its
    // resource id; on an access failure the error is logged and the entries already added remain.
    Field[] fields = R.string.class.getFields();
    try {
      for (Field f : fields) {
        if (f.getName().startsWith("_"))
          translationMap.put(f.getName(), f.getInt(null));
      }
    } catch (IllegalAccessException ex) {
      Log.e(TAG, "", ex);
    }
  }

  private void checkVersion() {
    // Any value other than the four listed leaves buildVersion null, so isAT, isFree and isPrime
    // all return false.
    String version = getString(R.string.version);
    if (version.equals("LIB")) {
      Log.d(TAG, "Version: LIB");
      buildVersion = Version.LIB;
    } else if (version.equals("FREE")) {
      Log.d(TAG, "Version: FREE");
      buildVersion = Version.FREE;
    } else if (version.equals("PRIME")) {
      Log.d(TAG, "Version: PRIME");
      buildVersion = Version.PRIME;
    } else if (version.equals("AT")) {
      Log.d(TAG, "Version: AT");
      buildVersion = Version.AT;
    }
  }

  public boolean isAT() {
    return buildVersion == Version.AT;
  }

  public boolean isFree() {
    return buildVersion == Version.FREE;
  }

  public boolean isPrime() {
    return buildVersion == Version.PRIME;
  }

  public Map<String, Integer> getTranslationMap() {
    return translationMap;
  }

  public RadioService getRadioService() {
    return radioService;
  }

  public String getBaseDomain() {
    return baseDomain;
  }

  public ImageCache getImageCache() {
    return imageCache;
  }

  public LocationClient getLocationClient() {
    return locationClient;
  }

  public Connectivity getConnectivity() {
    return connectivity;
  }

  public String getAppId() {
    return appId;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public PlayerClient getPlayer() {
    return player;
  }

  public void setLocalBroadcasts(List<Broadcast> localBroadcasts) {
    this.localBroadcasts = localBroadcasts;
  }

  public List<Broadcast> getLocalBroadcasts() {
    return localBroadcasts;
  }

  public String getRecommendationIconUrl() {
    return recommendationIconUrl;
  }

  public void setRecommendationIconUrl(String recommendationIconUrl) {
    this.recommendationIconUrl = recommendationIconUrl;
  }

  public String getHistoryIconUrl() {
    return historyIconUrl;
  }

  public void setHistoryIconUrl(String historyIconUrl) {
    this.historyIconUrl = historyIconUrl;
  }

  public String getLocalIconUrl() {
    return localIconUrl;
  }

  public void setLocalIconUrl(String localIconUrl) {
    this.localIconUrl = localIconUrl;
  }

  public String getFavoriteIconUrl() {
    return favoriteIconUrl;
  }

  public void setFavoriteIconUrl(String favoriteIconUrl) {
    this.favoriteIconUrl = favoriteIconUrl;
  }

  public String getTopIconUrl() {
    return topIconUrl;
  }

  public void setTopIconUrl(String topIconUrl) {
    this.topIconUrl = topIconUrl;
  }

  /**
   * Background task shared by onCreate and setNewLocale; its result is unused and only a log line
   * marks completion.
   */
  public class CheckMissingLinksTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... v) {
      radioService.checkMissingLinks();
      Log.d(TAG, "checking missing links done");
      return null;
    }
  }

}
