package de.calteto.player.service.playback.interfaces;

import android.support.v4.media.MediaBrowserCompat;

/**
 * Implemented by the activities connected to the music service through a media browser.
 */
public interface MediaBrowserProvider {

    MediaBrowserCompat getMediaBrowser();

    /**
     * Called once the media browser has connected to the service.
     */
    void mediaBrowserConnected();
}
