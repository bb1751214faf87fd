package de.calteto.android.push.tracking.handlers;

import org.json.JSONException;

/**
 * Builds and sends one kind of Accengage custom event from its data (a station or a message).
 */
public interface CustomEventHandler<T> {

    void handle(T data) throws JSONException;
}
