/*
 * Debugging helpers. One group checks whether an internal developer package is installed and, if
 * so, fills a developer panel with the account id, the last play duration and the screen density.
 * The rest turn durations, densities, playback states, cast idle reasons, bundles and Retrofit
 * errors into readable strings. Ad load timing keeps a static map from class name to request time,
 * so addTimeAdRequest must run for a name before addTimeAdReady or addTimeAdShow use it.
 */
package de.calteto.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.MediaStatus;

import de.calteto.android.player.R;
import de.calteto.player.Prefs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

import timber.log.Timber;

public class DeveloperUtils {
  public static final String TAG = DeveloperUtils.class.getSimpleName();

  /**
   * Package name whose presence checkForDevOptions uses as the switch for developer options.
   */
  public static final String DEV_INTERNAL_APP_PACKAGE = "internal.de.radio.android";

  public static void generateException() {
    // Always throws a NullPointerException with a fixed message.
    throw new NullPointerException("DEV Test Exception");
  }

  public static boolean isFieldFinal(Field field) {
    int modifiers = field.getModifiers();
    // Bit-mask test for the final modifier, equivalent to Modifier.isFinal.
    return (modifiers & Modifier.FINAL) == Modifier.FINAL;
  }

  public static String getMethodName(int depth) {
    // The stack comes from a new Throwable: index 0 is getMethodName itself, 1 its caller, 2 the
    // caller's caller; a depth past the end of the stack throws.
    final StackTraceElement[] ste = new Throwable().getStackTrace();
    return ste[depth].getMethodName();
  }

  public static boolean appInstalledOrNot(Context context, String uri) {
    if (context != null) {
      PackageManager packageManager = context.getPackageManager();

      try {
        // Only whether the lookup succeeds matters; a missing package throws
        // NameNotFoundException, and a null context also gives false.
        packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
        return true;
      } catch (PackageManager.NameNotFoundException e) {
        return false;
      }
    }
    return false;
  }

  public static boolean checkForDevOptions(Context context) {
    return appInstalledOrNot(context, DEV_INTERNAL_APP_PACKAGE);
  }

  public static String getScreenDensity(Activity act) {
    DisplayMetrics metrics = new DisplayMetrics();
    act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // The match must be exact, so densities between the listed buckets, such as 420 dpi, return
    // "unknown".
    switch (metrics.densityDpi) {
      case DisplayMetrics.DENSITY_LOW:
        return "ldpi";

      case DisplayMetrics.DENSITY_MEDIUM:
        return "mdpi";

      case DisplayMetrics.DENSITY_HIGH:
        return "hdpi";

      case DisplayMetrics.DENSITY_XHIGH:
        return "xhdpi";

      case DisplayMetrics.DENSITY_XXHIGH:
        return "xxhdpi";

      case DisplayMetrics.DENSITY_XXXHIGH:
        return "xxxhdpi";

      default:
        return "unknown";
    }
  }

  public static void setupDevOptionsHomeScreen(Activity act, Prefs prefs, View container) {
    // When the developer package is absent, the container's visibility is left unchanged.
    if (DeveloperUtils.checkForDevOptions(act)) {
      TextView tvAccountId = (TextView) container.findViewById(R.id.tvUserAccountId);
      TextView tvLastStationPlayed = (TextView) container.findViewById(R.id.tvTimeLastStationPlayed);
      tvAccountId.setText("AccountId:\t\t\t\t"+prefs.getAccountId());
      long millis = prefs.getLastPlayedDuration();
      tvLastStationPlayed.setText("Last play duration:\t\t"+getDurationString(millis) + "\nscreen density\t\t\t"+getScreenDensity(act));
      container.setVisibility(View.VISIBLE);
    }
  }

  public static String getDurationString(long millis) {
    // Zero or negative input returns this fixed text, which has a different layout from the
    // positive result.
    if (millis <= 0) {
      return "00:00:00:00";
    }

    // Each unit is taken away before the next is computed; for example, 90061000 ms gives "1 D 1 H
    // 1 M 1 S", and any leftover milliseconds under a second are dropped.
    long days = TimeUnit.MILLISECONDS.toDays(millis);
    millis -= TimeUnit.DAYS.toMillis(days);
    long hours = TimeUnit.MILLISECONDS.toHours(millis);
    millis -= TimeUnit.HOURS.toMillis(hours);
    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
    millis -= TimeUnit.MINUTES.toMillis(minutes);
    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

    final StringBuilder sb = new StringBuilder(64);
    sb.append(days);
    sb.append(" D ");
    sb.append(hours);
    sb.append(" H ");
    sb.append(minutes);
    sb.append(" M ");
    sb.append(seconds);
    sb.append(" S");

    return sb.toString();
  }

  /**
   * Any state not listed, such as fast forwarding, maps to the error string.
   */
  public static String debugGenerateState(int mState) {
    switch (mState) {
      case PlaybackStateCompat.STATE_NONE:
        return "STATE_NONE";
      case PlaybackStateCompat.STATE_STOPPED:
        return "STATE_STOPPED";
      case PlaybackStateCompat.STATE_PAUSED:
        return "STATE_PAUSED";
      case PlaybackStateCompat.STATE_PLAYING:
        return "STATE_PLAYING";
      case PlaybackStateCompat.STATE_BUFFERING:
        return "STATE_BUFFERING";
      case PlaybackStateCompat.STATE_CONNECTING:
        return "STATE_CONNECTING";
      case PlaybackStateCompat.STATE_ERROR:
        return "STATE_ERROR";
      default:
        return "ERROR: UNKNOWN_STATE";
    }
  }
    public static String debugGenerateMediaStatusIdleReason(int idleReason) {
        switch (idleReason) {
            case MediaStatus. IDLE_REASON_NONE:
                return "IDLE_REASON_NONE";
            case MediaStatus. IDLE_REASON_FINISHED:
                return "IDLE_REASON_FINISHED";
            case MediaStatus. IDLE_REASON_CANCELED:
                return "IDLE_REASON_CANCELED";
            case MediaStatus. IDLE_REASON_INTERRUPTED:
                return "IDLE_REASON_INTERRUPTED";
            case MediaStatus. IDLE_REASON_ERROR:
                return "IDLE_REASON_ERROR";
            default:
                // Any idle reason not listed gets this fallback string.
                return "IDLE_REASON_NONE: UNKNOWN_STATE";
        }
    }

  public static String debugGenerateStateString(PlaybackStateCompat state) {
    // These -1 defaults remain when the state has neither extras nor an error message.
    long stationId = -1;
    long podcastEpisode = -1;
    final Bundle extras = state.getExtras();
    if (extras!=null) {
      // Extras take priority; Bundle.getLong returns 0 for a missing key.
      stationId = extras.getLong("playbackStateCompatStationId");
      podcastEpisode = extras.getLong("playbackStateCompatPodcastEpisode");
    } else if (state.getErrorMessage() != null) {
      // The error message is read as "stationId_episode", so "42_7" gives 42 and 7; any other form
      // makes Long.parseLong throw NumberFormatException.
      final String[] stationIdAndEpisode = state.getErrorMessage().toString().split("_");
      stationId = Long.parseLong(stationIdAndEpisode[0]);
      podcastEpisode = Long.parseLong(stationIdAndEpisode[1]);
    }
    return String.format("state:%s\tstationId:%s\tposdcastEpisode:%s", DeveloperUtils.debugGenerateState(state.getState()), stationId, podcastEpisode);
  }

  public static String getVisibilityString(int visibility) {
    switch (visibility) {
      case View.VISIBLE:
        return "VISIBLE";
      case View.INVISIBLE:
        return "INVISIBLE";

      case View.GONE:
        return "GONE";
      default:
        return "ERROR: UNKNOWN_STATE";
    }
  }

  /**
   * Holds one request time per class name; each new request overwrites the previous one for that
   * name.
   */
  public static HashMap<String, Long> timestampsforShowingAds = new HashMap<>();

  public static void addTimeAdRequest(String className) {
    timestampsforShowingAds.put(className, System.currentTimeMillis());
  }

  public static void addTimeAdReady(String className) {
    final long deltaReady = System.currentTimeMillis() - timestampsforShowingAds.get(className);
  }

  public static void addTimeAdShow(String className) {
    // Elapsed time since the last addTimeAdRequest for the same name, which must already be
    // recorded because the stored value is unboxed here.
    final long deltaReady = System.currentTimeMillis() - timestampsforShowingAds.get(className);
    Timber.tag(TAG).e("Ad took %d milliS to load", deltaReady);
  }

  public static void printAllBundleParams(String tag, Bundle bundle) {
    final Set<String> keys = bundle.keySet();
    final Iterator<String> iter = keys.iterator();
    String output = "";
    while (iter.hasNext()) {
      String key = iter.next();
      // One "key->value" line per entry, in the bundle's key order.
      output += key +"->"+ bundle.get(key) + "\n";
    }
    Timber.tag(tag).d("Bundle params:\n===========================\n"+output+"=============================================");
  }

  public static String toStringRetrofitError(RetrofitError error) {
    // URL, error kind and localized message, separated by tabs.
    return String.format("url:%s\tkind:%s\tmsg:%s\t", error.getUrl(), error.getKind(), error.getLocalizedMessage());
  }

  public static String toStringBundle(Bundle bun) {
    final StringBuilder builder = new StringBuilder();
    // Same walk as printAllBundleParams, but uses ": " and returns the text instead of logging it;
    // an empty bundle gives "".
    for (String key : bun.keySet()) {
      Object value = bun.get(key);
      builder.append(key).append(": ").append(value).append("\n");
    }
    return builder.toString();
  }
}
