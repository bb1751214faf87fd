/*
 * Builds and describes PlaybackStateCompat objects. buildFromPlaybackStateCompat copies state,
 * position, speed, active queue item and buffered position from a given state, replaces its
 * actions with a fixed set and attaches the station id and podcast episode twice: as Long extras
 * and as a "stationId_episode" text in the error message field. debugGenerateStateString reads
 * those ids back, preferring the extras and falling back to splitting the error message, and uses
 * debugGenerateState to name the state.
 */
package de.calteto.android.service.playback.helpers;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.service.playback.consts.MusicServiceConst;

public class PlaybackStateBuilder {
    private final static String TAG = PlaybackStateBuilder.class.getSimpleName();

  public   static PlaybackStateCompat buildFromPlaybackStateCompat(
            PlaybackStateCompat aPlaybackState,
            long aSationId,
            long aPodCastEpisode) {

        // The string is concatenated before String.format sees it and holds no format specifiers,
        // so station 42 and episode 7 give "42_7", and station 42 with episode -1 gives "42_-1".
        String stationIdAndEpisodeNumber = String.format(Long.toString(aSationId) + "_" + Long.toString(aPodCastEpisode));

        Bundle playbackStateCompatStationIdAndPodcastEpisode = new Bundle();
        playbackStateCompatStationIdAndPodcastEpisode.putLong(
                MusicServiceConst.KEY_EXTRA_PLAYBACK_STATE_COMPAT_STATION_ID, aSationId);

        playbackStateCompatStationIdAndPodcastEpisode.putLong(
                MusicServiceConst.KEY_EXTRA_PLAYBACK_STATE_COMPAT_PODCAST_EPISODE, aPodCastEpisode);

        // The incoming actions and extras are not copied, and the three-argument setState stamps
        // the current elapsed time instead of keeping the original update time; the error message
        // is set for every state, not only errors.
        PlaybackStateCompat aRet = new PlaybackStateCompat.Builder()
                .setState(aPlaybackState.getState(),
                        aPlaybackState.getPosition(),
                        aPlaybackState.getPlaybackSpeed())
                .setActions(

                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                                | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setActiveQueueItemId(aPlaybackState.getActiveQueueItemId())
                .setBufferedPosition(aPlaybackState.getBufferedPosition())
                .setExtras(playbackStateCompatStationIdAndPodcastEpisode)
                .setErrorMessage(stationIdAndEpisodeNumber)
                .build();


        StringBuilder aStrinBuilder = new StringBuilder();
        aStrinBuilder.append("buildFromPlaybackStateCompat: \n");
        aStrinBuilder.append(aRet);

        return aRet;
    }

   /**
    * Placeholder state: STATE_NONE with position 0, speed 0, and no actions or extras.
    */
   public static PlaybackStateCompat buildIdleState() {
        return new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, 0, 0)
                .build();
    }

    /**
     * Names the seven listed states; any other code, such as STATE_FAST_FORWARDING, yields the
     * fallback text.
     */
    public static String debugGenerateState(int aState) {
        String str;

        switch (aState) {
            case PlaybackStateCompat.STATE_BUFFERING:  str = "STATE_BUFFERING"; break;
            case PlaybackStateCompat.STATE_NONE:  str = "STATE_NONE"; break;
            case PlaybackStateCompat.STATE_CONNECTING:  str = "STATE_CONNECTING"; break;
            case PlaybackStateCompat.STATE_ERROR:  str = "STATE_ERROR"; break;
            case PlaybackStateCompat.STATE_PAUSED:  str = "STATE_PAUSED"; break;
            case PlaybackStateCompat.STATE_PLAYING:  str = "STATE_PLAYING"; break;
            case PlaybackStateCompat.STATE_STOPPED:  str = "STATE_STOPPED"; break;
            default:  str = "ERROR: UNKNOWN_STATE"; break;

        }

        return str;
    }


    /**
     * Both ids stay -1 only when the state has neither extras nor an error message; the local
     * named position holds the station id.
     */
    public static  String debugGenerateStateString(PlaybackStateCompat playbackState) {
        long position = -1;
        long episodeNumber = -1;
        int state = playbackState.getState();

        Bundle bundle = playbackState.getExtras();
        if (bundle != null) {
            // Bundle.getLong returns 0 for a missing key, so extras without these keys report 0
            // rather than -1.
            position = bundle.getLong(MusicServiceConst.KEY_EXTRA_PLAYBACK_STATE_COMPAT_STATION_ID);
            episodeNumber = bundle.getLong(MusicServiceConst.KEY_EXTRA_PLAYBACK_STATE_COMPAT_PODCAST_EPISODE);
        } else {
            // without extras the ids are encoded as "stationId_episode" in the error message
            CharSequence csPosition = playbackState.getErrorMessage();
            if (csPosition != null) {
                String sPosition = csPosition.toString();
                // For "42_7" the split gives station 42 and episode 7; text that is not two
                // numbers joined by "_" makes parseLong or the array access throw.
                String[] array = sPosition.split("_");
                position = Long.parseLong(array[0]);
                episodeNumber = Long.parseLong(array[1]);
            }
        }

        String stateSting = PlaybackStateBuilder.debugGenerateState(state);
        // Example output: "state:STATE_PLAYING\tstationId:42\tposdcastEpisode:7".
        return String.format("state:%s\tstationId:%s\tposdcastEpisode:%s", stateSting, position, episodeNumber);
    }


}
