/*
 * Shared constants for the playback service: notification type codes, command names and the action
 * string that carries them, metadata and cast-name extra keys, a stop delay, and the Bundle keys
 * under which PlaybackStateBuilder stores the station id and podcast episode in a
 * PlaybackStateCompat's extras.
 */
package de.calteto.android.service.playback.consts;

public class MusicServiceConst {

    public static final int NOTIFICATION_TYPE_AUDIO = 0;
    public static final int NOTIFICATION_TYPE_AD_PLAYING = 1;

    public static final String CMD_PAUSE = "CMD_PAUSE";
    public static final String CMD_PLAY_PAUSE = "CMD_PLAY_PAUSE";
    public static final String CMD_LOAD_METADATA_TO_QUEUE = "LOAD_METADATA_TO_QUEUE";
    public static final String CMD_RESUME = "CMD_RESUME";
    public static final String CMD_STOP_CASTING = "CMD_STOP_CASTING";
    public static final String CMD_NAME = "CMD_NAME";
    public static final String CMD_ALARM = "CMD_ALARM";
    public static final String ACTION_CMD = "com.example.android.uamp.ACTION_CMD";

    public static final String EXTRA_METADATA = "metadata";

    // Extra on MediaSession that contains the Cast device name currently connected to
    public static final String EXTRA_CONNECTED_CAST = "com.example.android.uamp.CAST_NAME";

    public static final int STOP_DELAY = 30000;


    // Keys for the extras of a PlaybackStateCompat
    public static final String KEY_EXTRA_PLAYBACK_STATE_COMPAT_STATION_ID = "playbackStateCompatStationId";
    /**
     * Written by PlaybackStateBuilder.buildFromPlaybackStateCompat and read back by
     * debugGenerateStateString; both keys hold longs.
     */
    public static final String KEY_EXTRA_PLAYBACK_STATE_COMPAT_PODCAST_EPISODE = "playbackStateCompatPodcastEpisode";
}
