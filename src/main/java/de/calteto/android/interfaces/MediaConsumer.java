package de.calteto.android.interfaces;

import androidx.annotation.Nullable;
import android.support.v4.media.session.MediaControllerCompat;

/**
 * Gives access to the media controller of the current session, null while not connected.
 */
public interface MediaConsumer {

    @Nullable
    MediaControllerCompat getMediaController();
}
