package de.calteto.android.interfaces;

import androidx.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Registered with BaseMediaActivity; told when the media browser connects to the music service
 * (with the session token) and when it disconnects.
 */
public interface MediaCallbacksConsumer {

    void mediaComponentsConnected(@NonNull MediaSessionCompat.Token mediaSessionToken);

    void mediaComponentsDisconnected();
}
