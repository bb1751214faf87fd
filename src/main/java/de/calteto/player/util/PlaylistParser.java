package de.calteto.player.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import de.calteto.android.player.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class PlaylistParser {
    public static final String TAG = "PlaylistParser";
    public static final String REGX_PATTERN_URLS = "https?://\\S+\\??";
    public static final List<String> SUPPORTED_PLAYLISTS_FORMATS = Arrays.asList(".pls", ".m3u", ".m3u8");
    public static final Pattern PATTERN = Pattern.compile(REGX_PATTERN_URLS, Pattern.CASE_INSENSITIVE);
    public static final String PLAYLIST_TEMPLATE_STATION = "http://api.%s/playlist/%s.m3u8?apikey=%s";
    public static final String PLAYLIST_TEMPLATE_PODCAST = "http://api.%s/playlist/%s/%d.m3u8?apikey=%s";
    public static final StringBuilder STRING_BUILDER = new StringBuilder();

    public static int MAX_LENGTH_PLAYLIST = 10000;

    /**
     * Download playlist and transform buffer to string
     *
     * @param httpUrl playlist file
     * @param con     current context (used to read the app name sent as user agent)
     * @return downloaded playlist as space separated string, empty if it is longer than
     * {@link #MAX_LENGTH_PLAYLIST}
     */
    public static String downloadPlaylistAndToString(String httpUrl, Context con) {
        String userAgent = con.getString(R.string.app_name);
        String playlistData;
        try {
            STRING_BUILDER.delete(0, STRING_BUILDER.length());

            URL url = new URL(httpUrl);
            URLConnection urlConn = url.openConnection();
            urlConn.setConnectTimeout(1000);
            urlConn.setReadTimeout(1000);
            //set connection properities
            urlConn.setRequestProperty("X-User-Agent", userAgent);

            try (BufferedReader breader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()))) {
            String line;

            while ((line = breader.readLine()) != null) {
                STRING_BUILDER.append(line + " ");
                Timber.tag(TAG).d("STRING_BUILDER length->" + STRING_BUILDER.length());
                if (STRING_BUILDER.length() > MAX_LENGTH_PLAYLIST) {
                    return "";
                }
            }
            }
        } catch (IOException e) {
            Timber.tag(TAG).v(e, "Ignored exception");
        }
        playlistData = STRING_BUILDER.toString();
        return playlistData;
    }

    /**
     * Checks if the url is referencing to a playlist file.
     *
     * @param url url to be checked
     * @return Returns true only if the url has a supported playlist file name extension.
     */
    public static boolean isPlaylistFile(String url) {
        //check if  URL is referencing to playlistfile
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;

        for (int i = 0,
             len = SUPPORTED_PLAYLISTS_FORMATS.size(); i < len; i++) {
            String playlistFormat = SUPPORTED_PLAYLISTS_FORMATS.get(i);
            if (path.endsWith(playlistFormat)) {
                return true;
            }
        }

        return false;
    }

    /**
     * "Tree algo" -> if URL is referencing to a playlist -> resolvePlaylist
     *
     * @param playlistUrl URL to be resolved for playable/streamable urls
     * @param con         current context (used for the download)
     * @return the resolved array of playable/streamable URLs.
     */
    public static List<String> resolvePlaylist(String playlistUrl, Context con) {
        return resolvePlaylist(playlistUrl, con, new HashSet<String>());
    }

    /**
     * Resolves the playlist, skipping nested playlists that are already being resolved
     * further up the current chain.
     *
     * @param playlistUrl URL to be resolved for playable/streamable urls
     * @param con         current context (used for the download)
     * @param ancestors   playlist URLs currently being resolved in this chain
     * @return the resolved array of playable/streamable URLs.
     */
    private static List<String> resolvePlaylist(String playlistUrl, Context con, Set<String> ancestors) {
        Timber.tag(TAG).d("resolvePlaylist() called  [" + playlistUrl + "]");
        ancestors.add(playlistUrl);
        List<String> resovledPlaylist = new ArrayList<>();
        String playlistCharArray = downloadPlaylistAndToString(playlistUrl, con);
        Matcher m = PATTERN.matcher(playlistCharArray);
        while (m.find()) {
            resovledPlaylist.add(m.group().trim());//add only valid urls
        }
        int len = resovledPlaylist.size();
        Timber.tag(TAG).d("resovledPlaylist urls->" + resovledPlaylist);
        //separated collections for iteration
        List<String> toBeRemoved = new ArrayList<>();
        List<String> toBeAdded = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            String urlOne = resovledPlaylist.get(i);
            if (isPlaylistFile(urlOne)) {
                toBeRemoved.add(urlOne);
                if (!ancestors.contains(urlOne)) {
                    toBeAdded.addAll(resolvePlaylist(urlOne, con, ancestors));
                }
            }
        }
        ancestors.remove(playlistUrl);
        resovledPlaylist.removeAll(toBeRemoved);
        resovledPlaylist.addAll(toBeAdded);
        Timber.tag(TAG).d("resolvePlaylist() returned  [" + resovledPlaylist + "]");
        return resovledPlaylist;
    }

    public static void playlistTest(Context con) {
        //playlist test
        HandlerThread mHandlerThread = new HandlerThread("PlaylistBackgroundTest");
        mHandlerThread.start();
        Handler handler = new Handler(mHandlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Set<String> streams = resolvePlaylistStation("https://api.stations.example/playlist/examplestation.m3u8?apikey=YOUR_API_KEY", con);
                Timber.tag(TAG).d("playlistTest->" + streams);
                mHandlerThread.quit();
            }
        });
    }

    /**
     * "Tree algo" -> if URL is referencing to a playlist -> resolvePlaylist
     *
     * @param playlistUrl Url generated  {@link #generatePlaylistStation(Context, String)}
     * @param con         current context (used for the download)
     * @return the resolved array of playable/streamable URLs. USING UNIQUE values.
     */
    public static Set<String> resolvePlaylistStation(String playlistUrl, Context con) {
        Timber.tag(TAG).d("\n================================================================================================================\n" + "resolvePlaylistStation() called  [" + playlistUrl + "]");
        List<String> resolvePlaylist = resolvePlaylist(playlistUrl, con);
        Set<String> unique = new HashSet<>(resolvePlaylist);
        Timber.tag(TAG).d("resolvePlaylistStation() returned  [" + unique + "]");
        return unique;
    }

    /**
     * "Tree algo" -> if URL is referencing to a playlist -> resolvePlaylist
     *
     * @param playlistUrl {@link #generatePlaylistPodcast(Context, String, long)}
     * @param con         current context (used for the download)
     * @return the resolved array of playable/streamable URLs.USING UNIQUE values.
     */
    public static Set<String> resolvePlaylistPodcast(String playlistUrl, Context con) {
        Timber.tag(TAG).d("\n================================================================================================================\n" + "resolvePlaylistPodcast() called  [" + playlistUrl + "]");
        List<String> resolvePlaylist = resolvePlaylist(playlistUrl, con);
        Set<String> test = new HashSet<>(resolvePlaylist);
        Timber.tag(TAG).d("resolvePlaylistPodcast() returned  [" + test + "]");
        return test;
    }

    /**
     * Generates a podcast playlist url of the form
     * http://api.&lt;baseUrl&gt;/playlist/&lt;subdomain&gt;/&lt;episode&gt;.m3u8?apikey=&lt;key&gt;
     *
     * @param con             cont for localized API strings
     * @param subdomain       part of path
     * @param podcastEpisode  unique id (number)
     * @return Generated playlist url
     */
    public static String generatePlaylistPodcast(Context con, String subdomain, long podcastEpisode) {
        String playlistUrl = String.format(PLAYLIST_TEMPLATE_PODCAST, con.getString(R.string.api_baseUrl), subdomain, podcastEpisode, con.getString(R.string.api_app_key));
        Timber.tag(TAG).d("resolvePlaylistPodcast() returned  [" + playlistUrl + "]");
        return playlistUrl;
    }

    /**
     * Generates playlist for given station
     *
     * @param con       cont for localized API strings
     * @param subdomain station identifier
     * @return Generated playlist url
     */
    public static String generatePlaylistStation(Context con, String subdomain) {
        String playlistUrl = String.format(PLAYLIST_TEMPLATE_STATION, con.getString(R.string.api_baseUrl), subdomain, con.getString(R.string.api_app_key));
        Timber.tag(TAG).d("generatePlaylistStation() returned  [" + playlistUrl + "]");
        return playlistUrl;
    }


}
