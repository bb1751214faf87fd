/*
 * Kinds of play-log event. Each constant carries the descriptive text the dispatcher sends as the
 * event value.
 */
package de.calteto.android.playlog;

public enum PlayerEventType
{
    Connecting("Trying to connect..."),
    Started("Stream started to play"),
    Failed("Connection failed"),
    Interrupted("Stream interrupted"),
    Heartbeat("Heartbeat");

    public final String mValue;

    PlayerEventType(String value) { mValue = value; }

    public String getValue() { return mValue; }
}
