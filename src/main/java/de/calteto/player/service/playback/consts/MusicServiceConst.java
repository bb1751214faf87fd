/*
 * Holds the constants used by the playback service: a stop delay, two notification type codes (0
 * for audio, 1 while an ad plays), a command action with its command-name extra and command
 * values, two intent extra keys, and the two keys that `PlaybackStateBuilder` writes into
 * playback-state extras.
 */
package de.calteto.player.service.playback.consts;

public class MusicServiceConst {

  public static final int STOP_DELAY = 30000;
  public static final int NOTIFICATION_TYPE_AUDIO = 0;
  public static final int NOTIFICATION_TYPE_AD_PLAYING = 1;

  public static final String ACTION_CMD = "de.calteto.android.ACTION_CMD";
  public static final String CMD_NAME = "CMD_NAME";
  public static final String CMD_PAUSE = "CMD_PAUSE";
  public static final String CMD_PLAY_PAUSE = "CMD_PLAY_PAUSE";
  public static final String CMD_STOP = "CMD_STOP";
  public static final String CMD_STOP_CASTING = "CMD_STOP_CASTING";
  public static final String CMD_ALARM = "CMD_ALARM";
  public static final String CMD_RESUME = "CMD_RESUME";
  /**
   * Unlike the other commands, the value lacks the `CMD_` prefix, so any matching must use the
   * string value, not the constant's name.
   */
  public static final String CMD_LOAD_METADATA_TO_QUEUE = "LOAD_METADATA_TO_QUEUE";
  public static final String EXTRA_METADATA = "metadata";
  public static final String EXTRA_CONNECTED_CAST = "de.calteto.android.CAST_NAME";

  /**
   * `PlaybackStateBuilder` stores the station id and the podcast episode as longs under these two
   * keys.
   */
  public static final String KEY_EXTRA_PLAYBACK_STATE_COMPAT_STATION_ID = "playbackStateCompatStationId";
  public static final String KEY_EXTRA_PLAYBACK_STATE_COMPAT_PODCAST_EPISODE = "playbackStateCompatPodcastEpisode";
}
