package de.calteto.player.service.playback.interfaces;

/**
 * Implemented by the activities that send play and stop commands to the music service.
 */
public interface AudioPlayerCommandExecuter {

    /**
     * Pauses the current stream.
     */
    void stop();

    /**
     * Plays the station, or the episode of the podcast.
     */
    void play(long stationId, long podcastEpisode, boolean isPodcast);
}
