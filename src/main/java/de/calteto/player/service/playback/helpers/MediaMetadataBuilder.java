/*
 * Packs a station or podcast playable into `MediaMetadataCompat` by reusing standard keys for
 * other meanings, and reads them back into a `SimplePlayable`. The year key holds the station id,
 * track number holds the episode id, disc number holds 1 for a podcast and 0 for a station, writer
 * holds the podcast id, and album holds the station name. `buildFromMediaMetadataCompat` copies an
 * existing entry but swaps in new now-playing text. Extraction reads the same keys the builders
 * write, so changing a key mapping means changing all three methods together.
 */
package de.calteto.player.service.playback.helpers;

import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_COMPOSER;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISC_NUMBER;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_GENRE;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_WRITER;
import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_YEAR;

import android.support.v4.media.MediaMetadataCompat;

import de.calteto.player.api.model.SimplePlayable;

import timber.log.Timber;

public class MediaMetadataBuilder {

  /**
   * Gives podcast id, a pipe, then episode, so generateMediaId("abc", 42) returns "abc|42"; a null
   * podcast id formats as "null|42".
   */
  public static final String MEDIA_ID = "%s|%s";

  public static String generateMediaId(String podcastId, long podcastEpisode) {
    return String.format(MEDIA_ID, podcastId, podcastEpisode);
  }

  public static MediaMetadataCompat buildMediaMetadataCompat(long stationId, String stationLogo,
      String stationName, String artistName,
      String titleName, long episodeId, String mediaUrl,
      boolean isPodcast, String podcastId) {

    // The media id uses only podcast id and episode id, not the station id. The station id is
    // stored twice: as a long under the year key and as a decimal string under the display
    // description, so 1234 becomes 1234L and "1234". The title name goes to both the genre and the
    // display subtitle.
    return new MediaMetadataCompat.Builder()
        .putString(METADATA_KEY_MEDIA_ID, generateMediaId(podcastId, episodeId))
        .putString(METADATA_KEY_ALBUM, stationName)
        .putString(METADATA_KEY_ARTIST, artistName)
        .putString(METADATA_KEY_GENRE, titleName)
        .putString(METADATA_KEY_DISPLAY_TITLE, stationName)
        .putString(METADATA_KEY_ALBUM_ART_URI, stationLogo)
        .putString(METADATA_KEY_DISPLAY_SUBTITLE, titleName)
        .putLong(METADATA_KEY_YEAR, stationId)
        .putString(METADATA_KEY_DISPLAY_DESCRIPTION, "" + stationId)
        .putLong(METADATA_KEY_TRACK_NUMBER, episodeId)
        .putLong(METADATA_KEY_DISC_NUMBER, isPodcast ? 1 : 0)
        .putString(METADATA_KEY_WRITER, podcastId)
        .putString(METADATA_KEY_TITLE, stationName)
        .build();
  }

  /**
   * Has no keys at all; extracting from it gives `getLong` results of 0 and `getString` results of
   * null, so the playable reads as a non-podcast with ids 0.
   */
  public static MediaMetadataCompat buildEmpty() {
    return new MediaMetadataCompat.Builder()
        .build();
  }

  //taking already build metadata and setting new metadata into the new instance
  public static MediaMetadataCompat buildFromMediaMetadataCompat(MediaMetadataCompat track,
      String metadata) {
    Timber.tag("METADATA_UPDATE")
        .d("buildFromMediaMetadataCompat() called with: track = [" + track + "], "
            + "metadata = [" + metadata + "]");

    // Copies every key the first builder sets, plus composer, which that builder never sets, so
    // composer carries over only if another writer added it. Artist and display subtitle are both
    // replaced by the new text. The `track` argument must be non-null.
    return new MediaMetadataCompat.Builder()
        .putString(METADATA_KEY_MEDIA_ID, track.getString(METADATA_KEY_MEDIA_ID))
        .putString(METADATA_KEY_ALBUM, track.getString(METADATA_KEY_ALBUM))
        .putString(METADATA_KEY_ARTIST, metadata) //nowPlaying
        .putString(METADATA_KEY_GENRE, track.getString(METADATA_KEY_GENRE))
        .putString(METADATA_KEY_DISPLAY_TITLE, track.getString(METADATA_KEY_DISPLAY_TITLE))
        .putString(METADATA_KEY_DISPLAY_SUBTITLE, metadata) //nowPlaying
        .putString(METADATA_KEY_ALBUM_ART_URI, track.getString(METADATA_KEY_ALBUM_ART_URI))
        .putLong(METADATA_KEY_YEAR, track.getLong(METADATA_KEY_YEAR))
        .putLong(METADATA_KEY_TRACK_NUMBER, track.getLong(METADATA_KEY_TRACK_NUMBER))
        .putLong(METADATA_KEY_DISC_NUMBER, track.getLong(METADATA_KEY_DISC_NUMBER)) //1 podcast 0 station
        .putString(METADATA_KEY_WRITER, track.getString(METADATA_KEY_WRITER))
        .putString(METADATA_KEY_TITLE, track.getString(METADATA_KEY_TITLE))
        .putString(METADATA_KEY_DISPLAY_DESCRIPTION,
            track.getString(METADATA_KEY_DISPLAY_DESCRIPTION))
        .putString(METADATA_KEY_COMPOSER, track.getString(METADATA_KEY_COMPOSER))
        .build();
  }

  /**
   * The podcast flag is true only when the disc number is exactly 1; a missing key reads as 0 and
   * gives false. The now-playing value comes from the display subtitle, which holds the title name
   * after `buildMediaMetadataCompat` and the new text after `buildFromMediaMetadataCompat`.
   */
  public static SimplePlayable extractSimplePlayableFromMediaMetadata(MediaMetadataCompat metadata) {
    SimplePlayable simplePlayable = new SimplePlayable(
        metadata.getLong(METADATA_KEY_YEAR),//stationId
        metadata.getLong(METADATA_KEY_TRACK_NUMBER),//epId
        metadata.getString(METADATA_KEY_ALBUM),//stationName
        metadata.getLong(METADATA_KEY_DISC_NUMBER) == 1,//isPodcast
        metadata.getString(METADATA_KEY_ALBUM_ART_URI),//stationLogo
        metadata.getString(METADATA_KEY_DISPLAY_SUBTITLE),//nowPlaying
        metadata.getString(METADATA_KEY_WRITER)//podcastId
    );

    return simplePlayable;
  }
}
