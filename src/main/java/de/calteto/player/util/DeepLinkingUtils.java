/*
 * Maps an incoming deep-link URI to an integer action code and extracts the data that action
 * needs. actionSelector first checks the scheme, then the subdomain for http(s) or the host and
 * path for radiode. The caller then uses extractStationSubDomainFromIntent or
 * extractIdentifierFromIntent to read the station subdomain or the path identifier.
 */
package de.calteto.player.util;

import android.net.Uri;

/**
 * Utility class that will deal with deep linking calls from outside the application.
 */

public class DeepLinkingUtils {

  public static final String HOST_STATION_DETAILS = "station";
  public static final String PATH_MY_STATIONS = "/my_stations";

  public static final String HOST_STATION_LIST = "list.stations";
  public static final String HOST_STATION_LIST_GENRE = "list.stations.genre";
  public static final String HOST_STATION_LIST_COUNTRY = "list.stations.country";
  public static final String HOST_STATION_LIST_CITY = "list.stations.city";
  public static final String HOST_STATION_LIST_TOPIC = "list.stations.topic";
  public static final String HOST_STATION_LIST_LANGUAGE = "list.stations.language";
  public static final String HOST_STATION_LIST_SECTION = "list.stations.section";

  public static final String SCHEME_HTTP = "http";
  public static final String SCHEME_HTTPS = "https";
  public static final String SCHEME_RADIO_DE = "radiode";

  /**
   * Regular expression for account activation links: plain http only, a two or three letter
   * top-level domain, a single-digit version with an optional leading v, and any token after
   * activationToken.
   */
  public static final String ACTIVATE_ACCOUNT =
      "http://www\\.radio\\.[a-z]{2,3}/activate_account\\?version=v?[0-9]&activationToken=.*";

  public static final int ACTION_MAIN_ACTIVITY_OPEN = 0;
  public static final int ACTION_STATION_DETAILS = 1;
  public static final int ACTION_STATION_DETAILS_FROM_APP_INDEXING = 2;
  public static final int ACTION_STATION_LIST_MY_STATIONS = 3;
  public static final int ACTION_LIST_STATIONS_GENRE = 4;
  public static final int ACTION_LIST_STATIONS_COUNTRY = 5;
  public static final int ACTION_LIST_STATIONS_CITY = 6;
  public static final int ACTION_LIST_STATIONS_LANGUAGE = 7;
  public static final int ACTION_LIST_STATIONS_TOPIC = 8;
  public static final int ACTION_LIST_STATIONS_SECTION = 9;

  /**
   * Returned for unknown schemes, unknown radiode hosts and radiode URIs that carry no path data.
   */
  public static final int ACTION_UNSUPPORTED = -1;

  public static String extractStationSubDomainFromIntent(Uri intentUri) {
    // Takes the text after the first "://" up to the first dot, so a host beginning with "jazz."
    // gives "jazz". If no dot follows, the whole rest is returned, path included, and a URI
    // without "://" throws ArrayIndexOutOfBoundsException.
    String subdomain = intentUri.toString().split("://")[1].split("\\.")[0];
    return subdomain;
  }

  public static String extractIdentifierFromIntent(Uri intentUri) {
    // Drops the leading slash, so a path of "/12345" gives "12345"; the path is expected to start
    // with a slash.
    final String path = intentUri.getPath();
    if (path != null) {
      return path.substring(1, path.length());
    }
    return "";
  }

  public static int actionSelector(Uri intentUri) {

    final String scheme = intentUri.getScheme();
    final String host = intentUri.getHost();
    final String path = intentUri.getPath();
    /*
     * http(s) uris are checked first, then the radiode scheme
     */
    if (scheme.compareTo(SCHEME_HTTP) == 0 || scheme.compareTo(SCHEME_HTTPS) == 0) {
      /*
       * For http(s) any subdomain other than "www" is treated as a station subdomain
       * and opens the station details; "www" opens the main activity
       */
      if (extractStationSubDomainFromIntent(intentUri).compareTo("www") != 0) {
        // compareTo is case-sensitive, so only a lowercase "www" opens the main activity; "WWW"
        // counts as a station subdomain.
        return DeepLinkingUtils.ACTION_STATION_DETAILS;
      } else {
        return DeepLinkingUtils.ACTION_MAIN_ACTIVITY_OPEN;
      }
    } else if (scheme.compareTo(SCHEME_RADIO_DE) == 0) {
      /*
       * The uri scheme radiode is handled in a way that
       * host -> action (station details, my stations)
       * path -> extra data (subdomain or internal id)
       */

      if (host.compareTo(HOST_STATION_LIST) == 0 && path.compareTo(PATH_MY_STATIONS) == 0) {
        // Only this exact host and path pair opens My Stations; any other path on list.stations
        // falls through to the final return.
        return DeepLinkingUtils.ACTION_STATION_LIST_MY_STATIONS;
      } else if (path.isEmpty() || path.compareTo("/") == 0) {
        // A path of "" or "/" carries no identifier, so every host other than the My Stations case
        // is refused here.
        return DeepLinkingUtils.ACTION_UNSUPPORTED;
      } else if (host.compareTo(HOST_STATION_DETAILS) == 0) {
        return DeepLinkingUtils.ACTION_STATION_DETAILS_FROM_APP_INDEXING;
      } else if (host.compareTo(HOST_STATION_LIST_CITY) == 0) {
        return DeepLinkingUtils.ACTION_LIST_STATIONS_CITY;
      } else if (host.compareTo(HOST_STATION_LIST_COUNTRY) == 0) {
        return DeepLinkingUtils.ACTION_LIST_STATIONS_COUNTRY;
      } else if (host.compareTo(HOST_STATION_LIST_GENRE) == 0) {
        return DeepLinkingUtils.ACTION_LIST_STATIONS_GENRE;
      } else if (host.compareTo(HOST_STATION_LIST_TOPIC) == 0) {
        return DeepLinkingUtils.ACTION_LIST_STATIONS_TOPIC;
      } else if (host.compareTo(HOST_STATION_LIST_LANGUAGE) == 0) {
        return DeepLinkingUtils.ACTION_LIST_STATIONS_LANGUAGE;
      } else if (host.compareTo(HOST_STATION_LIST_SECTION) == 0) {
        return DeepLinkingUtils.ACTION_LIST_STATIONS_SECTION;
      }
    } else {
      return DeepLinkingUtils.ACTION_UNSUPPORTED;
    }

    // Reached by radiode URIs whose host matches none of the known hosts and whose path is not
    // empty.
    return DeepLinkingUtils.ACTION_UNSUPPORTED;
  }
}
