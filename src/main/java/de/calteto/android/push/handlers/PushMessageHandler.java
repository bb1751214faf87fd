package de.calteto.android.push.handlers;

import android.content.Context;
import android.os.Bundle;

/**
 * Acts on a clicked push message of one category; the bundle holds the message's extras.
 */
public interface PushMessageHandler {

    void handle(Context con, Bundle bundle);
}
