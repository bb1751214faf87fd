/*
 * Callbacks that push playback states (loading, playing, stopped, error) and station image,
 * description, location and id to a widget.
 */
package de.calteto.android.service.playback.interfaces;

public interface WidgetListener {
    void updateWidgetLoading();
    void updateWidgetPlaying();
    void updateWidgetStationMetadata(String aImageUrl, String aDescription, String aLocation, long aStationId, boolean aIsSongTitlePodcastEpisode);
    void updateWidgetStopped();
    void updateWidgetError();
}
